package oracle.toplink.workbench.scplugin;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import oracle.toplink.workbench.framework.AbstractPlugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.app.PreferencesNode;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsPluginConstants;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionsNode;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * The plug-in of the sessions configuration editor: it builds the tree node of a sessions
 * document (a {@link SessionsNode} for an {@link MWSessions}), whose descendants build the session,
 * broker and connection pool nodes, and hands out the properties panes of those nodes.
 * <p>
 * The plug-in works in its own branch of the preferences, named by
 * {@link SessionsPluginConstants#PLUGIN_ID}, which is also the branch read by the sessions
 * contexts of the add-in.
 *
 * @see SessionsPluginFactory
 */
public final class SessionsPlugin
	extends AbstractPlugin
{
	/**
	 * Creates a new <code>SessionsPlugin</code>.
	 *
	 * @param context The context of the application hosting this plug-in
	 */
	SessionsPlugin(ApplicationContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The sessions document is the only kind of model this plug-in is asked to show. The node
	 * works in the given context expanded with the plug-in's resource bundles.
	 */
	public ApplicationNode<? extends NodeModel> buildNode(NodeModel nodeModel, WorkbenchContext workbenchContext) {
		// Any other model is rejected with an exception; there is no fallback node.
		if (nodeModel instanceof MWSessions) {
			return new SessionsNode((MWSessions) nodeModel, this, this.expandWorkbenchContext(workbenchContext));
		}
		throw new IllegalArgumentException("The sessions plug-in cannot build a node for: " + nodeModel);
	}

	/**
	 * Returns the menu of the node this plug-in built for the given subject (or one of its
	 * descendants); the menu is empty when no such node is shown. Its actions run on that node,
	 * as those of a node's right-click menu run on the node clicked, whatever the navigator
	 * selects.
	 */
	public ComponentContainerDescription buildMenuDescription(NodeModel subject, WorkbenchContext workbenchContext) {
		// The node is searched among every project node this plug-in built, not taken from the
		// navigator selection. The menu therefore acts on the subject even when something else is
		// selected.
		ApplicationNode<? extends NodeModel> node = this.nodeFor(subject, workbenchContext);

		if (node == null) {
			// An empty menu, never null, when no shown node holds the subject.
			return new RootMenuDescription();
		}

		// The menu's context swaps in a selection model that reports the subject's node as the
		// selection.
		return node.buildMenuDescription(new MenuWorkbenchContext(workbenchContext, subject));
	}

	/**
	 * The sessions plug-in has no preference pages of its own.
	 */
	public PreferencesNode[] buildPreferencesNodes(PreferencesContext context) {
		// An empty array, never null.
		return new PreferencesNode[0];
	}

	/**
	 * The tool bar buttons of the sessions editor are contributed by its nodes, so the
	 * plug-in itself adds none.
	 */
	public ComponentContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new ToolBarDescription();
	}

	/**
	 * Redirects the preferences to the plug-in's branch and adds the plug-in's resource
	 * bundles (its strings and the messages of the sessions model's problems) and icons to the
	 * repository.
	 */
	@Override
	protected ApplicationContext expandApplicationContext(ApplicationContext context) {
		// Each build returns a new context layered on the previous one, so every step must
		// reassign context or its layer is lost. The icon map is paired with the plug-in's own
		// bundle only.
		context = context.buildRedirectedPreferencesContext(SessionsPluginConstants.PLUGIN_ID);
		context = context.buildExpandedResourceRepositoryContext(SCPluginResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionsPluginResourceBundle.class, new SessionsPluginIconResourceFileNameMap());
		context = context.buildExpandedResourceRepositoryContext(SessionsPluginProblemsResourceBundle.class);
		return context;
	}

	/**
	 * Redirects the preferences of the given context to the plug-in's branch (where the defaults
	 * read by the nodes' actions are) and adds the plug-in's resource bundles and icons to it.
	 */
	private WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// The same four steps as expandApplicationContext, applied to a workbench context. The two
		// must stay in step so the nodes and the application read the same preferences branch and
		// resources.
		workbenchContext = workbenchContext.buildExpandedApplicationContextWorkbenchContext(workbenchContext.getApplicationContext().buildRedirectedPreferencesContext(SessionsPluginConstants.PLUGIN_ID));
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(SCPluginResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(SessionsPluginResourceBundle.class, new SessionsPluginIconResourceFileNameMap());
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(SessionsPluginProblemsResourceBundle.class);
		return workbenchContext;
	}

	/**
	 * Sets the default names given to a new session and to a new sessions document.
	 */
	@Override
	protected void initializePreferences() {
		Preferences preferences = this.preferences();
		// The default session name is a string from the resource repository; the default document
		// name is a fixed constant.
		preferences.setDefault(SessionsPluginConstants.NEW_NAME_SESSION_PREFERENCE, this.resourceRepository().getString("SCPLUGIN_NEW_NAME_SESSION"));
		preferences.setDefault(SessionsPluginConstants.NEW_NAME_SESSIONS_PREFERENCE, SessionsPluginConstants.UNTITLED_FILE_NAME);
	}

	/**
	 * Returns the node, among the project nodes this plug-in built, that shows the given
	 * subject, or <code>null</code> if none does.
	 */
	private ApplicationNode<? extends NodeModel> nodeFor(NodeModel subject, WorkbenchContext workbenchContext) {
		// The first project node holding the subject wins, searched in the order the node manager
		// gives them.
		for (ApplicationNode<? extends NodeModel> projectNode : workbenchContext.getNodeManager().projectNodesFor(this)) {
			ApplicationNode<? extends NodeModel> node = projectNode.descendantNodeForValue(subject);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "SessionsPlugin";
	}


	// ********** inner classes **********

	/**
	 * The workbench context of the actions of a menu built for a subject: their selection is the
	 * subject's node.
	 */
	private final class MenuWorkbenchContext extends WorkbenchContextWrapper {
		private final NavigatorSelectionModel selectionModel;

		MenuWorkbenchContext(WorkbenchContext delegate, NodeModel subject) {
			super(delegate);
			// Built once per menu context; the subject's node itself is looked up on each query.
			this.selectionModel = new MenuSelectionModel(delegate, subject);
		}

		@Override
		public NavigatorSelectionModel getNavigatorSelectionModel() {
			return this.selectionModel;
		}
	}

	/**
	 * Gives the subject's node (looked up when asked, so a reverted document's new node) as the
	 * selection; the navigator's own selection model selects and expands the nodes the actions
	 * add.
	 */
	private final class MenuSelectionModel implements NavigatorSelectionModel {
		private final WorkbenchContext workbenchContext;
		private final NodeModel subject;

		MenuSelectionModel(WorkbenchContext workbenchContext, NodeModel subject) {
			super();
			this.workbenchContext = workbenchContext;
			this.subject = subject;
		}

		private NavigatorSelectionModel navigatorSelectionModel() {
			return this.workbenchContext.getNavigatorSelectionModel();
		}

		@SuppressWarnings("unchecked")
		public ApplicationNode<? extends NodeModel>[] getSelectedNodes() {
			// Looked up on every call, not cached, so after a revert the node now showing the
			// subject is returned. The array is empty when no node shows it.
			ApplicationNode<? extends NodeModel> node = SessionsPlugin.this.nodeFor(this.subject, this.workbenchContext);
			return (node == null) ? new ApplicationNode[0] : new ApplicationNode[] { node };
		}

		@SuppressWarnings("unchecked")
		public ApplicationNode<? extends NodeModel>[] getSelectedProjectNodes() {
			ApplicationNode<? extends NodeModel>[] nodes = this.getSelectedNodes();
			// The project root of the single node, or the same empty array when nothing is found.
			return (nodes.length == 0) ? nodes : new ApplicationNode[] { nodes[0].getProjectRoot() };
		}

		public void addTreeSelectionListener(TreeSelectionListener listener) {
			// Listeners, expansion and selection changes go to the navigator's own model. Nodes
			// selected through these calls therefore show in the navigator but not in
			// getSelectedNodes().
			this.navigatorSelectionModel().addTreeSelectionListener(listener);
		}

		public void removeTreeSelectionListener(TreeSelectionListener listener) {
			this.navigatorSelectionModel().removeTreeSelectionListener(listener);
		}

		public void expandNode(ApplicationNode<? extends NodeModel> node) {
			this.navigatorSelectionModel().expandNode(node);
		}

		public TreePath[] getSelectionPaths() {
			// These are the navigator's paths, which can differ from what getSelectedNodes()
			// reports.
			return this.navigatorSelectionModel().getSelectionPaths();
		}

		public void setSelectionPaths(TreePath[] paths) {
			this.navigatorSelectionModel().setSelectionPaths(paths);
		}

		public void setSelectedNode(ApplicationNode<? extends NodeModel> node) {
			this.navigatorSelectionModel().setSelectedNode(node);
		}

		public void pushExpansionState() {
			this.navigatorSelectionModel().pushExpansionState();
		}

		public void popAndRestoreExpansionState() {
			this.navigatorSelectionModel().popAndRestoreExpansionState();
		}

		public void popAndRestoreExpansionState(ApplicationNode<? extends NodeModel> oldNode, ApplicationNode<? extends NodeModel> morphedNode) {
			this.navigatorSelectionModel().popAndRestoreExpansionState(oldNode, morphedNode);
		}
	}
}
