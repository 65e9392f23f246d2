package oracle.toplink.workbench.uitools.swing;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import oracle.toplink.workbench.utility.Assert;

/**
 * This implementation of {@link LabeledComponent} wraps a {@link AbstractButton}
 * so that the label can be abstracted from the type of button used.
 */
public final class LabeledButton implements LabeledComponent {

	/**
	 * The decorated button whose icon and text are updated.
	 */
	private final AbstractButton button;

	/**
	 * Creates a new <code>LabeledButton</code>.
	 *
	 * @param button The button used to display the label information
	 */
	public LabeledButton(AbstractButton button) {
		// The button is stored before the null check. Icon and text are passed straight through,
		// so any null handling is left to the button itself.
		this.button = button;

		Assert.isNotNull(
			button,
			"The button cannot be null"
		);
	}

	public void setIcon(Icon icon) {
		button.setIcon(icon);
	}

	public void setText(String text) {
		button.setText(text);
	}
}
