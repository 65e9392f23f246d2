/*
 * Represents one session broker as a tree node and supplies its label, icon, delete and rename
 * actions, quick fixes, properties pane and the list of sessions it manages. That list is a chain
 * of value models. The broker's sessionNames aspect feeds a filter that drops names without a
 * database session, and a transformer then maps each remaining name to its MWSession. initialize
 * creates the quick fix helper that buildQuickFixes relies on. expandWorkbenchContext adds the
 * resource bundles whose keys this node and its panes look up.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.addin.ui.sessions.SessionResourceBundle;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsplugin.ui.common.UiCommonBundle;
import oracle.toplink.workbench.scplugin.ui.RenameSessionAction;
import oracle.toplink.workbench.scplugin.ui.login.LoginResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionBasicResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.clustering.CacheCoordinationResourceBundle;
import oracle.toplink.workbench.scplugin.ui.sessions.DeleteBrokerAction;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionContainerNode;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionsNode;
import oracle.toplink.workbench.uitools.app.FilteringListValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

public final class SessionBrokerNode extends SessionContainerNode<MWSessionBroker> {

    private SessionBrokerQuickFixHelper quickFixHelper;


    public SessionBrokerNode(SessionsNode parent, MWSessionBroker sessionBroker) {
        super(parent, sessionBroker);
    }

    @Override
    protected void addDisplayStringPropertyNamesTo(List<String> displayStringPropertyNames) {
        // Adds 'name' to the superclass's property names that the display string is built from.
        super.addDisplayStringPropertyNamesTo(displayStringPropertyNames);
        displayStringPropertyNames.add("name");
    }

    @Override
    protected FrameworkAction buildDeleteNodeAction(WorkbenchContext workbenchContext) {
        return new DeleteBrokerAction(workbenchContext);
    }

    @Override
    protected String buildDisplayString() {
        // An empty inherited string, for example for a broker with no name, is replaced by the
        // bundle's '(name not specified)' text.
        String displayString = super.buildDisplayString();
        if (StringTools.stringIsEmpty(displayString)) {
            displayString = resourceRepository().getString(SessionBrokerMessages.SessionBrokerNode_NoName);
        }
        return displayString;
    }

    /**
     * Wraps the raw name list. The filter and the removal override below decide which names and
     * which removals reach buildSessionsListHolder.
     */
    private ListValueModel<String> buildFilteredSessionNameListHolder() {
        return new FilteringListValueModel<String>(this.buildSessionNameListHolder()) {

            @Override
            protected boolean accept(String value) {
                // A name passes only when the broker resolves it to a database session and
                // CollectionTools.contains finds it absent from getValue(). Names with no session
                // therefore never reach the transformer.
                MWDatabaseSession session = SessionBrokerNode.this.getValue().databaseSession(value);
                return (session != null) && !CollectionTools.contains(getValue(), value);
            }

            @Override
            protected void itemsRemoved(ListChangeEvent<String> e) {
                // Forwards only names the broker no longer lists, since a removed name can still
                // be present elsewhere in sessionNames. Example: the broker now holds [a, b] and
                // the event removes [b, c]; b is dropped, and a new event removing [c] at the
                // original index is passed on. If every removed name is still listed, nothing is
                // forwarded.
                List<String> sessionNames   = CollectionTools.list(((MWSessionBroker)SessionBrokerNode.this.getValue()).sessionNames());
                List<String> newSessionNames = CollectionTools.list(e.items());

                Iterator<String> iter = newSessionNames.iterator();
                while (iter.hasNext()) {
                    String sessionName = iter.next();

                    if (sessionNames.contains(sessionName)) {
                        iter.remove();
                    }
                }

                if (!newSessionNames.isEmpty()) {
                    e = new ListChangeEvent<>(
                        e.getSource(),
                        e.getListName(),
                        e.getIndex(),
                        newSessionNames
                    );
                    super.itemsRemoved(e);
                }
            }
        };
    }

    @Override
    protected String buildIconKey() {
        return SessionCellRendererAdapter.iconKey(this.getValue());
    }

    @Override
    protected Iterator<ApplicationQuickFix<?>> buildQuickFixes(Problem problem) {
        // quickFixHelper is only assigned in initialize, so this relies on initialize having run.
        // The helper appends one application quick fix for each problem quick fix it recognizes.
        List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>();
        quickFixHelper.addQuickFixes(problem, quickFixes);
        return quickFixes.iterator();
    }

    @Override
    protected FrameworkAction buildRenameNodeAction(WorkbenchContext workbenchContext) {
        return new RenameSessionAction(workbenchContext);
    }

    private ListValueModel<String> buildSessionNameListHolder() {
        // Reads the 'sessionNames' list aspect through this node by calling sessionNames() on the
        // adapted broker.
        return new ListAspectAdapter<String, MWSessionBroker>(this, "sessionNames") {

            @Override
            protected ListIterator<String> getValueFromSubject() {
                return this.subject.sessionNames();
            }
        };
    }

    @Override
    protected ListValueModel<MWSession> buildSessionsListHolder() {
        // transformItem looks each name up again with databaseSession. Names arriving here have
        // already passed the filter's non-null check.
        return new TransformationListValueModelAdapter<MWSession, String>(buildFilteredSessionNameListHolder()) {

            @Override
            protected MWSession transformItem(String item) {
                return SessionBrokerNode.this.getValue().databaseSession(item);
            }
        };
    }

    @Override
    public void delete() {
        // Runs the node's delete action directly, passing a null event.
        this.getDeleteNodeAction(getWorkbenchContext()).actionPerformed(null);
    }

    @Override
    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
        // Each call wraps the previous context with one more resource bundle. The result can then
        // resolve keys from the inherited bundles plus the login, session, basic session, broker,
        // cache coordination and common UI bundles.
        workbenchContext = super.expandWorkbenchContext(workbenchContext);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(LoginResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(SessionBasicResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(SessionBrokerResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(CacheCoordinationResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(UiCommonBundle.class);
        return workbenchContext;
    }

    @Override
    public String helpTopicID() {
        return "session.broker.general.sessions";
    }

    @Override
    protected void initialize(MWSessionBroker value, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext workbenchContext) {
        super.initialize(value, parent, plugin, workbenchContext);
        // The helper keeps the context returned here and passes it to every quick fix it builds.
        this.quickFixHelper = new SessionBrokerQuickFixHelper(this.getWorkbenchContext());
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public boolean isRenameable() {
        return true;
    }

    @Override
    protected Class<? extends PropertiesPane<MWSessionBroker>> propertiesPaneClass() {
        return SessionBrokerTabbedPane.class;
    }

    @Override
    public void rename() {
        // Mirrors delete() by running the rename action with a null event.
        this.getRenameNodeAction(getWorkbenchContext()).actionPerformed(null);
    }
}
