/*
 * Adds a read connection pool with a generated name to the server session behind the selected
 * node, with no dialog. The action stays enabled only while the session has no read pool.
 * engageListeners and disengageListeners attach and detach the base class's enabled-state listener
 * on the readConnectionPool property of the session's pool collection, and shouldBeEnabled answers
 * from hasReadConnectionPool. execute adds the pool between a push and a restore of the navigator
 * expansion state, then selects the new pool's node.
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
 * Add a read connection to the collection of connection pools that can only
 * be added if a read connection has not already been added. 
 */
public final class AddReadConnectionPoolAction extends AbstractEnablableFrameworkAction 
{

	public AddReadConnectionPoolAction(WorkbenchContext context) 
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
		// Removal must name the same property and listener that engageListeners registered;
		// otherwise the listener stays attached to a session that is no longer selected.
		session.getConnectionPools().removePropertyChangeListener("readConnectionPool", getEnabledStateListener());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#engageListeners(ApplicationNode)
	 */
	@Override
	protected void engageListeners(ApplicationNode node) 
	{
		super.engageListeners(node);
		MWServerSession session = (MWServerSession) node.getValue();
		session.getConnectionPools().addPropertyChangeListener("readConnectionPool", getEnabledStateListener());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractFrameworkAction#execute(ApplicationNode)
	 */
	@Override
	protected void execute(ApplicationNode selectedNode) 
	{
		// Saved before the model changes because the new pool adds a node under the session;
		// restored after, so branches that were open stay open.
		navigatorSelectionModel().pushExpansionState();

		MWServerSession session = (MWServerSession) selectedNode.getValue();
		String defaultName = resourceRepository().getString("ADD_READ_CONNECTION_POOL_ACTION_DEFAULT_NAME");
		// The localized default name is checked against the names of all pools already present, so
		// an existing pool's name is not reused as is.
		defaultName = NameTools.uniqueNameFor(defaultName, session.getConnectionPools().connectionPoolNames());
		MWConnectionPool newPool = session.addReadConnectionPool(defaultName);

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
		initializeTextAndMnemonic("ADD_READ_CONNECTION_POOL_ACTION_TEXT");
		initializeIcon("connection.pool.read");
		initializeToolTipText("ADD_READ_CONNECTION_POOL_ACTION_TOOLTIP");
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#shouldBeEnabled(ApplicationNode)
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode selectedNode) 
	{
		MWServerSession session = (MWServerSession) selectedNode.getValue();
		return ! session.hasReadConnectionPool();
	}
}
