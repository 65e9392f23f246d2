/*
 * Adds a write connection pool with a generated, de-duplicated name to the server session behind
 * the selected navigator node. Its enabled state is bound to the session: while the node is
 * selected, the inherited enabled-state listener watches the writeConnectionPool property of the
 * session's pool collection. shouldBeEnabled allows the action only when hasWriteConnectionPool is
 * false. execute takes the default name from the resource repository, adds the pool between saving
 * and restoring the navigator expansion state, and selects the new node.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.utility.NameTools;

/**
 * Add a write connection to the collection of connection pools that can only
 * be added if a write connection has not already been added. 
 */
public final class AddWriteConnectionPoolAction extends AbstractEnablableFrameworkAction 
{

	public AddWriteConnectionPoolAction(WorkbenchContext context) 
	{
		super(context);
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#disengageListeners(ApplicationNode)
	 */
	@Override
	protected void disengageListeners(ApplicationNode node) 
	{
		super.disengageListeners(node);
		MWServerSession session = (MWServerSession) node.getValue();
		session.getConnectionPools().removePropertyChangeListener("writeConnectionPool", getEnabledStateListener());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#engageListeners(ApplicationNode)
	 */
	@Override
	protected void engageListeners(ApplicationNode node) 
	{
		super.engageListeners(node);
		MWServerSession session = (MWServerSession) node.getValue();
		// Listening on writeConnectionPool routes changes of that property to the enabled-state
		// listener, which is how the action follows a write pool being added or removed, including
		// one added by this action's execute.
		session.getConnectionPools().addPropertyChangeListener("writeConnectionPool", getEnabledStateListener());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractFrameworkAction#execute(ApplicationNode)
	 */
	@Override
	protected void execute(ApplicationNode selectedNode) 
	{
		navigatorSelectionModel().pushExpansionState();

		// The cast assumes the node's value is an MWServerSession; any other value fails with a
		// ClassCastException.
		MWServerSession session = (MWServerSession) selectedNode.getValue();
		String defaultName = resourceRepository().getString("ADD_WRITE_CONNECTION_POOL_ACTION_DEFAULT_NAME");
		defaultName = NameTools.uniqueNameFor(defaultName, session.getConnectionPools().connectionPoolNames());
		MWConnectionPool newPool = session.addWriteConnectionPool(defaultName);

		// Restoring before selecting means the new pool is selected in the tree with its earlier
		// branches open again.
		navigatorSelectionModel().popAndRestoreExpansionState();
		((AbstractApplicationNode) selectedNode.getProjectRoot()).selectDescendantNodeForValue(newPool, navigatorSelectionModel());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractFrameworkAction#initialize()
	 */
	@Override
	protected void initialize() 
	{
		super.initialize();
		initializeTextAndMnemonic("ADD_WRITE_CONNECTION_POOL_ACTION_TEXT");
		initializeIcon("connection.pool.write");
		initializeToolTipText("ADD_WRITE_CONNECTION_POOL_ACTION_TOOLTIP");
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#shouldBeEnabled(ApplicationNode)
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode selectedNode) 
	{
		MWServerSession session = (MWServerSession) selectedNode.getValue();
		return ! session.hasWriteConnectionPool();
	}
}
