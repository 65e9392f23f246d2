/*
 * Tree node of one connection pool, whose label and icon come from the pool's name and type.
 * Renaming and deleting go through framework actions taken from the node's workbench context.
 * Quick fixes come from a helper created in initialize, so buildQuickFixes relies on initialize
 * having run first. The node's context is extended with the login, session login, session and
 * connection pool resource bundles, and its properties are shown in ConnectionPoolTabbedPane.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.scplugin.ui.SessionPluginNode;
import oracle.toplink.workbench.scplugin.ui.login.LoginResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.SessionResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.login.SessionLoginResourceBundle;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Tree node of a connection pool of a server session: the read, write or sequence connection
 * pool, or a named one.
 *
 * @see ConnectionPoolTabbedPane
 */
public final class ConnectionPoolNode
	extends SessionPluginNode<MWConnectionPool>
{
	/**
	 * Holds the quick fixes available to the problems of this node.
	 */
	private ConnectionPoolQuickFixHelper quickFixHelper;


	/**
	 * Only passes its arguments to the superclass; quickFixHelper stays null until initialize
	 * runs.
	 */
	public ConnectionPoolNode(SessionPluginNode<? extends MWPersistenceModel> parent, MWConnectionPool connectionPool) {
		super(parent, connectionPool);
	}

	@Override
	protected void addDisplayStringPropertyNamesTo(List<String> displayStringPropertyNames) {
		super.addDisplayStringPropertyNamesTo(displayStringPropertyNames);
		// Adds the pool's name property to those the superclass already lists for the display
		// string.
		displayStringPropertyNames.add("name");
	}

	@Override
	protected FrameworkAction buildDeleteNodeAction(WorkbenchContext context) {
		return new DeleteConnectionPoolAction(context);
	}

	/**
	 * A pool without a name is shown with a text telling which pool it is.
	 */
	@Override
	protected String buildDisplayString() {
		// Empty (or null, as stringIsEmpty checks) for an unnamed pool, which then gets a fallback
		// text.
		String displayString = super.buildDisplayString();

		if (StringTools.stringIsEmpty(displayString)) {
			// For example, an unnamed read pool shows the CONNECTION_POOL_NODE_READ_NO_NAME text;
			// every type other than read, sequence and write falls to the generic text.
			switch (this.getValue().getType()) {
				case READ:
					return this.resourceRepository().getString("CONNECTION_POOL_NODE_READ_NO_NAME");
				case SEQUENCE:
					return this.resourceRepository().getString("CONNECTION_POOL_NODE_SEQUENCE_NO_NAME");
				case WRITE:
					return this.resourceRepository().getString("CONNECTION_POOL_NODE_WRITE_NO_NAME");
				default:
					return this.resourceRepository().getString("CONNECTION_POOL_NODE_NO_NAME");
			}
		}

		return displayString;
	}

	/**
	 * The read, write and sequence pools have the icons of the actions adding them.
	 */
	@Override
	protected String buildIconKey() {
		// Any other type, such as a named pool, gets the plain pool icon.
		switch (this.getValue().getType()) {
			case READ:
				return "connection.pool.read";
			case SEQUENCE:
				return "connection.pool.sequence";
			case WRITE:
				return "connection.pool.write";
			default:
				return "connection.pool";
		}
	}

	@Override
	protected Iterator<ApplicationQuickFix<?>> buildQuickFixes(Problem problem) {
		// A new list is built on each call and the helper appends the fixes that match the
		// problem; if none match, the iterator is empty.
		List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>();
		this.quickFixHelper.addQuickFixes(problem, quickFixes);
		return quickFixes.iterator();
	}

	@Override
	protected FrameworkAction buildRenameNodeAction(WorkbenchContext context) {
		return new RenameConnectionPoolAction(context);
	}

	@Override
	public void delete() {
		// Runs the node's delete action directly, with no triggering event.
		this.getDeleteNodeAction(this.getWorkbenchContext()).actionPerformed(null);
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		// The pool panes show login widgets, so the login bundles are added with the pool one.
		context = super.expandWorkbenchContext(context);
		// Each call returns a new context built on the one before, so reassigning context keeps
		// every bundle added so far.
		context = context.buildExpandedResourceRepositoryContext(LoginResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionLoginResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(ConnectionPoolResourceBundle.class);
		return context;
	}

	@Override
	public String helpTopicID() {
		// The pool's general help topic, used for the node.
		return "connectionPool.general";
	}

	@Override
	protected void initialize(MWConnectionPool value, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext context) {
		super.initialize(value, parent, plugin, context);
		// Built once the node's context is set; buildQuickFixes depends on it.
		this.quickFixHelper = new ConnectionPoolQuickFixHelper(this.getWorkbenchContext());
	}

	@Override
	public boolean isDeletable() {
		// Every pool node offers delete; the work is done by DeleteConnectionPoolAction.
		return true;
	}

	@Override
	public boolean isRenameable() {
		return true;
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// The framework builds this pane class to edit the selected pool.
		return ConnectionPoolTabbedPane.class;
	}

	@Override
	public void rename() {
		// Like delete, runs the node's rename action directly with no triggering event.
		this.getRenameNodeAction(this.getWorkbenchContext()).actionPerformed(null);
	}
}
