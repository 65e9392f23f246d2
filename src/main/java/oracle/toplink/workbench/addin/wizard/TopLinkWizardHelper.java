package oracle.toplink.workbench.addin.wizard;

import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandProgressListener;

/**
 * This helper is capable of completely hiding the Oracle wizard API and instead
 * present a new API that is pure TopLink. The <code>TopLinkWizardPane</code>
 * and <code>TopLinkWizards</code> are using this <code>TopLinkWizardHelper</code>
 * object to communicate with each other.
 *
 * @see WizardPaneContainer
 */
interface TopLinkWizardHelper {
    /**
     * Gives the TopLink panes the listeners and handler they need without depending on the Oracle
     * wizard API.
     */
    CommandChangeListener getCommandChangeListener();
    CommandProgressListener getCommandProgressListener();
    ExceptionHandler getExceptionHandler();
}
