package oracle.toplink.workbench.addin.wizard;

import java.awt.Window;

/**
 * This implementation wraps the {@link TopLinkWizardDialog}, which adapts the
 * regular Oracle wizard.
 *
 */
final class WizardDialogHolder implements DialogHolder {

    /** The internal dialog which this holder is wrapping. */
    private DialogHolder.Dialog dialog;

    /**
     * Creates a new <code>WizardDialogHolder</code>.
     *
     * @param dialog The dialog to be wrapped
     */
    WizardDialogHolder(DialogHolder.Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.DialogHolder#dispose()
     */
    public void dispose() {
        dialog.dispose();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.DialogHolder#focusCancelButton()
     */
    public void focusCancelButton() {
        dialog.focusCancelButton();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.DialogHolder#getDialog()
     */
    public Window getDialog() {
        // Assumes the wrapped dialog is also a Window, as TopLinkWizardDialog is; any other
        // implementation fails this cast.
        return (Window) dialog;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.DialogHolder#runDialog()
     */
    public boolean runDialog() {
        return dialog.runDialog();
    }
}
