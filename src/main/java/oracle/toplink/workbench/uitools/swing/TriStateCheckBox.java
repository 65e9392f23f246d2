package oracle.toplink.workbench.uitools.swing;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * A check box with a third state, "undefined" (e.g. "use the default"),
 * drawn as a dash in the box. A click moves undefined to checked, checked to
 * unchecked and unchecked back to undefined.
 */
public class TriStateCheckBox
	extends JCheckBox
{
	public TriStateCheckBox() {
		super();
		this.initialize(TriStateBoolean.UNDEFINED);
	}

	/**
	 * Installs the tri-state model with the given state.
	 */
	protected void initialize(TriStateBoolean selectedState) {
		this.setModel(new TriStateButtonModel(selectedState));
	}

	/**
	 * Returns the state shown.
	 */
	public TriStateBoolean getState() {
		return ((TriStateButtonModel) this.getModel()).getState();
	}

	/**
	 * Shows the given state.
	 */
	public void setState(TriStateBoolean state) {
		((TriStateButtonModel) this.getModel()).setState(state);
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (this.getState() != TriStateBoolean.UNDEFINED) {
			return;
		}
		Icon icon = (this.getIcon() != null) ? this.getIcon() : UIManager.getIcon("CheckBox.icon");
		if (icon == null) {
			return;
		}
		Insets insets = this.getInsets();
		int x = insets.left;
		int y = (this.getHeight() - icon.getIconHeight()) / 2;
		if ( ! this.getComponentOrientation().isLeftToRight()) {
			x = this.getWidth() - insets.right - icon.getIconWidth();
		}
		graphics.setColor(this.isEnabled() ? this.getForeground() : UIManager.getColor("CheckBox.disabledText"));
		int dashWidth = Math.max(icon.getIconWidth() / 2, 2);
		int dashHeight = Math.max(icon.getIconHeight() / 6, 2);
		graphics.fillRect(x + (icon.getIconWidth() - dashWidth) / 2, y + (icon.getIconHeight() - dashHeight) / 2, dashWidth, dashHeight);
	}


	/**
	 * The model of a tri-state check box: "selected" means checked, and the
	 * undefined state is neither.
	 */
	public static class TriStateButtonModel
		extends JToggleButton.ToggleButtonModel
	{
		private TriStateBoolean state;

		public TriStateButtonModel() {
			this(TriStateBoolean.UNDEFINED);
		}

		public TriStateButtonModel(TriStateBoolean state) {
			super();
			this.state = (state == null) ? TriStateBoolean.UNDEFINED : state;
		}

		public TriStateBoolean getState() {
			return this.state;
		}

		public void setState(TriStateBoolean state) {
			if (state == null) {
				state = TriStateBoolean.UNDEFINED;
			}
			if (this.state == state) {
				return;
			}
			this.state = state;
			this.fireStateChanged();
		}

		@Override
		public boolean isSelected() {
			return this.getState() == TriStateBoolean.TRUE;
		}

		/**
		 * A click (the button toggles its selection) moves to the next state,
		 * and tells the item listeners when the selection changes.
		 */
		@Override
		public void setSelected(boolean selected) {
			TriStateBoolean current = this.getState();
			if (current == TriStateBoolean.UNDEFINED) {
				this.setState(TriStateBoolean.TRUE);
			}
			else if (current == TriStateBoolean.TRUE) {
				this.setState(TriStateBoolean.FALSE);
			}
			else {
				this.setState(TriStateBoolean.UNDEFINED);
			}
			if (this.isSelected() != (current == TriStateBoolean.TRUE)) {
				this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, this.isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			}
		}
	}
}
