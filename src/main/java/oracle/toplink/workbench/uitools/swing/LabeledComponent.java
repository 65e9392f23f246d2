package oracle.toplink.workbench.uitools.swing;

import javax.swing.Icon;

/**
 * <code>LabeledComponent</code> is simply a common interface used by
 * {@link LabeledComponentUpdater}, which links a Swing component's
 * icon and text with a {@link oracle.toplink.workbench.uitools.app.ValueModel}'s
 * value. However, the end-developer is determining which Swing component to use
 * as the graphical decorator to display the icon and text that represents the
 * value held by the value holder. This implementation is done simply to abstract
 * the use of the Swing component from the actual updating of its visible properties.
 *
 * @see LabeledComponentUpdater
 */
public interface LabeledComponent {

	/**
	 * Changes the icon which will be shown beside the text.
	 *
	 * @param newIcon The new {@link Icon} to display by the text
	 */
	void setIcon(Icon newIcon);

	/**
	 * Changes the text which will be displayed.
	 *
	 * @param newText The new text to display
	 */
	void setText(String newText);
}
