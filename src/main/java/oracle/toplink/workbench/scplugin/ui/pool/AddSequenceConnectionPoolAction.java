/*
 * Adds a sequence connection pool, named from a resource string, to the server session of the
 * selected node in one step. Enablement tracks whether the session already has a sequence pool.
 * The engage and disengage hooks add and remove the inherited enabled-state listener for the
 * sequenceConnectionPool property on session.getConnectionPools(), and shouldBeEnabled returns the
 * negation of hasSequenceConnectionPool. After adding the pool, execute restores the navigator's
 * expansion state and selects the node for the new pool.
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
 * Add a sequence connection to the collection of connection pools that can only
 * be added if a sequence connection has not already been added. 
 */
public final class AddSequenceConnectionPoolAction extends AbstractEnablableFrameworkAction 
{

	public AddSequenceConnectionPoolAction(WorkbenchContext context) 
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
		session.getConnectionPools().removePropertyChangeListener("sequenceConnectionPool", getEnabledStateListener());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#engageListeners(ApplicationNode)
	 */
	@Override
	protected void engageListeners(ApplicationNode node) 
	{
		// The base listeners are engaged first. This extra listener routes changes of the
		// sequenceConnectionPool property to the enabled-state listener, so the action follows a
		// sequence pool being added or removed.
		super.engageListeners(node);
		MWServerSession session = (MWServerSession) node.getValue();
		session.getConnectionPools().addPropertyChangeListener("sequenceConnectionPool", getEnabledStateListener());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractFrameworkAction#execute(ApplicationNode)
	 */
	@Override
	protected void execute(ApplicationNode selectedNode) 
	{
		navigatorSelectionModel().pushExpansionState();

		MWServerSession session = (MWServerSession) selectedNode.getValue();
		String defaultName = resourceRepository().getString("ADD_SEQUENCE_CONNECTION_POOL_ACTION_DEFAULT_NAME");
		// The names checked are all of the session's pool names, not only sequence pools, so the
		// default name is weighed against read, write and custom pools as well.
		defaultName = NameTools.uniqueNameFor(defaultName, session.getConnectionPools().connectionPoolNames());
		MWConnectionPool newPool = session.addSequenceConnectionPool(defaultName);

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
		initializeTextAndMnemonic("ADD_SEQUENCE_CONNECTION_POOL_ACTION_TEXT");
		initializeIcon("connection.pool.sequence");
		initializeToolTipText("ADD_SEQUENCE_CONNECTION_POOL_ACTION_TOOLTIP");
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#shouldBeEnabled(ApplicationNode)
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode selectedNode) 
	{
		MWServerSession session = (MWServerSession) selectedNode.getValue();
		// Once execute has added a sequence pool, this returns false, so the action does not offer
		// to add a second one.
		return ! session.hasSequenceConnectionPool();
	}
}
