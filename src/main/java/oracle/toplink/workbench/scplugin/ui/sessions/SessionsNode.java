package oracle.toplink.workbench.scplugin.ui.sessions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.ui.sessions.SessionResourceBundle;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarButtonGroupDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.scplugin.SessionsPlugin;
import oracle.toplink.workbench.scplugin.ui.SessionPluginNode;
import oracle.toplink.workbench.scplugin.ui.broker.SessionBrokerNode;
import oracle.toplink.workbench.uitools.app.FilteringListValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This node holds other session nodes representing the sessions of a project or document.
 *
 * @see SessionsGeneralPane
 */
public final class SessionsNode
	extends SessionContainerNode<MWSessions>
{
	/**
	 * Holds the quick fixes available to the problems of this node.
	 */
	private SessionsQuickFixHelper quickFixHelper;

	/**
	 * Creates a new <code>SessionsNode</code>.
	 *
	 * @param sessions The persistent model that is represented by this node
	 * @param plugin The <code>SessionsPlugin</code>
	 * @param workbenchContext The context used to retrieve interesting
	 * information about the working environment, such as the preferences
	 * or the <code>Selection</code>
	 */
	public SessionsNode(MWSessions sessions,
                        SessionsPlugin plugin,
                        WorkbenchContext workbenchContext) {
		super(sessions, plugin, workbenchContext);
	}

	private ListValueModel<MWSession> buildActualSessionsListHolder() {
		// Adapts the model's "sessions" list aspect. This holder includes sessions that a broker
		// manages; filtering happens further up the chain.
		return new ListAspectAdapter<MWSession, MWSessions>(this, "sessions") {
			@Override
			@SuppressWarnings("unchecked")
			protected ListIterator<MWSession> getValueFromSubject() {
				return subject.sessions();
			}
			@Override
			protected int sizeFromSubject() {
				return subject.sessionsSize();
			}
			@Override
			public String toString() {
				return "SessionsNode.buildSessionListHolder()";
			}
		};
	}

	@Override
	protected FrameworkAction buildDeleteNodeAction(WorkbenchContext context) {
		// This node has no delete action, so the sessions root cannot be removed from the tree.
		return null;
	}

	@Override
	protected String buildDisplayString() {
		String displayString = super.buildDisplayString();
		URL location = getValue().getLocation();

		// The read-only suffix is added only when the file exists and cannot be written, so a
		// location that has not been saved yet keeps the plain display string.
		if (URLFileSystem.exists(location) && ! URLFileSystem.canWrite(location)) {
			displayString =
				resourceRepository().getString("SESSIONS_NODE_DISPLAY_STRING_READ_ONLY", new String[] { displayString });
		}

		return displayString;
	}

	@Override
	protected String buildIconKey() {
		return "sessions";
	}

	/**
	 * Creates the <code>MenuDescription</code> containing the actions that will be
	 * available to the user by right-clicking on this node.
	 *
	 * @param context The <code>WorkbenchContext</code> is a context object
	 * that can be used to retrieve interesting information about the workbench,
	 * such as the application context or the selection manager context.
	 * @return The <code>GroupContainerDescription</code> containing the actions
	 * that can be executed on this node
	 */
	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {

	    // The context is expanded so that the actions and the help group are built with this
	    // node's resource bundles.
	    WorkbenchContext wrappedContext = buildLocalWorkbenchContext(context);
		RootMenuDescription desc = new RootMenuDescription();

		MenuGroupDescription newGroup = new MenuGroupDescription();
		newGroup.add(getAddSessionAction(wrappedContext));
		newGroup.add(getAddBrokerAction(wrappedContext));

		// The two creation actions are nested in a "New" submenu. That submenu sits in its own
		// group ahead of the help group.
		MenuDescription newMenu = new MenuDescription(resourceRepository().getString("SESSIONS_NODE_NEW_MENU"),
		                                              null,
		                                              resourceRepository().getMnemonic("SESSIONS_NODE_NEW_MENU"),
		                                              EmptyIcon.SMALL_ICON);
		newMenu.add(newGroup);

		MenuGroupDescription newItemGroup = new MenuGroupDescription();
		newItemGroup.add(newMenu);

		desc.add(newItemGroup);
		desc.add(buildHelpMenuGroup(wrappedContext));
		return desc;
	}

	@Override
	protected Iterator<ApplicationQuickFix<?>> buildQuickFixes(Problem problem) {
		// A fresh list is built for each problem; quick fixes that the helper does not recognise
		// are left out, so the iterator may be empty.
		List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>();
		quickFixHelper.addQuickFixes(problem, quickFixes);
		return quickFixes.iterator();
	}

	@Override
	protected FrameworkAction buildRenameNodeAction(WorkbenchContext context) {
		// This node has no rename action either; it mirrors the sessions document and has no name
		// of its own to edit.
		return null;
	}

	@Override
	protected SessionPluginNode<? extends MWSession> buildSessionNode(MWSession session) {
		// Brokers need their own node type and are cast to MWSessionBroker; any other session type
		// falls back to the node built by the superclass.
		if (session.getType() == SessionType.BROKER) {
			return new SessionBrokerNode(this, (MWSessionBroker) session);
		}

		return super.buildSessionNode(session);
	}

	@Override
	protected ListValueModel<MWSession> buildSessionsListHolder() {
		// Brokered sessions are hidden here: the filter keeps only sessions whose "managed" flag
		// is false, and because the wrapped holder listens to that flag, a session that a broker
		// starts or stops managing leaves or rejoins this list.
		return new FilteringListValueModel<MWSession>(buildUnmanagedSessionListHolder()) {
			@Override
			protected boolean accept(MWSession value) {
				return ! value.isManaged();
			}
			@Override
			public String toString() {
				return "SessionsNode.buildSessionsListHolder()";
			}
		};
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
	    WorkbenchContext wrappedContext = buildLocalWorkbenchContext(context);
		ToolBarDescription description = new ToolBarDescription();
		ToolBarButtonGroupDescription addGroup = new ToolBarButtonGroupDescription();
		// The toolbar offers the same two creation actions as the context menu, without the help
		// group.
		addGroup.add(getAddSessionAction(wrappedContext));
		addGroup.add(getAddBrokerAction(wrappedContext));
		description.add(addGroup);
		return description;
	}

	/**
	 * Returns a <code>ListValueModel</code> that holds the model's sessions and
	 * listens to the "managed" property of each of them.
	 *
	 * @return A ListValueModel<MWSession> of the model's sessions
	 */
	private ListValueModel<MWSession> buildUnmanagedSessionListHolder() {
		// Wrapping the list adapter lets the change in an item's "managed" property be reported as
		// a change of the list itself; without this the filter above would only be re-run when
		// sessions are added or removed.
		return new ItemPropertyListValueModelAdapter<MWSession>
			(buildActualSessionsListHolder(), "managed") {

			@Override
			public String toString() {
				return "SessionsNode.buildUnmanagedSessionListHolder()";
			}
		};
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		// The superclass context is expanded first, then both bundles are layered on, so the keys
		// used by this node, such as "SESSIONS_NODE_NEW_MENU", resolve from this context.
		context = super.expandWorkbenchContext(context);
		context = context.buildExpandedResourceRepositoryContext(SessionsResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
		return context;
	}

	/**
	 * Returns the action for creating a new broker.
	 *
	 * @param context The <code>WorkbenchContext</code> is a context object that can be used to retrieve interesting
	 * information about the workbench, such as the application context or the selection manager context
	 * @return The action used to create a new session broker
	 */
	private FrameworkAction getAddBrokerAction(WorkbenchContext context) {
		return new NewSessionBrokerAction(context);
	}

	/**
	 * Returns the action for creating a new session.
	 *
	 * @param context The <code>WorkbenchContext</code> is a context object that can be used to retrieve interesting
	 * information about the workbench, such as the application context or the selection manager context
	 * @return The action used to create a new session
	 */
	private FrameworkAction getAddSessionAction(WorkbenchContext context) {
		NewSessionAction action = new NewSessionAction(context);
		// The new session is selected in the tree once it is created. It is not placed under a
		// broker, since this node lists only unmanaged sessions.
		action.setSelectNode(true);
		action.setManageByBroker(false);
		return action;
	}

	@Override
	public String helpTopicID() {
		return "sessions";
	}

	/**
	 * Initializes this node.
	 */
	@Override
	protected void initialize(MWSessions value,
	                          TreeNodeValueModel<? extends NodeModel> parent,
						      Plugin plugin,
						      WorkbenchContext context) {

		super.initialize(value, parent, plugin, context);
		// The helper is created after super.initialize, so getWorkbenchContext() already returns
		// the node's context; buildQuickFixes depends on this field being set.
		this.quickFixHelper = new SessionsQuickFixHelper(getWorkbenchContext());
	}

	@Override
	protected Class<? extends PropertiesPane<MWSessions>> propertiesPaneClass() {
		return SessionsGeneralPane.class;
	}
}
