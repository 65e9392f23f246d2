package oracle.toplink.workbench.scplugin.ui.broker;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.scplugin.ui.sessions.NewSessionAction;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * This quick fix creates a <code>Session</code>, whose name is stored as a
 * quick fix argument, and has it managed by the session broker.
 */
final class CreateSessionQuickFix extends AbstractApplicationQuickFix<MWSessionBroker> {

    /**
     * Creates a new <code>CreateSessionQuickFix</code>.
     *
     * @param context The context to use to obtain resources related to this
     * quick fix
     * @param quickFix The encapsulated <code>QuickFix</code> used to
     * enabled/disable this quick fix
     */
    CreateSessionQuickFix(WorkbenchContext context, QuickFix quickFix) {
        super(context, quickFix);
    }

    /**
     * Returns the key used to retrieve the text used to display a description of
     * what the fix will do.
     *
     * @return The key used to retrieve the fix's description's text
     */
    protected String descriptionKey() {
        return "CREATE_SESSION_QUICK_FIX_DESCRIPTION";
    }

    /**
     * Returns the key used to retrieve the text used to display this quick fix.
     *
     * @return The key used to retrieve the fix's text
     */
    protected String displayStringKey() {
        return "CREATE_SESSION_QUICK_FIX_TEXT";
    }

    /**
     * The session name comes from the quick fix argument and must be a String, or the cast fails.
     */
    public void fix() {
        NewSessionAction action = new NewSessionAction(workbenchContext());

        String sessionName = (String) quickFixArgument();

        action.setSessionName(sessionName);
        // An existing session with the same name is kept rather than overwritten, the new session
        // is put under the broker, and the tree selection is left unchanged.
        action.setOverrideExistingSessionName(false);
        action.setManageByBroker(true);
        action.setSelectNode(false);
        action.run();
    }
}
