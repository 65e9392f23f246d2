/*
 * Shows a wizard in a dialog owned by the IDE main window and lets a traversable policy block
 * closing: while the policy reports the page as not traversable, a request to hide the dialog
 * cancels the running command instead.
 */
package oracle.toplink.workbench.addin.wizard;

import javax.swing.JButton;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.ide.Ide;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;

final class TopLinkWizardDialog extends WizardDialog implements DialogHolder.Dialog {

    private TraversablePolicy traversablePolicy;

    TopLinkWizardDialog(BaseWizard wizard, TraversablePolicy traversablePolicy) {
        super(wizard, Ide.getMainWindow());
        this.traversablePolicy = traversablePolicy;
    }

    public void focusCancelButton() {
        UITools.asyncExec(new Runnable() {
            public void run() {
                try {
                    // The Cancel button is read by reflection from a private field of the wizard,
                    // and any failure there is ignored.
                    JButton button = (JButton) ClassTools.getFieldValue(getWizard(), "_cancel");
                    button.grabFocus();
                }
                catch (Throwable exception) {
                    // Not much we can do
                }
            }
        });
    }

    public void setVisible(boolean visible) {

        // Showing always proceeds; hiding is refused only while the policy is not traversable, so
        // the dialog stays open and just the command is cancelled.
        if ((visible == false) && (traversablePolicy.isTraversable() == false)) {
            if (Tracing.booleanDebugOption("/debug/ui/wizard")) {
                Tracing.log("TopLinkWizardDialog.Cancelling running command"); //$NON-NLS-1$
            }

            traversablePolicy.cancel();
        }
        else {
            super.setVisible(visible);
        }
    }
}
