package oracle.toplink.workbench.addin.ui.view;

import javax.swing.JComponent;

/**
 * Keeps track of the main component that makes up the view context. It is
 * generally the view context itself that will build the main component and set
 * it on the view context's pane holder.
 */
public interface PaneHolder {

	/**
	 * Notifies this pane holder that its view has been activated.
	 */
	void activated();

	/**
	 * Returns the main component of this pane holder.
	 * 
	 * @return The main component
	 */
	JComponent component();

	/**
	 * Notifies this pane holder that its view has been deactivated.
	 */
	void deactivated();

	/**
	 * Disposes this pane holder.
	 */
	void dispose();

	/**
	 * Returns the component that can be focused. The main component can normally
	 * be used but it is sometimes a panel whose children have to be traversed to
	 * find the focusable component.
	 * 
	 * @return An focusable component or a helper component that has one or many
	 * children that can be focused
	 */
	JComponent focusableComponent();

	/**
	 * Returns the identifier of the help topic of this pane holder.
	 */
	String helpTopicID();

	/**
	 * Notifies this pane holder that its view has been shown.
	 */
	void shown();
}
