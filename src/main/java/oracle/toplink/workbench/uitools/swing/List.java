/*
 * Extends JList with double-click notification, a first-row selection on focus, an optional
 * dynamic context menu, a cell renderer wrapped around an adapter, and an accessible name taken
 * from an enclosing component. Both constructors call initialize, which installs a mouse listener
 * that turns double clicks into calls on every registered DoubleClickMouseListener (kept in the
 * inherited listenerList) and a focus listener that selects row 0 when nothing is selected.
 * setRendererAdapter and updateUI both rebuild the ListCellRenderer around the renderer current at
 * that moment, so the adapter survives a look-and-feel change. Popup menus are delegated to a
 * lazily created PopupMenuHandler.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.ListModel;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.toplink.workbench.uitools.DoubleClickMouseListener;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * Common behavior for a {@link JList}.
 * 
 * @see ListCellRenderer
 */
public class List extends JList {
	/**
	 * Adapter passed to each ListCellRenderer built here; it stays null until setRendererAdapter
	 * is called, and while it is null updateUI leaves the renderer alone.
	 */
	private CellRendererAdapter<Object> cellRendererAdapter;
	/**
	 * Created by the first registerPopupMenuHolder call; while null, getComponentPopupMenu falls
	 * back to the menu set through setComponentPopupMenu.
	 */
	private PopupMenuHandler popupMenuHandler;

	public List() {
		super();
		initialize();
	}

	public List(ListModel model) {
		super(model);
		initialize();
	}

	/**
	 * Registration rejects null and a listener already present, so each listener is notified at
	 * most once per double click; the listeners share listenerList with the other listener types
	 * of the component, keyed by class.
	 */
	public final void addDoubleClickMouseListener(DoubleClickMouseListener listener) {
		Assert.isNotNull(listener, "The listener cannot be null");
		Assert.isFalse(
				CollectionTools.contains(doubleClickListeners(), listener),
				"The listener was already registered with this list.");

		listenerList.add(DoubleClickMouseListener.class, listener);
	}

	protected AccessibleList buildAccessibleContext() {
		return new AccessibleList();
	}

	private ListCellRenderer buildCellRenderer(CellRendererAdapter<?> cellRendererAdapter) {

		// Wraps whatever renderer is installed at the moment of the call, whether it came from the
		// UI or an earlier call.
		return new ListCellRenderer(getCellRenderer(), (CellRendererAdapter<Object>) cellRendererAdapter);
	}

	private MouseListener buildDoubleClickMouseListener() {

		return new MouseAdapter() {

			private DoubleClickTrigger trigger = new DoubleClickTrigger();

			@Override
			public void mouseClicked(MouseEvent e) {

				// Only clicks the trigger reports as double clicks reach the registered listeners;
				// single clicks are not forwarded.
				if (trigger.isDoubleClick(e)) {
					fireDoubleClickEvent(e);
				}
			}
		};
	}

	private FocusListener buildFocusListener() {
		return new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// Select the first item when there is no selection
				if (getSelectedIndices().length == 0 && getModel().getSize() > 0) {
					// On a non-empty list with no selection, focus selects row 0 so keyboard
					// navigation starts on an item; an empty list keeps no selection.
					setSelectedIndex(0);
				}
				// Repainting on both gaining and losing focus redraws the cells with the new focus
				// state.
				repaint();
			}

			@Override
			public void focusLost(FocusEvent e) {
				repaint();
			}
		};
	}

	private DoubleClickMouseListener[] doubleClickListeners() {
		return listenerList.getListeners(DoubleClickMouseListener.class);
	}

	private void fireDoubleClickEvent(MouseEvent e) {
		// Listeners are called in the order listenerList returns them, each receiving the same
		// MouseEvent.
		for (DoubleClickMouseListener listener : doubleClickListeners()) {
			listener.mouseDoubleClicked(e);
		}
	}

	@Override
	public final AccessibleContext getAccessibleContext() {
		// Built on first request and cached in the inherited field; because this method is final,
		// subclasses customize the context through buildAccessibleContext.
		if (this.accessibleContext == null) {
			this.accessibleContext = buildAccessibleContext();
		}
		return this.accessibleContext;
	}

	/**
	 * Allows for a dynamic popup menu to be shown  
	 */
	@Override
	public JPopupMenu getComponentPopupMenu() {

		// A menu from the handler takes precedence; with no handler, or when it yields null, the
		// statically set popup menu is used.
		if (popupMenuHandler != null) {
			JPopupMenu popupMenu = popupMenuHandler.getComponentPopupMenu(this);

			if (popupMenu != null) {
				return popupMenu;
			}
		}

		return super.getComponentPopupMenu();
	}

	public final CellRendererAdapter<Object> getRendererAdapter() {
		return this.cellRendererAdapter;
	}

	protected void initialize() {
		// Double-click support
		addMouseListener(buildDoubleClickMouseListener());

		// Focus support
		addFocusListener(buildFocusListener());
	}

	public final void registerPopupMenuHolder(ContextMenuBuilder<? extends JComponent> contextMenuInvoker) {

		// The handler is created once and reused; registering again replaces its builder and binds
		// the context-menu key again.
		if (this.popupMenuHandler == null) {
			this.popupMenuHandler = new PopupMenuHandler();
		}
		this.popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
	}

	public final void removeDoubleClickMouseListener(DoubleClickMouseListener listener) {
		Assert.isNotNull(listener, "The listener cannot be null");
		// Unlike adding, removal asserts the listener is present, so removing the same listener
		// twice fails the assertion.
		Assert.isTrue(
				CollectionTools.contains(doubleClickListeners(), listener),
				"The listener was not registered with this list.");

		listenerList.remove(DoubleClickMouseListener.class, listener);
	}

	public final void setRendererAdapter(CellRendererAdapter<?> cellRendererAdapter) {
		// Passing the current adapter again does nothing; a different one also sets the prototype
		// cell value, so row sizes are measured from UITools.PROTOTYPE_LABEL instead of from each
		// element.
		if (this.cellRendererAdapter != cellRendererAdapter) {
			this.cellRendererAdapter = (CellRendererAdapter<Object>) cellRendererAdapter;
			setPrototypeCellValue(UITools.PROTOTYPE_LABEL);
			setCellRenderer(buildCellRenderer(cellRendererAdapter));
		}
	}

	public final void unregisterPopupMenuHolder() {

		// Does nothing when no holder was ever registered; an existing handler object is kept, so
		// a later registration reuses it.
		if (this.popupMenuHandler != null) {
			this.popupMenuHandler.unregisterPopupMenuHolder(this);
		}
	}

	@Override
	public void updateUI() {
		// Remove the custom renderer while the UI is updated, then wrap
		// the renderer installed by the new UI again
		if (cellRendererAdapter != null) {
			setCellRenderer(null);
		}

		super.updateUI();

		if (cellRendererAdapter != null) {
			setCellRenderer(buildCellRenderer(cellRendererAdapter));
		}
	}

	protected class AccessibleList extends JList.AccessibleJList {

		protected AccessibleList() {
			super();
		}

		@Override
		public String getAccessibleName() {
			// An explicitly set name wins; otherwise a list inside a JViewport takes the name of
			// the component three levels up, that is, the container holding the scroll pane around
			// the viewport.
			String name = super.getAccessibleName();
			if (name != null) {
				return name;
			}

			if (List.this.getParent() instanceof JViewport) {
				JComponent container = (JComponent) List.this.getParent().getParent().getParent();
				return container.getAccessibleContext().getAccessibleName();
			}

			return null;
		}
	}
}
