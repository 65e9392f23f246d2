package oracle.toplink.workbench.scplugin.ui.broker;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * This quick fix removes the session name at a specific index, where the index
 * is stored as a quick fix argument.
 */
final class RemoveNoSessionNameQuickFix extends AbstractApplicationQuickFix<MWSessionBroker> {

    /**
     * Creates a new <code>RemoveNoSessionNameQuickFix</code>.
     *
     * @param context The context to use to obtain resources related to this
     * quick fix
     * @param quickFix The encapsulated <code>QuickFix</code> used to
     * enabled/disable this quick fix
     */
    RemoveNoSessionNameQuickFix(WorkbenchContext context, QuickFix quickFix) {
        super(context, quickFix);
    }

    /*
     * @see AbstractApplicationQuickFix#descriptionArguments()
     */
    protected Object[] descriptionArguments() {
        return quickFixArguments();
    }

    /**
     * Returns the key used to retrieve the text used to display a description of
     * what the fix will do.
     *
     * @return The key used to retrieve the fix's description's text
     */
    protected String descriptionKey() {
        return "REMOVE_NO_SESSION_NAME_QUICK_FIX_DESCRIPTION";
    }

    /*
     * @see AbstractApplicationQuickFix#displayStringArguments()
     */
    protected Object[] displayStringArguments() {
        return quickFixArguments();
    }

    /**
     * Returns the key used to retrieve the text used to display this quick fix.
     *
     * @return The key used to retrieve the fix's text
     */
    protected String displayStringKey() {
        return "REMOVE_NO_SESSION_NAME_QUICK_FIX_TEXT";
    }

    /**
     * The argument must be an Integer index into the broker's session name list, or the cast
     * fails; removal goes by position, not by name.
     */
    public void fix() {

        // Retrieve the index of the session name to remove
        int index = ((Integer) quickFixArgument()).intValue();

        // Remove the session name at the specified index
        source().removeSessionName(index);
    }
}
