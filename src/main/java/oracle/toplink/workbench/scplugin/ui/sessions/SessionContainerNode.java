/*
 * Builds a tree node whose children are nodes for the sessions of a persistence model. A subclass
 * supplies the raw sessions through buildSessionsListHolder. The node then wraps that list three
 * times: each session becomes a node chosen by its type, each node's displayString changes are
 * forwarded, and a sorting adapter sits on top. The whole chain is built once in initialize and
 * kept in childrenModel, which getChildrenModel returns. The node offers no delete action.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSession;
import oracle.toplink.workbench.scplugin.SessionsPlugin;
import oracle.toplink.workbench.scplugin.ui.SessionPluginNode;
import oracle.toplink.workbench.scplugin.ui.session.DatabaseSessionNode;
import oracle.toplink.workbench.scplugin.ui.session.ServerSessionNode;
import oracle.toplink.workbench.scplugin.ui.session.UnknownSessionNode;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter2;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;

public abstract class SessionContainerNode<T extends MWPersistenceModel> extends SessionPluginNode<T> {

    /**
     * The sorted chain of child nodes; it is assigned only in initialize and stays null until that
     * runs.
     */
    private ListValueModel<SessionPluginNode<? extends MWSession>> childrenModel;


    /**
     * Used when the container sits under another plugin node rather than directly under the root.
     */
    protected SessionContainerNode(SessionPluginNode<? extends MWPersistenceModel> parent, T model) {
        super(parent, model);
    }

    /**
     * Top-level form: the parent is the root node taken from the workbench context's node manager.
     */
    public SessionContainerNode(T model, SessionsPlugin plugin, WorkbenchContext workbenchContext) {
        super(workbenchContext.getNodeManager().getRootNode(), model, plugin, workbenchContext);
    }

    @Override
    protected FrameworkAction buildDeleteNodeAction(WorkbenchContext workbenchContext) {
        // Null here means no delete action is built for this container node.
        return null;
    }

    /**
     * Wraps the node list so that a change to any child's displayString property is reported on
     * the list, which lets the sorting adapter above it see renamed nodes.
     */
    private ListValueModel<SessionPluginNode<? extends MWSession>> buildDisplayStringSessionNodeListHolder() {
        return new ItemPropertyListValueModelAdapter<SessionPluginNode<? extends MWSession>>(
            buildSessionNodeListHolder(),
            "displayString"
        );
    }

    /**
     * Maps a session to its node by type: SERVER gives ServerSessionNode and DATABASE gives
     * DatabaseSessionNode. Every other type falls to the default branch, which casts to
     * MWUnknownSession, so a session of another class there throws ClassCastException. Subclasses
     * may override this to add types.
     */
    protected SessionPluginNode<? extends MWSession> buildSessionNode(MWSession session) {

        switch (session.getType()) {
            case SERVER :
                return new ServerSessionNode(this, (MWServerSession) session);

            case DATABASE :
                return new DatabaseSessionNode<MWDatabaseSession>(this, (MWDatabaseSession) session);

            default :
                return new UnknownSessionNode(this, (MWUnknownSession) session);
        }
    }

    /**
     * Each session in the subclass's list is turned into its node through buildSessionNode as the
     * list is read or changes.
     */
    private ListValueModel<SessionPluginNode<? extends MWSession>> buildSessionNodeListHolder() {
        return new TransformationListValueModelAdapter<SessionPluginNode<? extends MWSession>, MWSession>(
            buildSessionsListHolder()
        ) {
            @Override
            protected SessionPluginNode<? extends MWSession> transformItem(MWSession session) {
                return buildSessionNode(session);
            }
        };
    }

    /**
     * Subclass hook giving the sessions this container shows; it is called once, while the
     * children chain is built.
     */
    protected abstract ListValueModel<MWSession> buildSessionsListHolder();

    /**
     * Order of the chain, from the bottom up: subclass sessions, then transformation to nodes,
     * then displayString forwarding, then sorting.
     */
    private ListValueModel<SessionPluginNode<? extends MWSession>> buildSortedChildrenModel() {
        return new SortedListValueModelAdapter2<SessionPluginNode<? extends MWSession>>(
            buildDisplayStringSessionNodeListHolder()
        ) {
            @Override
            public String toString() {
                // Gives the adapter a fixed string form naming the method that built it.
                return "SessionContainerNode.buildSortedChildrenModel()";
            }
        };
    }

    @Override
    public ListValueModel<SessionPluginNode<? extends MWSession>> getChildrenModel() {
        return childrenModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initialize() {
        super.initialize();
        // Built after the superclass setup has run; calls to getChildrenModel made before this
        // line get null.
        childrenModel = buildSortedChildrenModel();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
        // The unchecked suppression covers returning a plain class literal where a wildcard-typed
        // PropertiesPane class is declared.
        return SessionsGeneralPane.class;
    }
}
