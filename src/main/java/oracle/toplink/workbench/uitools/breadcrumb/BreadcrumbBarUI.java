package oracle.toplink.workbench.uitools.breadcrumb;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;

final class BreadcrumbBarUI<T>
    extends ComponentUI
{
	/** The listener responsible for repainting the background of a Breadcrumb. */
	private MouseListener backgroundRepainterHandler;

	/**
	 * A boolean indicating if the border gets painted, which is the "selected"
	 * state.
	 */
	private boolean borderPainted;

	/** The <code>BreadcrumbBar</code> this UI is responsible for. */
	private BreadcrumbBar<T> breadcrumbBar;

	/** The list of <code>Breadcrumb</code>, the UI representation of the items. */
	private List<Breadcrumb<T>> breadcrumbs;

	/**
	 * This value represents the index of the visible breadcrumb UI.
	 * 
	 * @see BreadcrumbBar#getBreadcrumbVisibleIndex()
	 */
	private int breadcrumbVisibleIndex;

	/** The {@link Breadcrumb} that invoked the popup. */
	private Breadcrumb<T> invokerBreadcrumb;

	/**
	 * The listener responsible to show the popup menu when the user hovers the
	 * mouse over a {@link Breadcrumb}.
	 */
	private MouseMotionListener motionPopupHandler;

	/**
	 * The boolean indicating if the background should be painted using the color
	 * for a selected state, based on the fact the mouse is over the component.
	 */
	private boolean paintSelectedBackground;

	/** The listener responsible to show the popup menu. */
	private MouseListener popupHandler;

	/** The current popup menu visible in the user interface. */
	private JPopupMenu popupMenu;

	/** The boolean indicating if a popup is visible. */
	private boolean popupVisible;

	/** The client property key used to store the item of a popup menu item. */
	private static final String ITEM_KEY =
		"breadcrumbItem";

	/** The background color when the mouse is over the component. */
	private static final Color SELECTED_BACKGROUND_COLOR =
		new Color(250, 250, 250, 230);

	/** The background color when the mouse is not over the component. */
	private static final Color UNSELECTED_BACKGROUND_COLOR =
		new Color(255, 255, 255, 180);

	/**
	 * This flag represents if when closing the popup menu must deselect the
	 * breadcrumb that has the focus.
	 */
	private boolean shouldDeselectBreadcrumb;

	/**
	 * Creates a new <code>BreadcrumbBarUI</code>.
	 * 
	 * @param breadcrumbBar The {@link BreadcrumbBar} this UI is responsible for
	 */
	BreadcrumbBarUI(BreadcrumbBar<T> breadcrumbBar) {
		super();
		initialize(breadcrumbBar);
	}

	/**
	 * Adds the specific paths order to this <code>BreadcrumbBar</code> with the
	 * <code>Breadcrumb</code> that represents these objects.
	 * 
	 * @param startIndex The index where the paths begins
	 * @param paths The paths to add to this <code>BreadcrumbBar</code>
	 */
	private void addNewPaths(int startIndex, T[] paths) {
		for (int index = startIndex; index < paths.length; index++) {
			Breadcrumb<T> breadcrumb = buildBreadcrumb(paths[index]);
			// The layer constraint and the z-order position are both the path index, which keeps
			// the component order of the bar aligned with the breadcrumbs list.
			breadcrumbBar.add(breadcrumb, Integer.valueOf(index), index);
			breadcrumbs.add(index, breadcrumb);

			// Only a Breadcrumb created at index 0 loses its text. When the root is kept because
			// it matches the new path, its existing text is left as it is.
			if (index == 0) {
				// The root Breadcrumb is displayed without text
				breadcrumb.setText(null);
			}
		}
	}

	/**
	 * Sets the index of the visible breadcrumb UI.
	 * 
	 * @param index The index of the visible breadcrumb UI
	 * @see BreadcrumbBar#getBreadcrumbVisibleIndex()
	 */
	void setBreadcrumbVisibleIndex(int index) {
		breadcrumbVisibleIndex = index;
	}

	/**
	 * Returns the <code>Breadcrumb</code> that represents the given index.
	 * 
	 * @param index The index of the desired <code>Breadcrumb</code>
	 * @return The <code>Breadcrumb</code> for the given index
	 */
	Breadcrumb<T> breadcrumb(int index) {
		return breadcrumbs.get(index);
	}

	/**
	 * Casts the given object into a <code>Breadcrumb</code> instance.
	 * 
	 * @param value The object to cast to a <code>Breadcrumb</code>
	 * @return The <code>Breadcrumb</code>
	 */
	@SuppressWarnings("unchecked")
	private Breadcrumb<T> breadcrumb(Object value) {
		return (Breadcrumb<T>) value;
	}

	/**
	 * Casts the client property object into an item.
	 * 
	 * @param value The client property to cast to an item
	 * @return The item from the client property
	 */
	@SuppressWarnings("unchecked")
	private T breadcrumbItem(Object value) {
		return (T) value;
	}

	/**
	 * Returns the number of <code>Breadcrumb</code>, which turns out to be the
	 * number of visible paths.
	 * 
	 * @return The number of visible paths
	 */
	int breadcrumbsSize() {
		return breadcrumbs.size();
	}

	/**
	 * Creates a new <code>MouseListener</code> that is responsible to repaint
	 * the background of this <code>BreadcrumbBar</code> when the mouse enters or
	 * exits it.
	 * 
	 * @return The new <code>MouseListener</code> instance
	 */
	private MouseListener buildBackgroundRepainterHandler() {
		return new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// The hover background changes only while the border is painted, because update
				// paints no background otherwise.
				if (borderPainted) {
					paintSelectedBackground = true;
					breadcrumbBar.repaint();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (borderPainted) {
					paintSelectedBackground = false;
					breadcrumbBar.repaint();
				}
			}
		};
	}

	/**
	 * Creates a new <code>Breadcrumb</code> which represents a portion of the
	 * path.
	 * 
	 * @param item The object that represents a portion of the path
	 * @return The <code>Breadcrumb</code> wrapping the given item
	 */
	private Breadcrumb<T> buildBreadcrumb(T item) {
		Breadcrumb<T> breadcrumb = new Breadcrumb<T>(
			breadcrumbBar,
			item,
			breadcrumbBar.getCellRendererAdapter()
		);

		installDefaults(breadcrumb);
		installListeners(breadcrumb);

		return breadcrumb;
	}

	/**
	 * Builds a new listener that listens on the selection changes and the updating
	 * of the labels.
	 * 
	 * @return The new listener to keep in synch
	 */
	private BreadcrumbModelListener<T> buildBreadcrumbModelListener() {
		return new BreadcrumbModelListener<T>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void selectedItemChanged(T oldSelectedItem, T selectedItem) {
				updateTrail(selectedItem);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void stateChanged(T item) {
				updateBreadcrumb(item);
			}
		};
	}

	/**
	 * Creates a new <code>Action</code> that will restore the popup menu state to
	 * previous selected breadcrumb and close the popup menu.
	 * 
	 * @return A new <code>AbstractAction</code> to hide the popup menu, show the
	 * previous selected breadcrumb
	 */
	private AbstractAction buildCancelAction() {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				handleCancelAction();
			}
		};
	}

	/**
	 * Creates a new <code>FocusListener</code> that will repaint this
	 * <code>BreadcrumbBar</code> when the focus changes.
	 * 
	 * @return The new <code>FocusListener</code> instance
	 */
	private FocusListener buildFocusRepainterHandler() {
		return new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// Temporary focus changes, such as the popup taking focus, are ignored, so opening
				// the menu does not reset the selection.
				if (!e.isTemporary()) {
					handleFocusGained();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary()) {
					handleFocusLost();
				}
			}
		};
	}

	/**
	 * Creates a new {@link JMenuItem} which navigates to the left or right
	 * breadcrumb when the left or right arrow key is pressed.
	 * 
	 * @return The new {@link JMenuItem} to embed into a popup menu
	 */
	private JMenuItem buildMenuItem() {
		return new JMenuItem() {

			@Override
			public void processMenuKeyEvent(MenuKeyEvent e) {
				// Left and Right inside an open menu move to the neighbouring Breadcrumb instead
				// of moving through the menu. Every other key keeps the normal menu handling.
				if ((e.getKeyCode() == KeyEvent.VK_LEFT) ||
				    (e.getKeyCode() == KeyEvent.VK_RIGHT)) {

					int direction = (e.getKeyCode() == KeyEvent.VK_LEFT) ? SwingConstants.LEFT : SwingConstants.RIGHT;
					handleNavigation(direction);
				}
				else {
					super.processMenuKeyEvent(e);
				}
			}
		};
	}

	/**
	 * Creates the listener responsible to show the popup menu when the user hovers
	 * the mouse over a {@link Breadcrumb}.
	 * 
	 * @return The new <code>MouseMotionListener</code> that will show/hide the
	 * popup menu and change the invoker <code>Breadcrumb</code>
	 */
	private MouseMotionListener buildMotionPopupHandler() {
		return new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				handleMouseMoved(e);
			}
		};
	}

	/**
	 * Creates a new <code>Action</code> that will select the <code>Breadcrumb</code>
	 * on the left or on the right of the selected <code>Breadcrumb</code>.
	 * 
	 * @param direction Either {@link SwingConstants#LEFT} or {@link SwingConstants#RIGHT}
	 * @return A new <code>Action</code> to select either one of its siblings
	 */
	private Action buildNavigateAction(final int direction) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				handleNavigation(direction);
			}
		};
	}

	/**
	 * Returns a subset of the given full path, that begins at the given index and
	 * ends with the last element of the full path.
	 * 
	 * @param startIndex The index where the sub-path begins
	 * @param path The full path used to extract the sub-path
	 * @return The sub-path, which is another array; empty if the start index is
	 * equal to the size of the path
	 */
	private Object[] buildNewPath(int startIndex, T[] path) {
		// For a path of length 4 and startIndex 2, this copies elements 2 and 3. A startIndex
		// equal to the path length gives an empty array.
		Object[] newPath = new Object[path.length - startIndex];
		System.arraycopy(path, startIndex, newPath, 0, newPath.length);
		return newPath;
	}

	/**
	 * Returns an array that represents a sub-path, which is the items of the
	 * <code>Breadcrumb</code>.
	 * 
	 * @param startIndex The index where the sub-path begins
	 * @return The sub-path, which is another array; empty if the given index is
	 * greater or equal to the number of <code>Breadcrumb</code>
	 */
	private Object[] buildOldPath(int startIndex) {
		// A new path that fully contains the current trail has nothing to report as removed, so an
		// empty array is returned instead of a negative size.
		if (startIndex >= breadcrumbs.size()) {
			return new Object[0];
		}

		Object[] oldPath = new Object[breadcrumbs.size() - startIndex];
		int index = 0;

		for (; startIndex < breadcrumbs.size(); startIndex++) {
			oldPath[index] = breadcrumbs.get(startIndex).getItem();
			index++;
		}

		return oldPath;
	}

	/**
	 * Creates a new <code>MouseAdapter</code> that will called when the user
	 * clicks or moves the mouse over a <code>Breadcrumb</code> which has children
	 * or is the first <code>Breadcrumb</code> does not contains the last
	 * <code>Breadcrumb</code> and thus must display a drop down menu that contains
	 * the other <code>Breadcrumb</code>.
	 * 
	 * @return The new <code>MouseAdapter</code>
	 */
	private MouseListener buildPopupHandler() {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					handleMouseClicked(e);
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				handleMouseEntered(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					handleMousePressed(e);
				}
			}
		};
	}

	/**
	 * Creates the <code>ActionListener</code> responsible to change the selection
	 * of the model in response to a user choice in the popup menu.
	 * 
	 * @return A new <code>ActionListener</code>, which is not <code>null</code>,
	 * used to change the selection of the UI
	 */
	private ActionListener buildPopupItemActionListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				handlePopupMenuItemAction(e);
			}
		};
	}

	/**
	 * Creates a new <code>JMenuItem</code> which represents an object that is part
	 * of the working path, child or sibling of the working path item.
	 * 
	 * @param item The item either part of the working path, or child of the last
	 * item or sibling of the last item of the path
	 * @return The new <code>JMenuItem</code> representing the given item
	 */
	private JMenuItem buildPopupMenuItem(T item) {
		JMenuItem menuItem = buildMenuItem();
		menuItem.setText(cellRendererAdapter().buildText(item));
		menuItem.setIcon(cellRendererAdapter().buildIcon(item));
		menuItem.getAccessibleContext().setAccessibleName(
			cellRendererAdapter().buildText(item)
		);
		menuItem.addActionListener(buildPopupItemActionListener());
		menuItem.putClientProperty(ITEM_KEY, item);

		// If this item is part of the working trail, put it into bold
		if (isContainedInBreadcrumbPath(item)) {
			menuItem.setFont(menuItem.getFont().deriveFont(Font.BOLD));
		}

		return menuItem;
	}

	/**
	 * Creates a new <code>PopupMenuListener</code> that will react when the popup
	 * menu gets closed.
	 * 
	 * @return A new <code>PopupMenuListener</code>
	 */
	private PopupMenuListener buildPopupMenuListener() {
		return new PopupMenuListener() {
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				handlePopupMenuCanceled();
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				handlePopupMenuWillBecomeInvisible();
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Do nothing
			}
		};
	}

	/**
	 * Creates a new {@link Action} that is responsible to select the invoker
	 * {@link Breadcrumb}.
	 * 
	 * @return The new {@link Action} for selecting the invoker breadcrumb
	 */
	private Action buildSelectAction() {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (invokerBreadcrumb != null) {
					invokerBreadcrumb.select();
				}
			}
		};
	}

	/**
	 * Creates a new {@link Action} that is responsible to show the popup menu.
	 * 
	 * @return The new {@link Action} for showing the popup menu
	 */
	private Action buildShowDropDownAction() {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				handleKeyDown();
			}
		};
	}

	/**
	 * Returns the {@link CellRendererAdapter} used by the {@link BreadcrumbBar},
	 * responsible to return the text and icon used to represent an item.
	 * 
	 * @return The delegate used to provide the text and icon for any item
	 */
	private CellRendererAdapter<T> cellRendererAdapter() {
		return breadcrumbBar.getCellRendererAdapter();
	}

	/**
	 * Deselects the single breadcrumb from being highlighted.
	 * 
	 * @param breadcrumb The breadcrumb that will be deselected from focus
	 */
	void deselectBreadcrumb(Breadcrumb<T> breadcrumb) {
		if (breadcrumb != null) {
			logTracing("   -> Deselecting Breacrumb=" + breadcrumb.getText());
			// This deselects invokerBreadcrumb regardless of the argument. Callers always pass
			// invokerBreadcrumb, and the null check only covers the case where there is no
			// invoker.
			invokerBreadcrumb.deselect();
		}
	}

	/**
	 * Returns the single selected <code>Breadcrumb</code>.
	 * 
	 * @return The selected <code>Breadcrumb</code>, otherwise <code>null</code>
	 * if none selected
	 */
	Breadcrumb<?> getSelectedBreadcrumb() {
		return invokerBreadcrumb;
	}

	private void handleCancelAction() {
		logTracing("handleCancelAction()");

		// First deselect the invoker Breacrumb
		deselectBreadcrumb(invokerBreadcrumb);
		popupVisible = false;

		// Select which ever Breadcrumb has the mouse since it is what
		// gains the focus
		for (Breadcrumb<T> breadcrumb : breadcrumbs) {
			// getMousePosition is non-null only for the Breadcrumb under the pointer, so the one
			// being hovered wins over the previous invoker.
			if (breadcrumb.getMousePosition() != null) {
				logTracing("   -> Selecting Breadcrumb=" + breadcrumb.getText());
				selectBreadcrumb(breadcrumb);
				return;
			}
		}

		// When the mouse is over no Breadcrumb, the previous invoker is selected again when there
		// is one.
		if (invokerBreadcrumb != null) {
			selectBreadcrumb(invokerBreadcrumb);
		}
	}

	/**
	 * Whenever {@link BreadcrumbBar} gets the focus, a single selected
	 * {@link Breadcrumb} stays selected as long as no portion of the path is
	 * selected.
	 */
	private void handleFocusGained() {
		logTracing("handleFocusGained()");

		// Nothing to do when there are no breadcrumbs
		if (breadcrumbs.isEmpty()) {
			return;
		}

		// No invoker yet, simply select the first breadcrumb
		if (invokerBreadcrumb == null) {
			logTracing("   -> Adding hovering to first Breacrumb");
			selectBreadcrumb(breadcrumbs.get(0));
		}
		// The invoker is already selected, nothing to do
		else if (invokerBreadcrumb.isSelected()) {
			return;
		}

		// Select the Breadcrumb under the mouse, otherwise the invoker
		else {
			for (Breadcrumb<T> breadcrumb : breadcrumbs) {
				if (breadcrumb.getMousePosition() != null) {
					logTracing("   -> Selecting Breadcrumb=" + breadcrumb.getText());
					selectBreadcrumb(breadcrumb);
					return;
				}
			}

			selectBreadcrumb(invokerBreadcrumb);
		}
	}

	/**
	 * Whenever {@link BreadcrumbBar} loses the focus, a single selected
	 * <code>Breadcrumb</code> stays selected as long as no portion of the path is
	 * selected.
	 */
	private void handleFocusLost() {
		logTracing("handleFocusLost()");

		// A portion of the path currently has the focus
		deselectBreadcrumb(invokerBreadcrumb);
		popupVisible = false;

		// Always select the default selected path/breadcrumb
		if (!breadcrumbs.isEmpty()) {
			setInvokerBreadcrumb(breadcrumbs.get(0));
		}
	}

	/**
	 * The drop was pressed by either "arrow down", we assume that {@link BreadcrumbBar}
	 * has the focus and the selected <code>Breadcrumb</code> is the {@link #invokerBreadcrumb}.
	 */
	private void handleKeyDown() {
		// Only show the popup menu when there is something to show
		if (invokerBreadcrumb != null && shouldShowDropDown(invokerBreadcrumb)) {
			showPopup(invokerBreadcrumb);
		}
	}

	/**
	 * Determines if the mouse was clicked over either the arrow area or the label
	 * area of the <code>Breadcrumb</code>. When over the label area, the
	 * <code>Breadcrumb</code> gets selected; over the arrow area nothing is done.
	 * 
	 * @param e The {@link MouseEvent} containing the {@link Breadcrumb} that was
	 * clicked on
	 */
	private void handleMouseClicked(MouseEvent e) {
		Breadcrumb<T> breadcrumb = breadcrumb(e.getSource());

		// The x coordinate decides whether the press was on the drop-down arrow or on the label.
		// The press handler and the click handler split their work on the same test.
		if (!breadcrumb.getUI().isHoverDropDown(e.getX())) {
			logTracing("handleMouseClicked()   -> Select Breadcrumb " + breadcrumb.getText());
			// A click on the label selects the item, then clears the selected look that the popup
			// logic may have set.
			breadcrumb.select();
			breadcrumb.setSelected(false);

			if (invokerBreadcrumb != null) {
				logTracing("handleMouseClicked()   -> Selected Breadcrumb=" + invokerBreadcrumb.getText());
			}
			else {
				logTracing("handleMouseClicked()   -> No selected Breadcrumb");
			}
		}
		else {
			logTracing("handleMouseClicked()   -> Nothing to do");
		}
	}

	/**
	 * Whenever the mouse enters a <code>Breadcrumb</code>, the invoker is
	 * deselected and, if a popup was visible, the drop down of the hovered
	 * <code>Breadcrumb</code> is shown instead.
	 * 
	 * @param e The {@link MouseEvent} containing the {@link Breadcrumb} that was
	 * hovered
	 */
	private void handleMouseEntered(MouseEvent e) {
		logTracing("handleMouseEntered()");

		// Retrieve the Breadcrumb that the mouse hovered.
		Breadcrumb<T> breadcrumb = breadcrumb(e.getSource());

		// Entering the Breadcrumb that is already the invoker must not hide and reopen its popup.
		if (invokerBreadcrumb == breadcrumb) {
			logTracing("   -> Nothing to do");
			return;
		}

		// First deselect the invoker Breacrumb
		deselectBreadcrumb(invokerBreadcrumb);

		// Only show the popup menu when it was visible over another Breadcrumb
		if (!popupVisible) {
			return;
		}

		// The old popup is hidden before the invoker changes, so its invisible callback still
		// deselects the previous Breadcrumb and not the new one.
		hidePopup();
		setInvokerBreadcrumb(breadcrumb);

		showDropDown(breadcrumb);
	}

	/**
	 * When mouse moves to a different <code>Breadcrumb</code>, the previous
	 * <code>Breadcrumb</code> must be restored.
	 * 
	 * @param e The <code>MouseEvent</code> describing the <code>Breadcrumb</code>
	 * where the mouse is moving
	 */
	private void handleMouseMoved(MouseEvent e) {
		// Retrieve the Breadcrumb that the mouse hovered.
		Breadcrumb<T> breadcrumb = breadcrumb(e.getSource());

		// We are already over that Breadcrumb
		if (invokerBreadcrumb == breadcrumb) {
			return;
		}

		logTracing("handleMouseMoved()");

		// First deselect the invoker Breacrumb
		deselectBreadcrumb(invokerBreadcrumb);

		// Then select which ever Breadcrumb the mouse is over
		logTracing("   -> Selecting Breadcrumb=" + breadcrumb.getText());
		selectBreadcrumb(breadcrumb);

		// Move the popup to the new Breadcrumb only when a popup was visible
		if (popupVisible) {
			hidePopup();
			showDropDown(breadcrumb);
		}
	}

	/**
	 * When either the mouse was pressed over the drop down arrow area, the popup
	 * menu is shown.
	 * 
	 * @param e The {@link MouseEvent} containing the {@link Breadcrumb} that was
	 * pressed on
	 */
	private void handleMousePressed(MouseEvent e) {
		logTracing("handleMousePressed()");

		// Retrieve the Breadcrumb that the mouse hovered.
		Breadcrumb<T> breadcrumb = breadcrumb(e.getSource());

		// Only display the popup when clicked over the drop down
		if (breadcrumb.getUI().isHoverDropDown(e.getX())) {
			logTracing("   -> Over drop down area");

			// First mouse press
			if (!popupVisible) {
				logTracing("   -> First mouse press, show popup");
				deselectBreadcrumb(invokerBreadcrumb);

				setInvokerBreadcrumb(breadcrumb);
				showPopup(breadcrumb);
			}
			// Second mouse press, no popup should appear
			else {
				logTracing("   -> Second mouse press, show popup");
				deselectBreadcrumb(invokerBreadcrumb);
				setInvokerBreadcrumb(breadcrumb);
				// popupVisible is cleared before hidePopup, so the hovering logic does not reopen
				// the drop down while this press is handled.
				popupVisible = false;
				hidePopup();
			}

			logTracing("   -> Selected Breacrumb=" + invokerBreadcrumb.getText());
		}
		else {
			// Must reset when not over the popup Breadcrumb
			logTracing("   -> Over Breadcrumb area, clear data");
			popupVisible = false;
			hidePopup();
		}
	}

	/**
	 * Selects the either the <code>Breadcrumb</code> that is placed on the left or
	 * on the right side of the currently focused <code>Breadcrumb</code>.
	 * 
	 * @param direction The arrow pressed that will decide which <code>Breadcrumb</code>
	 * is the next selected
	 */
	private void handleNavigation(int direction) {
		// Without an invoker, start from the first Breadcrumb
		if (invokerBreadcrumb == null) {
			if (!breadcrumbs.isEmpty()) {
				selectBreadcrumb(breadcrumbs.get(0));
			}
			return;
		}

		// Deselect the previous invoker
		invokerBreadcrumb.setSelected(false);

		// This requires a non-null invoker, as does the setSelected call above.
		navigateBreadcrumb(direction);

		// Now show the popup for the new invoker
		if (popupVisible) {
			try {
				// The flag stays false only while this hidePopup runs, so the popup-invisible
				// callback does not deselect the Breadcrumb that navigation has just selected. The
				// finally block restores it even if hiding throws.
				shouldDeselectBreadcrumb = false;
				hidePopup();
			}
			finally {
				shouldDeselectBreadcrumb = true;
			}

			// Sets popupVisible again, so the drop down follows arrow-key navigation from one
			// Breadcrumb to the next.
			showDropDown(invokerBreadcrumb);
		}
	}

	/**
	 * Whenever the popup menu was canceled, the <code>Breadcrumb</code> should
	 * remain selected with the focus, as long as the mouse is over.
	 */
	private void handlePopupMenuCanceled() {
		logTracing("handlePopupMenuCanceled()");

		deselectBreadcrumb(invokerBreadcrumb);
		popupMenu = null;
		popupVisible = false;

		// break leaves the current invoker in place when the mouse is over no Breadcrumb.
		for (Breadcrumb<T> breadcrumb : breadcrumbs) {
			if (breadcrumb.getMousePosition() != null) {
				logTracing("   -> Selecting Breadcrumb=" + breadcrumb.getText());
				selectBreadcrumb(breadcrumb);
				break;
			}
		}
	}

	/**
	 * Sets the item of the chosen JMenuItem from the popup menu as the selected
	 * item of the <code>BreadcrumbBar</code>.
	 * 
	 * @param e The <code>ActionEvent</code> fired when there was a selection on the
	 * popup menu
	 */
	private void handlePopupMenuItemAction(ActionEvent e) {
		logTracing("handlePopupMenuItemAction()");

		JMenuItem selectedItem = (JMenuItem) e.getSource();
		// The item comes from the client property set in buildPopupMenuItem, not from the menu
		// text.
		T item = breadcrumbItem(selectedItem.getClientProperty(ITEM_KEY));

		// Clear the invoker Breadcrumb
		deselectBreadcrumb(invokerBreadcrumb);
		// The invoker is cleared before setSelectedItem, which rebuilds the trail through the
		// model listener and may remove that Breadcrumb.
		setInvokerBreadcrumb(null);

		// The selected item will be set on the model
		breadcrumbBar.setSelectedItem(item);

		// Log the Breadcrumb of the selected item
		int index = indexOf(item);
		logTracing("   -> Selected item=" + (index > -1 ? breadcrumbs.get(index).getText() : "null"));
	}

	/**
	 * Called when the popup is no more visible, which simply reset the popup menu
	 * to <code>null</code> and some state when needed.
	 */
	private void handlePopupMenuWillBecomeInvisible() {
		// Also runs when hidePopup closes the menu, so popupVisible is already false when the
		// handlers move on to another Breadcrumb.
		popupVisible = false;
		popupMenu = null;

		if (shouldDeselectBreadcrumb) {
			deselectBreadcrumb(invokerBreadcrumb);
		}
	}

	/**
	 * Hides the {@link #popupMenu} when it was created.
	 */
	private void hidePopup() {
		if (popupMenu != null) {
			logTracing("   -> Hiding popup");
			popupMenu.setVisible(false);
			popupMenu = null;
		}
	}

	/**
	 * Returns the index of the given item following a linear search approach.
	 * 
	 * @param item The item to look for its index
	 * @return The index of the given item, otherwise -1 if not found
	 */
	int indexOf(T item) {
		int index = breadcrumbs.size();

		while (--index >= 0) {
			Breadcrumb<T> breadcrumb = breadcrumbs.get(index);

			// Matches by identity and searches from the end. Returns -1 when the item is not in
			// the trail.
			if (breadcrumb.getItem() == item) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Returns the starting index where the new path can be inserted into the current
	 * {@link BreadcrumbBar}.
	 * 
	 * @param path The new path that needs to be shown in the {@link BreadcrumbBar}
	 * @return The index at which the path can be added, or -1 if there is no path
	 */
	private int indexOfNewPath(T[] path) {
		if (path == null) return -1;

		int index = 0;
		int count = 0;

		for (; index < breadcrumbs.size() && index < path.length; index++) {
			Breadcrumb<T> breadcrumb = breadcrumbs.get(index);

			// Items are matched by identity (==), not equals(), so an equal but distinct instance
			// in the new path counts as a divergence and rebuilds everything from that point on.
			if (breadcrumb.getItem() == path[index]) {
				count++;
			}
			else {
				break;
			}
		}

		// Returns the length of the common prefix of the current trail and the new path. For a
		// current trail [A, B, C] and a new path [A, B, D, E] this is 2, so only C is replaced by
		// D and E. A null path gives -1, which makes the caller clear every Breadcrumb.
		return count;
	}

	/**
	 * Initializes the internal values with the given {@link BreadcrumbBar} and
	 * create the required list of {@link Breadcrumb} to represent the path.
	 * 
	 * @param breadcrumbBar The area where the breadcrumbs are displayed
	 */
	private void initialize(BreadcrumbBar<T> breadcrumbBar) {
		this.breadcrumbBar     = breadcrumbBar;
		this.breadcrumbs       = new ArrayList<Breadcrumb<T>>();
	}

	/**
	 * Installs the default values onto the {@link #breadcrumbBar}.
	 */
	private void installDefaults() {
		borderPainted = true;
		shouldDeselectBreadcrumb = true;
		breadcrumbBar.setOpaqueInternal(false);
		breadcrumbBar.setBorderInternal(new BreadcrumbBarBorder());
		breadcrumbBar.setLayout(new BreadcrumbLayout());
		breadcrumbBar.setRequestFocusEnabled(true);
		breadcrumbBar.setFocusable(true);
		breadcrumbBar.addFocusListener(buildFocusRepainterHandler());
	}

	/**
	 * Installs the default values onto the newly created {@link Breadcrumb}.
	 * 
	 * @param breadcrumb The newly created {@link Breadcrumb} that will have default
	 * values installed
	 */
	private void installDefaults(Breadcrumb<T> breadcrumb) {
		// Use the combo box's HIDE_POPUP_KEY when it can be retrieved
		try {
			Object hidePopupKey = ClassTools.getStaticFieldValue(
				BasicComboBoxUI.class,
				"HIDE_POPUP_KEY"
			);

			breadcrumb.putClientProperty("doNotCancelPopup", hidePopupKey);
		}
		catch (Exception ex) {
			// The key is not available, ignore it
		}
	}

	/**
	 * Installs the keyboard listeners to this {@link BreadcrumbBar} to navigate
	 * through the {@link Breadcrumb}s.
	 */
	private void installKeyboardActions() {
		InputMap map = breadcrumbBar.getInputMap(JComponent.WHEN_FOCUSED);
		map.put(KeyStroke.getKeyStroke("LEFT"), "navigateLeft");
		map.put(KeyStroke.getKeyStroke("RIGHT"), "navigateRight");
		map.put(KeyStroke.getKeyStroke("ESCAPE"), "cancel");
		map.put(KeyStroke.getKeyStroke("DOWN"), "showDropDown");
		map.put(KeyStroke.getKeyStroke("SPACE"), "select");
		map.put(KeyStroke.getKeyStroke("ENTER"), "select");

		ActionMap actionMap = breadcrumbBar.getActionMap();
		actionMap.put("navigateLeft",   buildNavigateAction(SwingConstants.LEFT));
		actionMap.put("navigateRight",  buildNavigateAction(SwingConstants.RIGHT));
		actionMap.put("cancel",         buildCancelAction());
		actionMap.put("showDropDown",   buildShowDropDownAction());
		actionMap.put("select",         buildSelectAction());
	}

	/**
	 * Realizes the installation of the default listeners. The listeners installed
	 * are
	 * <ul>
	 * <li>The listener that will lookup the popup menu and display the list of
	 * choices to the end user when the drop down arrow is clicked</li>
	 * <li>Another one on the {@link BreadcrumbModel} in order to track the
	 * selection and update the displayed path when it has changed</li>
	 * </ul>
	 */
	private void installListeners() {
		// Handlers are built once and shared, so the same instances can be removed from a
		// Breadcrumb in uninstallListeners.
		popupHandler = buildPopupHandler();
		motionPopupHandler = buildMotionPopupHandler();
		backgroundRepainterHandler = buildBackgroundRepainterHandler();

		// This handler is also added to each Breadcrumb, so hovering a child still counts as being
		// over the bar.
		breadcrumbBar.addMouseListener(backgroundRepainterHandler);
		breadcrumbBar.getModel().addBreadcrumbModelListener(buildBreadcrumbModelListener());
	}

	/**
	 * Installs the listener responsible to handle the popup menu visibility and
	 * perform actions. Since all listeners are installed onto the {@link Breadcrumb}
	 * itself, it is required to install/remove listeners when they are added to
	 * the <code>BreadcrumbBar</code>.
	 * 
	 * @param breadcrumb The {@link Breadcrumb} where to install the listeners
	 */
	private void installListeners(Breadcrumb<T> breadcrumb) {
		breadcrumb.addMouseListener(backgroundRepainterHandler);
		breadcrumb.addMouseListener(popupHandler);
		breadcrumb.addMouseMotionListener(motionPopupHandler);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installUI(JComponent c) {
		// Defaults and listeners must exist before updateTrail, because buildBreadcrumb attaches
		// these handlers to each new Breadcrumb.
		installDefaults();
		installListeners();
		installKeyboardActions();

		// Now make sure the path from the model is displayed
		updateTrail(breadcrumbBar.getSelectedItem());
	}

	/**
	 * Returns whether or not all <code>Breadcrumb</code> are currently visible.
	 * 
	 * @return <code>true</code> if the visible index is equal to the number of
	 * <code>Breadcrumb</code>; <code>false</code> otherwise
	 */
	boolean isAllBreadcrumbsVisible() {
		// All are visible only when the visible index equals the count. Any other value means part
		// of the trail is hidden behind the root's drop down.
		return breadcrumbVisibleIndex == breadcrumbs.size();
	}

	/**
	 * Returns whether or not the border should be painted, which indirectly
	 * indicate how the breadcrumb bar should be painted.
	 * 
	 * @return <code>true</code> if the border and the background are painted;
	 * <code>false</code> otherwise
	 */
	boolean isBorderPainted() {
		return borderPainted;
	}

	/**
	 * Returns true if the given item is part of the path, like an ancestor of the
	 * selected item, otherwise <code>false</code> which mean the item is either a
	 * child or a sibling of one item.
	 * 
	 * @param item The item to compare to the items already created in the breadcrumbs
	 * @return <code>true</code> if the given item is part of the working path,
	 * <code>false</code> if the item is either a child or a sibling of the selected
	 * item
	 */
	private boolean isContainedInBreadcrumbPath(T item) {
		for (Breadcrumb<?> breadcrumb : breadcrumbs) {
			// Identity comparison: the menu item is bold only when the same instance is in the
			// trail.
			if (item == breadcrumb.getItem()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Logs the given message into the {@link Tracing} log system.
	 * 
	 * @param message The message to log into the Tracing
	 */
	private void logTracing(String message) {
		// Tracing output is produced only when the "/debug/ui/breadcrumb" option is on.
		if (Tracing.booleanDebugOption("/debug/ui/breadcrumb")) {
			Tracing.log("BreadcrumbBarUI   " + message);
		}
	}

	/**
	 * Returns the model of the <code>BreadcrumbBar</code> which contains the
	 * selected item.
	 * 
	 * @return The model of this UI component
	 */
	private BreadcrumbModel<T> model() {
		return breadcrumbBar.getModel();
	}

	/**
	 * Hovers around the next available {@link Breadcrumb}, which is either the one
	 * located at the left or the right of the currently hovered {@link Breadcrumb}.
	 * 
	 * @param direction The direction of the navigation, which can be either
	 * {@link SwingConstants#LEFT} or {@link SwingConstants#RIGHT}
	 */
	private void navigateBreadcrumb(int direction) {
		int index = invokerBreadcrumb.getIndex();

		// Select the "previous" Breadcrumb
		switch (direction) {
			case SwingConstants.LEFT: {
				// Left from the first Breadcrumb wraps to the last one, and right from the last
				// wraps to index 0. With 3 Breadcrumbs, left from 0 goes to 2.
				if (--index == -1) {
					index = breadcrumbs.size() - 1;
				}
				break;
			}
			// Select the "next" Breadcrumb
			case SwingConstants.RIGHT: {
				if (++index == breadcrumbs.size()) {
					index = 0;
				}
				break;
			}
		}

		// Deselect the invoker
		logTracing("   -> Removing hovering from selected Breacrumb=" + invokerBreadcrumb.getText());
		// Hovering is removed from the old invoker before selectBreadcrumb replaces it, because
		// afterwards the old reference is gone.
		invokerBreadcrumb.removeHovering();

		// Select the new Breadcrumb
		logTracing("   -> Adding hovering to new selected Breacrumb=" + breadcrumbs.get(index).getText());
		selectBreadcrumb(breadcrumbs.get(index));
	}

	/**
	 * Paints the background of this <code>BreadcrumbBar</code>, using the selected
	 * color when the mouse is over it.
	 * 
	 * @param g The <code>Graphics</code> used to paint the background
	 */
	private void paintBackground(Graphics g) {
		int x = 0;
		int y = 0;
		int width  = breadcrumbBar.getWidth();
		int height = breadcrumbBar.getHeight();

		// The caller's colour is restored afterwards, so later painting with the same Graphics is
		// not affected.
		Color oldColor = g.getColor();

		if (paintSelectedBackground) {
			g.setColor(SELECTED_BACKGROUND_COLOR);
		}
		else {
			g.setColor(UNSELECTED_BACKGROUND_COLOR);
		}

		// The rectangle is inset 2 pixels on every side: a 100x20 bar fills 96x16 starting at
		// (2,2). Both colours are translucent, so whatever is behind the bar shows through.
		g.fillRect(x + 2, y + 2, x + width - 4, y + height - 4);
		g.setColor(oldColor);
	}

	/**
	 * Returns the path that represents the given item, which is an array of the
	 * elements part of the path with the given item as the last element of the
	 * array.
	 * 
	 * @param item The item to build a path from by asking to the model
	 * @return The array made of all elements containing the given item
	 */
	private T[] path(T item) {
		// A null selection gives a null path, which updateTrail treats as "remove all
		// Breadcrumbs".
		return (item != null) ? model().path(item) : null;
	}

	/**
	 * Populates the given popup menu with the children of the given
	 * <code>Breadcrumb</code>.
	 * 
	 * @param _popupMenu The popup menu to populate
	 * @param breadcrumb The <code>Breadcrumb</code> invoking the popup menu
	 */
	private void populatePopup(JPopupMenu _popupMenu, Breadcrumb<T> breadcrumb) {
		// Add the root path of the tree and its children
		if (shouldShowTrailInPopup(breadcrumb)) {
			// The trail is shown, at its legnth is equal to the index of the
			// visible breadcrumb index, populate in reverse so it is easy to
			// adjust the index
			for (int index = breadcrumbVisibleIndex; index >= 0; index--) {
				Breadcrumb<T> invisibleBreadcrumb = breadcrumbs.get(index);
				JMenuItem item = buildPopupMenuItem(invisibleBreadcrumb.getItem());
				_popupMenu.add(item);
			}

			// Separate the invisible trail from its children
			if (model().childCount(breadcrumb.getItem()) > 0) {
				_popupMenu.addSeparator();
			}
		}

		// Add the children
		for (T item : model().children(breadcrumb.getItem())) {
			JMenuItem menuItem = buildPopupMenuItem(item);
			_popupMenu.add(menuItem);
		}
	}

	/**
	 * Removes all <code>Breadcrumb</code> from the starting index to the end.
	 * 
	 * @param startIndex The starting index from which the <code>Breadcrumb</code>
	 * will be removed
	 */
	private void removeOldPaths(int startIndex) {
		if (startIndex == -1) {
			return;
		}

		int index = breadcrumbs.size();

		// Each removal shifts the next Breadcrumb to the starting index
		while (--index >= startIndex) {
			// The index stays at startIndex because each removal shifts the next Breadcrumb down,
			// and the loop runs size - startIndex times. With 5 breadcrumbs and startIndex 2,
			// three removals at index 2 remove the items that were at 2, 3 and 4.
			Breadcrumb<T> breadcrumb = breadcrumbs.remove(startIndex);
			// Listeners are detached before the Breadcrumb leaves the bar, so the shared handlers
			// get no more events from a discarded Breadcrumb.
			uninstallListeners(breadcrumb);
			breadcrumbBar.remove(breadcrumb);
		}
	}

	/**
	 * Selects a {@link Breadcrumb} and, when it was already the invoker, fires the
	 * accessible description.
	 * @param breadcrumb The {@link Breadcrumb} that will be selected
	 */
	private void selectBreadcrumb(Breadcrumb<T> breadcrumb) {
		Breadcrumb<T> oldBreadcrumb = invokerBreadcrumb;

		setInvokerBreadcrumb(breadcrumb);
		invokerBreadcrumb.addHovering();

		// The accessible description fires only when the same Breadcrumb is selected again, which
		// gives assistive technology a hint repeating the navigation keys.
		if (oldBreadcrumb != null && breadcrumb == oldBreadcrumb && breadcrumbBar.hasAccessibleContext()) {
			breadcrumbBar.getAccessibleContext().firePropertyChange(
				AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,
				null,
				"to navigate press the left or right arrow"
			);
		}
	}

	/**
	 * Notifies this UI that the painting of the border changed.
	 * 
	 * @param borderPainted <code>true</code> if the border is painted;
	 * <code>false</code> to use an empty border
	 */
	void setBorderPainted(boolean borderPainted) {
		// An unchanged value is ignored, so the border is not replaced and the bar not revalidated
		// needlessly.
		if (this.borderPainted == borderPainted) {
			return;
		}

		this.borderPainted = borderPainted;

		if (borderPainted) {
			breadcrumbBar.setBorderInternal(new BreadcrumbBarBorder());
		}
		else {
			breadcrumbBar.setBorderInternal(BorderFactory.createEmptyBorder());
		}

		breadcrumbBar.revalidate();
		breadcrumbBar.repaint();
	}

	void setInvokerBreadcrumb(Breadcrumb<T> breadcrumb) {
		// Set the path to use for the help topic id
		if (breadcrumb != null) {
			String helpId = model().helpTopicID(breadcrumb.getItem());
			breadcrumbBar.putClientProperty("toplink.help", helpId);
		}
		else {
			breadcrumbBar.putClientProperty("toplink.help", null);
		}

		invokerBreadcrumb = breadcrumb;
	}

	private boolean shouldShowDropDown(Breadcrumb<T> breadcrumb) {
		return shouldShowTrailInPopup(breadcrumb) || breadcrumb.hasChildren();
	}

	/**
	 * Determines if the populated popup menu should show the trail as well as the
	 * children of the current selected item.
	 * 
	 * @return <code>true</code> if the popup menu will show the sibling of the
	 * trail; <code>false</code> to show only the children of item
	 */
	private boolean shouldShowTrailInPopup(Breadcrumb<T> breadcrumb) {
		// Only the root Breadcrumb (index 0) offers the trail, and only while some Breadcrumbs are
		// hidden, that is, while breadcrumbVisibleIndex differs from the number of Breadcrumbs.
		return (breadcrumb.getIndex() == 0) && !isAllBreadcrumbsVisible();
	}

	/**
	 * Shows the drop down only if there is something to show.
	 * 
	 * @param breadcrumb The {@link Breadcrumb} which has to display the popup menu
	 */
	private void showDropDown(Breadcrumb<T> breadcrumb) {
		popupVisible = true;

		// The test and the popup both use invokerBreadcrumb, not the argument. Every caller sets
		// the invoker to the same Breadcrumb before calling this.
		if (shouldShowDropDown(invokerBreadcrumb)) {
			showPopup(invokerBreadcrumb);
		}
		else {
			logTracing("   -> No popup, only show as selected, Breacrumb=" + breadcrumb.getText());
			// With nothing to list, popupVisible still becomes true, so moving to a Breadcrumb
			// that has content keeps opening drop downs.
			invokerBreadcrumb.showAsSelected();
		}
	}

	/**
	 * Displays the popup menu to allow the end user to pick a child of the selected
	 * item.
	 * 
	 * @param breadcrumb The {@link Breadcrumb} invoking the popup menu
	 */
	private void showPopup(final Breadcrumb<T> breadcrumb) {
		logTracing("   -> Showing popup for Breadcrumb=" + breadcrumb.getText());
		popupVisible = true;
		breadcrumb.setSelected(true);
		popupMenu = new JPopupMenu();
		popupMenu.addPopupMenuListener(buildPopupMenuListener());
		populatePopup(popupMenu, breadcrumb);

		// Show the popup menu below the right side of the Breadcrumb
		UITools.syncExec(new Runnable() {
			public void run() {
				popupMenu.show(
					breadcrumbBar,
					breadcrumb.getX() + breadcrumb.getWidth() - 33,
					breadcrumb.getY() + breadcrumb.getHeight()
				);
			}
		});
	}

	/**
	 * Uninstalls all listeners that were previous installed.
	 * 
	 * @param breadcrumb The {@link Breadcrumb} from which those listeners will
	 * be removed
	 */
	private void uninstallListeners(Breadcrumb<T> breadcrumb) {
		breadcrumb.removeMouseListener(backgroundRepainterHandler);
		breadcrumb.removeMouseListener(popupHandler);
		breadcrumb.removeMouseMotionListener(motionPopupHandler);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void uninstallUI(JComponent c) {
		// Nothing to uninstall at this point
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		if (borderPainted) {
			paintBackground(g);
		}
	}

	/**
	 * Updates the {@link Breadcrumb} with the given item, which means the icon and
	 * text or any other associated data to the item is validated and eventually
	 * refreshed.
	 * 
	 * @param item The item to look for in the existing {@link Breadcrumb} items
	 */
	private void updateBreadcrumb(T item) {
		int index = breadcrumbs.size();
		while (--index >= 0) {
			Breadcrumb<T> breadcrumb = breadcrumbs.get(index);

			if (breadcrumb.getItem() == item) {
				// The second argument is false only for the root, matching addNewPaths, which
				// shows the root Breadcrumb without text.
				breadcrumb.update(breadcrumbBar.getCellRendererAdapter(), (index > 0));
				break;
			}
		}
	}

	/**
	 * Updates the path displayed to reflect the <code>selection</code>, which
	 * is the path from the root to the selected item, and its associated text and
	 * icon.
	 * 
	 * @param selection The object representing the selected path of the model
	 */
	private void updateTrail(T selection) {
		T[] path = path(selection);
		int newPathIndex = indexOfNewPath(path);

		// There is no path, remove all Breadcrumbs
		if (newPathIndex == -1) {
			removeOldPaths(0);
			return;
		}

		// Fire the previous path and the new path to notify registered listeners
		model().pathChanged(
			buildOldPath(newPathIndex),
			buildNewPath(newPathIndex, path)
		);

		// Removal must run before addNewPaths, which inserts at the same indices and would
		// otherwise interleave new Breadcrumbs with stale ones.
		removeOldPaths(newPathIndex);
		addNewPaths(newPathIndex, path);

		// Recompute the position of the Breadcrumbs
		breadcrumbBar.revalidate();
		breadcrumbBar.repaint();
	}
}
