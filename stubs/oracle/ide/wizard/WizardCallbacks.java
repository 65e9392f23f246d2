package oracle.ide.wizard;

import java.awt.Component;

/**
 * Stand-in for the IDE host's wizard callbacks, through which a page moves the wizard and sets
 * its buttons.
 */
public interface WizardCallbacks {

	void nextPage();

	void previousPage();

	void wizardEnableButtons(boolean back, boolean next, boolean finish);

	void wizardSetInitialFocus(Component component);
}
