package oracle.toplink.workbench.uitools.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that shows a pop-up menu under itself when clicked and paints a down arrow after its
 * icon.
 */
public class DropDownButton extends JButton {

	/**
	 * The downward arrow displaying the button is a drop-down menu.
	 */
	private Icon arrowIcon = buildArrowIcon();

	/**
	 * The original icon associated with this button, since this class adds a
	 * downward arrow next to it, this original icon is used when new icons are
	 * set via the {@link JButton}'s API.
	 */
	private Icon defaultIcon;

	/**
	 * The original disabled icon associated with this button.
	 *
	 */
	private Icon disabledIcon;

	/**
	 * The original disabled selected icon associated with this button.
	 *
	 */
	private Icon disabledSelectedIcon;

	/**
	 * The menu responsible to display options when the drop-down button is
	 * pressed.
	 */
	private JPopupMenu menu;

	/**
	 * The original pressed icon associated with this button.
	 *
	 */
	private Icon pressedIcon;

	/**
	 * The original rolled over icon associated with this button.
	 *
	 */
	private Icon rolloverIcon;

	/**
	 * The original rolled over selected icon associated with this button.
	 *
	 */
	private Icon rolloverSelectedIcon;

	/**
	 * The original selected icon associated with this button.
	 *
	 */
	private Icon selectedIcon;

	/**
	 * Create a new instance of <code>DropDownButton</code>.
	 */
	public DropDownButton() {
		super();
		addActionListener(buildActionListener());
	}

	/**
	 * Creates a new <code>DropDownButton</code>.
	 *
	 * @param action The action of this button
	 * @param menu The drop-down menu shown when the button is clicked
	 */
	public DropDownButton(Action action,
	                      JPopupMenu menu) {
		this();
		setAction(action);
		setMenu(menu);
	}

	/**
	 * Creates the {@link ActionListener} which will show the drop-down menu.
	 *
	 * @return The newly allocated {@link ActionListener}
	 */
	private ActionListener buildActionListener()  {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayPopupMenu();
			}
		};
	}

	/**
	 * Creates the {@link ArrowIcon} shown next to the button's icon.
	 *
	 * @return A new newly {@link ArrowIcon}
	 */
	private Icon buildArrowIcon() {
		// The arrow is built in the field initializer, before the constructor runs, so it already
		// exists when setIcon is called during JButton construction.
		return new ArrowIcon(7, 7, 5);
	}

	/**
	 * Creates a new {@link CompositeIcon} made of the given {@link Icon} followed
	 * by the arrow icon.
	 *
	 * @param defaultIcon The {@link Icon} to place before the arrow
	 * @return A {@link CompositeIcon} with the down arrow icon next to the
	 * given {@link Icon}
	 */
	protected Icon buildDropDownIcon(Icon defaultIcon) {
		return new CompositeIcon(defaultIcon, getIconTextGap(),arrowIcon);
	}

	/**
	 * Shows the drop-down menu relative to this drop-down button.
	 */
	void displayPopupMenu() {
		// The menu opens right below the button; it must have been set, because a null menu makes
		// a click throw.
		menu.show(this, 0, getSize().height);
	}

	/**
	 * Returns the pop-up menu that contains all the options.
	 *
	 * @return The menu containing all the possible options that can be invoked
	 */
	public JPopupMenu getMenu() {
		return menu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasFocus() {
		// The button still reports focus while its menu is open, so it keeps drawing as focused
		// while the user picks an option.
		return super.hasFocus() || (menu != null && menu.isVisible());
	}

	/**
	 * Changes the icon which is the downward arrow so it can displayed on the
	 * right-side of the default icon associated with this drop-down menu.
	 *
	 * @param arrowIcon The new arrow icon
	 */
	public void setArrowIcon(Icon arrowIcon) {
		this.arrowIcon = arrowIcon;
		updateIcons();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDisabledIcon(Icon disabledIcon) {

		this.disabledIcon = disabledIcon;

		// The state icons follow the default icon: with no default icon, or the small empty icon,
		// only the arrow is shown for every state.
		if ((defaultIcon == null) || (defaultIcon == EmptyIcon.SMALL_ICON)) {
			super.setDisabledIcon(arrowIcon);
		}
		else {
			super.setDisabledIcon(buildDropDownIcon(disabledIcon));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDisabledSelectedIcon(Icon disabledSelectedIcon) {

		this.disabledSelectedIcon = disabledSelectedIcon;

		if ((defaultIcon == null) || (defaultIcon == EmptyIcon.SMALL_ICON)) {
			super.setDisabledSelectedIcon(arrowIcon);
		}
		else {
			super.setDisabledSelectedIcon(buildDropDownIcon(disabledSelectedIcon));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIcon(Icon defaultIcon) {

		this.defaultIcon = defaultIcon;

		if ((defaultIcon == null) || (defaultIcon == EmptyIcon.SMALL_ICON)) {
			super.setIcon(arrowIcon);
		}
		else {
			super.setIcon(buildDropDownIcon(defaultIcon));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIconTextGap(int iconTextGap) {
		super.setIconTextGap(iconTextGap);
		updateIcons();
	}

	/**
	 * Sets the pop-up menu that will be responsible to show the actions.
	 *
	 * @param menu The menu containing the possible actions the user can invoke
	 */
	public void setMenu(JPopupMenu menu) {
		this.menu = menu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPressedIcon(Icon pressedIcon) {

		this.pressedIcon = pressedIcon;

		if ((defaultIcon == null) || (defaultIcon == EmptyIcon.SMALL_ICON)) {
			super.setPressedIcon(arrowIcon);
		}
		else {
			super.setPressedIcon(buildDropDownIcon(pressedIcon));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRolloverIcon(Icon rolloverIcon) {

		this.rolloverIcon = rolloverIcon;

		// Unlike the other setters, the rollover icons test the rollover icon itself rather than
		// the default icon.
		if ((rolloverIcon == null) || (rolloverIcon == EmptyIcon.SMALL_ICON)) {
			super.setRolloverIcon(arrowIcon);
		}
		else {
			super.setRolloverIcon(buildDropDownIcon(rolloverIcon));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRolloverSelectedIcon(Icon rolloverSelectedIcon) {

		this.rolloverSelectedIcon = rolloverSelectedIcon;

		if ((rolloverIcon == null) || (rolloverIcon == EmptyIcon.SMALL_ICON)) {
			super.setRolloverSelectedIcon(arrowIcon);
		}
		else {
			super.setRolloverSelectedIcon(buildDropDownIcon(rolloverSelectedIcon));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSelectedIcon(Icon selectedIcon) {

		this.selectedIcon = selectedIcon;

		if ((defaultIcon == null) || (defaultIcon == EmptyIcon.SMALL_ICON)) {
			super.setSelectedIcon(arrowIcon);
		}
		else {
			super.setSelectedIcon(buildDropDownIcon(selectedIcon));
		}
	}

	/**
	 * Shows only the arrow icon, hiding the default icon.
	 */
	public void showArryIconOnly() {
		// A 1 by 16 empty icon with a gap of -1 keeps a 16-pixel height while taking almost no
		// width; the stored default icon is not changed.
		super.setIcon(new CompositeIcon(new EmptyIcon(1, 16), -1, arrowIcon));
	}

	/**
	 * Reapplies every original icon so it is rebuilt with the current arrow
	 * icon and icon text gap.
	 */
	private void updateIcons() {

		// The default icon is reapplied first because the other setters test it; later setters
		// then use the current arrow and gap.
		setIcon(defaultIcon);

		if (disabledIcon != null) {
			setDisabledIcon(disabledIcon);
		}

		if (selectedIcon != null) {
			setSelectedIcon(selectedIcon);
		}

		if (disabledSelectedIcon != null) {
			setDisabledSelectedIcon(disabledSelectedIcon);
		}

		if (rolloverIcon != null) {
			setRolloverIcon(rolloverIcon);
		}

		if (rolloverSelectedIcon != null) {
			setRolloverSelectedIcon(rolloverSelectedIcon);
		}

		if (pressedIcon != null) {
			setPressedIcon(pressedIcon);
		}
	}
}
