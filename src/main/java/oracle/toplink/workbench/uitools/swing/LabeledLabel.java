package oracle.toplink.workbench.uitools.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

import oracle.toplink.workbench.utility.Assert;

/**
 * This implementation of {@link LabeledComponent} wraps a {@link JLabel} so that
 * the {@link LabeledComponentUpdater} can update the {@link JLabel} without
 * having to create an entirely new {@link JLabel}.
 */
public final class LabeledLabel implements LabeledComponent {

	/**
	 * The decorated label whose icon and text are updated.
	 */
	private final JLabel label;

	/**
	 * Creates a new <code>LabeledLabel</code>.
	 *
	 * @param label The label used to display the icon and text
	 */
	public LabeledLabel(JLabel label) {
		// The label is stored before the null check.
		this.label = label;

		Assert.isNotNull(
			label,
			"The label cannot be null"
		);
	}

	public void setIcon(Icon icon) {
		label.setIcon(icon);
	}

	public void setText(String text) {
		// Null text is passed straight to the JLabel. Unlike LabeledHeader, no empty string is
		// substituted.
		label.setText(text);
	}
}
