package oracle.toplink.workbench.addin.wizard;

import java.awt.Window;

/**
 * This interface wraps an {@link AbstractDialog} or a wizard so the
 * {@link AbstractWizardTemplatePane} (or any {@link AbstractWorkbenchDialog})
 * does not have to know which one of the two it is.
 *
 */
public interface DialogHolder {

    /**
     * An internal <code>DialogHolder</code> object to represent the state of no
     * dialog.
     */
    public static final DialogHolder NULL_DIALOG_HOLDER = new DialogHolder() {

        // Null object: every action is a no-op and runDialog reports success without showing
        // anything.
        public void dispose() {}

        public void focusCancelButton() {}

        public Window getDialog() {
            return null;
        }

        public boolean runDialog() {
            // Returning true means callers treat the missing dialog as a completed run.
            return true;
        }
    };

    /**
     * Disposes the inner dialog itself.
     */
    void dispose();

    /**
     * Requests that the Cancel button be focused.
     */
    void focusCancelButton();

    /**
     * Returns the inner dialog itself that is hidden behind this holder.
     *
     * @return Either a {@link AbstractDialog} or a wizard
     */
    Window getDialog();

    /**
     * Runs either a wizard or a dialog.
     *
     * @return <code>true</code> if the execution ended with a successful state;
     * <code>false</code> otherwise
     */
    boolean runDialog();

    /**
     * This simple interface has the requested methods to be implemented by the
     * underlying wizard/dialog that is being wrapped by the dialog holder.
     *
     */
    interface Dialog {

        /**
         * Disposes the inner window.
         */
        void dispose();

        /**
         * Requests the focus to be set to the Cancel button.
         */
        void focusCancelButton();

        /**
         * Displays the inner window, waiting for the user to exit it before
         * continuing.
         *
         * @return <code>true</code> if the OK step is the result of the window
         * being closed; <code>false</code> if the Cancel step should continue
         */
        boolean runDialog();
    }
}
