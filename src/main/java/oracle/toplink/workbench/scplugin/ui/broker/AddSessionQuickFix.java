package oracle.toplink.workbench.scplugin.ui.broker;

import java.util.Iterator;

import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapterWrapper;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * This quick fix pops up a dialog prompting the user to select the sessions
 * to add to the session broker.
 */
final class AddSessionQuickFix extends AbstractApplicationQuickFix<MWSessionBroker> {

    /**
     * Creates a new <code>AddSessionQuickFix</code>.
     *
     * @param context The context to use to obtain resources related to this
     * quick fix
     * @param quickFix The encapsulated <code>QuickFix</code> used to
     * enabled/disable this quick fix
     */
    AddSessionQuickFix(WorkbenchContext context, QuickFix quickFix) {
        super(context, quickFix);
    }

    /**
     * Each selected session is handed to the broker to manage only after the user confirms;
     * cancelling manages none.
     */
    private PostExecution<SessionsListDialog> buildPostExecution() {
        return new PostExecution<SessionsListDialog>() {
            public void execute(SessionsListDialog dialog) {
                if (dialog.wasConfirmed()) {
                    for (Iterator<MWDatabaseSession> iter = dialog.getSelectedItems().iterator(); iter.hasNext();) {
                        source().manage(iter.next());
                    }
                }
            }
        };
    }

    /**
     * Starts empty, so no session is preselected when the dialog opens.
     */
    private CollectionValueModel<MWDatabaseSession> buildSelectedSessionCollectionHolder() {
        return new SimpleCollectionValueModel<MWDatabaseSession>();
    }

    /**
     * The wrapper reuses the general session renderer; the transform is a plain upcast because
     * every database session is a session.
     */
    private CellRendererAdapter<MWDatabaseSession> buildSessionCellRendererAdapter() {
        return new AbstractCellRendererAdapterWrapper<MWDatabaseSession, MWSession>(new SessionCellRendererAdapter(resourceRepository())) {
            protected MWSession transform(MWDatabaseSession value) {
                return value;
            }
        };
    }

    /**
     * Offers only the parent's sessions that are not yet managed, so a session already managed
     * cannot be chosen again.
     */
    private CollectionValueModel<MWDatabaseSession> buildUnmanagedSessionsCollectionHolder() {
        return new ReadOnlyCollectionValueModel<MWDatabaseSession>(source().getParent().unmanagedSessions());
    }

    /**
     * Returns the key used to retrieve the text used to display a description of
     * what the fix will do.
     *
     * @return The key used to retrieve the fix's description's text
     */
    protected String descriptionKey() {
        return "ADD_SESSION_QUICK_FIX_DESCRIPTION";
    }

    /**
     * Returns the key used to retrieve the text used to display this quick fix.
     *
     * @return The key used to retrieve the fix's text
     */
    protected String displayStringKey() {
        return "ADD_SESSION_QUICK_FIX_TEXT";
    }

    public void fix() {
        SessionsListDialog dialog = new SessionsListDialog(workbenchContext(),
            buildUnmanagedSessionsCollectionHolder(),
            buildSelectedSessionCollectionHolder(),
            buildSessionCellRendererAdapter()
        );
        dialog.showDialog(buildPostExecution());
    }
}
