/*
 * Shows a resizable, undecorated content-assist dialog that lists ContentAssistItem values and
 * passes the chosen one to a ContentAssistListener. Items go in through replaceItems into a list
 * value model that the JList reads through a ListModelAdapter, and the first item is then
 * selected. A double-click on a cell or the Enter key applies the selected item, and Escape hides
 * the dialog. Resizing is done by ContentAssistPopupMouseHandler on the content pane, and
 * ToolTipHandler follows list selection to show a side tooltip. The visible flag lets hide fire
 * closing and closed window events once per show.
 */
package oracle.toplink.workbench.framework.ui.contentassist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.swing.ListModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;

/**
 * Must be built on the event dispatch thread like any Swing window, and setCodeAssistListener must
 * be called before an item can be applied.
 */
final class ContentAssistPopup extends JDialog {
	
	/**
	 * Receives the chosen item; it stays null until setCodeAssistListener is called.
	 */
	private ContentAssistListener contentAssistListener;
	private JList list;
	private SimpleListValueModel<ContentAssistItem> listHolder;
	/**
	 * Tracks show and hide so that hide fires its window events only once after each show.
	 */
	private boolean visible;

	ContentAssistPopup(JDialog parentWindow) {
		super(parentWindow);
		this.initialize();
		this.initializeLayout();		
	}

	ContentAssistPopup(JFrame parentWindow) {
		super(parentWindow);
		this.initialize();
		this.initializeLayout();		
	}

	void addListSelectionListener(ListSelectionListener listener) {
		Assert.isNotNull(listener, "The ListSelectionListener cannot be null"); //$NON-NLS-1$
		this.list.addListSelectionListener(listener);
	}

	/**
	 * Reads the list's current selection, which may be null if nothing is selected, and hands it
	 * straight to the listener.
	 */
	private void applySelectedCodeAssistItem() {
		ContentAssistItem contentAssistItem = (ContentAssistItem) this.list.getSelectedValue();
		this.contentAssistListener.apply(contentAssistItem);
	}

	/**
	 * Valid only after initializeLayout has installed a PopupBorder on the content pane, because
	 * the cast depends on it; the same holds for shadowMargin.
	 */
	Insets borderMargin() {
		JComponent contentPane = (JComponent) this.getContentPane();
		PopupBorder popupBorder = (PopupBorder) contentPane.getBorder();
		return popupBorder.margin();
	}

	/**
	 * Wraps the list's own default renderer so its look is kept while text, icon and accessible
	 * name come from the item.
	 */
	private ListCellRenderer buildCellRenderer(ListCellRenderer cellRenderer) {
		return new CellRenderer<ContentAssistItem>(cellRenderer, this.buildCellRendererAdapter());
	}

	private CellRendererAdapter<ContentAssistItem> buildCellRendererAdapter() {
		return new CellRendererAdapter<ContentAssistItem>() {
			public String buildAccessibleName(ContentAssistItem value) {
				return value.displayString();
			}

			public Icon buildIcon(ContentAssistItem value) {
				return value.icon();
			}

			public String buildText(ContentAssistItem value) {
				return value.displayString();
			}
			
			public String buildToolTipText(ContentAssistItem value) {
				return value.toolTip();
			}
		};
	}

	/**
	 * The empty mouseEntered and mousePressed overrides add nothing beyond MouseAdapter's empty
	 * defaults.
	 */
	private MouseAdapter buildListMouseListener() {
		return new MouseAdapter() {
			private final DoubleClickTrigger trigger = new DoubleClickTrigger();

			public void mouseClicked(MouseEvent e) {
				if (this.trigger.isDoubleClick(e)) {
					ContentAssistPopup.this.handleDoubleClick(e);
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}
		};
	}

	private void fireWindowClosedEvent() {
		WindowEvent event = new WindowEvent(this, WindowEvent.WINDOW_CLOSED);
		for (WindowListener listener : this.getWindowListeners()) {
			listener.windowClosed(event);
		}
	}

	private void fireWindowClosingEvent() {
		WindowEvent event = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
		for (WindowListener listener : this.getWindowListeners()) {
			listener.windowClosing(event);
		}
	}

	/**
	 * A double-click in the empty area below the last cell still maps to the nearest index, so the
	 * cell bounds test rejects points outside any cell.
	 */
	private void handleDoubleClick(MouseEvent e) {
		Point mouseLocation = e.getPoint();
		int index = this.list.getUI().locationToIndex(this.list, mouseLocation);
		Rectangle cellBounds = this.list.getUI().getCellBounds(this.list, index, index);

		// The first click of the double-click has already selected the cell under the mouse, so
		// the applied item is the one that was clicked.
		if (cellBounds != null && cellBounds.contains(mouseLocation)) {
			applySelectedCodeAssistItem();
		}
	}

	/**
	 * A guard on the flag makes a second hide, or a hide before any show, do nothing.
	 */
	public void hide() {
		if (this.visible) {
			this.visible = false;
			// The closing event reaches listeners such as ToolTipHandler before the dialog
			// disappears, so the tooltip window is removed with it.
			this.fireWindowClosingEvent();
			super.hide();
			this.fireWindowClosedEvent();
		}
	}

	/**
	 * Sets the starting size to 250 by 150; the mouse handler keeps later resizes at 150 by 75 or
	 * larger.
	 */
	private void initialize() {
		this.listHolder = new SimpleListValueModel<ContentAssistItem>();
		this.setUndecorated(true);
		this.setSize(250, 150);
	}

	private void initializeLayout() {
		this.listHolder = new SimpleListValueModel<ContentAssistItem>();

		JComponent contentPane = (JComponent) this.getContentPane();
		contentPane.setBackground(Color.WHITE);
		contentPane.setLayout(new BorderLayout());
		contentPane.setBorder(new PopupBorder());

		// The handler is added to the content pane, whose border area surrounds the list, so it
		// only receives mouse events from the border and shadow margins where resizing happens.
		ContentAssistPopupMouseHandler mouseHandler = new ContentAssistPopupMouseHandler(this);
		contentPane.addMouseListener(mouseHandler);
		contentPane.addMouseMotionListener(mouseHandler);

		this.list = new JList(new ListModelAdapter(this.listHolder));
		this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The default renderer must be kept first so it can be wrapped.
		this.list.setCellRenderer(this.buildCellRenderer(this.list.getCellRenderer()));
		this.list.addMouseListener(this.buildListMouseListener());

		// Enter and Escape are bound only while the list has focus.
		InputMap inputMap = list.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "selectAction"); //$NON-NLS-1$
		inputMap.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "hidePopup"); //$NON-NLS-1$

		ActionMap actionMap = list.getActionMap();
		actionMap.put("selectAction", new SelectAction()); //$NON-NLS-1$
		actionMap.put("hidePopup", new HidePopupAction()); //$NON-NLS-1$ 

		JScrollPane scrollPane = new JScrollPane(this.list);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
		contentPane.add(scrollPane, BorderLayout.CENTER);

		// The handler adds itself as a selection and window listener, so those registrations keep
		// it alive; the list must already exist at this point.
		new ToolTipHandler(this);
	}

	void removeListSelectionListener(ListSelectionListener listener) {
		Assert.isNotNull(listener, "The ListSelectionListener cannot be null"); //$NON-NLS-1$
		this.list.removeListSelectionListener(listener);
	}

	/**
	 * Clearing first and then inserting at index 0 leaves the model holding exactly the new items
	 * in their given order.
	 */
	void replaceItems(List<ContentAssistItem> contentAssistItems) {
		if (this.listHolder.size() > 0) {
			this.listHolder.clear();
		}
		this.listHolder.addItems(0, contentAssistItems);
		// Selecting the first item fires a selection event, which lets ToolTipHandler show that
		// item's tooltip right away.
		this.list.setSelectedIndex(0);
	}

	void setCodeAssistListener(ContentAssistListener contentAssistListener) {
		this.contentAssistListener = contentAssistListener;
	}

	Insets shadowMargin() {
		JComponent contentPane = (JComponent) this.getContentPane();
		PopupBorder popupBorder = (PopupBorder) contentPane.getBorder();
		return popupBorder.shadowMargin();
	}

	/**
	 * Sets the flag before the superclass shows the dialog, so a later hide is allowed to run.
	 */
	public void show() {
		this.visible = true;
		super.show();
	}

	/**
	 * Adapts a plain ListCellRenderer to one that takes a typed item from a CellRendererAdapter.
	 */
	private class CellRenderer<T> implements ListCellRenderer {
		private final ListCellRenderer cellRenderer;
		private final CellRendererAdapter<T> cellRendererAdapter;

		public CellRenderer(ListCellRenderer cellRenderer, CellRendererAdapter<T> cellRendererAdapter) {
			this.cellRenderer = cellRenderer;
			this.cellRendererAdapter = cellRendererAdapter;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean cellHasFocus) {
			T item = (T) value;

			// A selected cell is always drawn as focused, even while focus is elsewhere.
			if (selected) {
				cellHasFocus = true;
			}

			// Passing null as the value makes the delegate set only colours and borders, and the
			// text and icon are filled in just below. The cast requires the delegate to return a
			// JLabel, which is true of the JList default renderer.
			JLabel renderer = (JLabel) this.cellRenderer.getListCellRendererComponent(list, null, index, selected, cellHasFocus);
			renderer.getAccessibleContext().setAccessibleName(this.cellRendererAdapter.buildAccessibleName(item));
			renderer.setText(this.cellRendererAdapter.buildText(item));
			renderer.setIcon(this.cellRendererAdapter.buildIcon(item));
			return renderer;
		}
	}

	/**
	 * Escape closes the dialog through setVisible(false).
	 */
	private class HidePopupAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			ContentAssistPopup.this.setVisible(false);
		}
	}

	private class SelectAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			ContentAssistPopup.this.applySelectedCodeAssistItem();
		}
	}
}
