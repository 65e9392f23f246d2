package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;

import oracle.toplink.workbench.utility.command.Command;

/**
 * A common API that matches {@link TopLinkDialogPane} and {@link TopLinkWizardTraversable}.
 *
 */
interface TraversablePolicy {
	/**
	 * Both the wizard and dialog policies implement this, so the container can cancel work and
	 * drive focus either way.
	 */
	void cancel();
	void focusCancelButton();
	Component getComponent();
	boolean isTraversable();
	void setCommand(Command command);
	void setComponent(Component component);
	void setTraversable(boolean traversable);
}
