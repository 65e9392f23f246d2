package oracle.toplink.workbench.uitools.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.Assert;

/**
 * <code>LabeledComponentUpdater</code> is responsible to update the icon and
 * text of a {@link LabeledComponent} when the {@link ValueModel}s holding them
 * change. This makes it possible to update a {@link javax.swing.JLabel} or a
 * {@link oracle.javatools.ui.Header} without having to lock in the
 * implementation to a specific component. Here is a sample on how to use the
 * LabeledComponentUpdater to create a JLabel whose text and icon are updated
 * by ValueModels:
 * <p><pre><code>
 *
 * private JLabel buildLabel() {
 * 	JLabel label = new JLabel();
 *
 * 	// Create one LabeledComponent for the one JLabel
 * 	LabeledComponent component = new LabeledLabel(label);
 *
 * 	// Build the LabeledComponentUpdater
 * 	LabeledComponentUpdater updater = new LabeledComponentUpdater(
 * 		component,
 * 		textHolder,
 * 		iconHolder
 * 	);
 *
 * 	return label;
 * }
 *
 * </code></pre><p>
 *
 * @see LabeledComponent
 */
public final class LabeledComponentUpdater {

	/**
	 * The {@link LabeledComponent} wrapping the Swing component whose icon and
	 * text will be updated whenever they change.
	 */
	private LabeledComponent labeledComponent;

	/**
	 * Creates a new <code>LabeledComponentUpdater</code> which decorates the
	 * specified {@link LabeledComponent} by listening to the text
	 * {@link ValueModel}'s "value" property.
	 *
	 * @param component The component to decorate
	 * @param textHolder The ValueModel whose value represents the text to
	 * display
	 */
	public LabeledComponentUpdater(LabeledComponent component,
								   ValueModel<String> textHolder) {
		// No icon holder is given, so only the text is tracked and this updater never touches the
		// component's icon.
		this(
			component,
			textHolder,
			null
		);
	}

	/**
	 * Creates a new <code>LabeledComponentUpdater</code> which decorates the
	 * specified {@link LabeledComponent} by listening to the icon
	 * {@link ValueModel}'s "value" property and the text {@link ValueModel}'s
	 * "value" property.
	 *
	 * @param component The component to decorate
	 * @param textHolder The ValueModel whose value represents the text to
	 * display
	 * @param iconHolder The ValueModel whose value represents the icon to
	 * display, can be <code>null</code>
	 */
	public LabeledComponentUpdater(LabeledComponent component,
								   ValueModel<String> textHolder,
								   ValueModel<? extends Icon> iconHolder) {
		// initialize takes the icon holder before the text holder, the reverse of this
		// constructor's parameter order.
		initialize(
			component,
			iconHolder,
			textHolder
		);
	}

	/**
	 * Creates the {@link PropertyChangeListener} used to be notified when the
	 * value of an icon {@link ValueModel} changes.
	 *
	 * @return A new {@link PropertyChangeListener} that listens to changes of
	 * the "value" property of one of the {@link ValueModel}'s initialized in this
	 * object
	 */
	private PropertyChangeListener buildIconListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// The holder is expected to publish only Icon values, or this cast fails. A null
				// new value is forwarded unchanged to the component.
				setIcon((Icon) e.getNewValue());
			}
			public @Override String toString() {
				return "LabeledComponentUpdater.IconPropertyChangeListener"; //$NON-NLS-1$
			}
		};
	}

	/**
	 * Creates the {@link PropertyChangeListener} used to be notified when the
	 * value of a text {@link ValueModel} changes.
	 *
	 * @return A new {@link PropertyChangeListener} that listens to changes of
	 * the "value" property of one of the {@link ValueModel}'s initialized in this
	 * object
	 */
	private PropertyChangeListener buildTextListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// A null text is forwarded unchanged. LabeledHeader turns it into an empty string,
				// while the other wrappers pass it on as is.
				setText((String) e.getNewValue());
			}
			public @Override String toString() {
				return "LabeledComponentUpdater.TextPropertyChangeListener"; //$NON-NLS-1$
			}
		};
	}

	/**
	 * Initializes the state of this <code>LabeledComponentUpdater</code>.
	 *
	 * @param component The decorated component whose text and icon are going
	 * to be updated
	 * @param iconHolder The {@link ValueModel} representing the icon
	 * @param textHolder The {@link ValueModel} representing the text
	 */
	private void initialize(LabeledComponent component,
	                        ValueModel<? extends Icon> iconHolder,
	                        ValueModel<String> textHolder) {

		Assert.isNotNull(
			component,
			"The LabeledComponent cannot be null"
		);

		Assert.isNotNull(
			textHolder,
			"The text holder cannot be null"
		);

		// Must be assigned before the listeners are registered and the first values pushed, since
		// both paths go through setText and setIcon, which use this field.
		labeledComponent = component;

		// Listen to changes of the model
		textHolder.addPropertyChangeListener("value", buildTextListener());

		// Initialize the component with the current text
		setText(textHolder.getValue());

		// The icon holder is optional. Without it, the component keeps whatever icon it already
		// had.
		if (iconHolder != null) {
			// Listen to changes of the model
			iconHolder.addPropertyChangeListener("value", buildIconListener());

			// Pushes the current icon now, so the component is correct before the first change
			// event arrives.
			setIcon(iconHolder.getValue());
		}
	}

	/**
	 * Changes the {@link Icon} held by the wrapped component to the given
	 * one.
	 *
	 * @param newIcon The new {@link Icon} to hold by the component
	 */
	private void setIcon(Icon newIcon) {
		labeledComponent.setIcon(newIcon);
	}

	/**
	 * Changes the text held by the wrapped component to the given one.
	 *
	 * @param newText The new text to hold by the component
	 */
	private void setText(String newText) {
		labeledComponent.setText(newText);
	}
}
