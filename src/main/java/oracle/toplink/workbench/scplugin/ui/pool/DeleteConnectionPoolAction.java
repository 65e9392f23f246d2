package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.event.KeyEvent;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Action to delete a connection pool from a parent server session.
 */
final class DeleteConnectionPoolAction
	extends AbstractEnablableFrameworkAction
{
	/**
	 * Constructs an action for removing the selected connection pool from
	 * its parent server session.
	 *
	 * @param context The workbench context.
	 */
	DeleteConnectionPoolAction(WorkbenchContext context)
	{
		super(context);
	}

	private boolean confirmDeletion(MWConnectionPool connectionPool)
	{
		return OptionPaneTools.showYesNo(
				this.getWorkbenchContext(),
				"DELETE_CONNECTION_POOL_ACTION_WARNING_DIALOG_MESSAGE",
				"DELETE_CONNECTION_POOL_ACTION_WARNING_DIALOG_TITLE",
				connectionPool.getName()
		);
	}

	/**
	 * This method is called when the action is executed.
	 *
	 * @param selectedNode The selected connection pool node.
	 */
	@Override
	protected void execute(ApplicationNode selectedNode)
	{
		MWConnectionPool connectionPool = (MWConnectionPool) selectedNode.getValue();
	
		// Nothing is changed unless the user answers yes in the confirmation dialog.
		if (confirmDeletion(connectionPool))
		{
			// The parent node of a connection pool node is taken to hold its server session; the
			// cast fails otherwise.
			MWServerSession session = (MWServerSession) selectedNode.getParent().getValue();
			
			// Read, sequence and write pools occupy dedicated slots on the session and have their
			// own removal calls; every other pool is removed by identity.
			switch (connectionPool.getType())
			{
				case READ:
					session.removeReadConnectionPool();
					break;
				case SEQUENCE:
					session.removeSequenceConnectionPool();
					break;
                case WRITE:
                    session.removeWriteConnectionPool();
                    break;
                default:
					session.removeConnectionPool(connectionPool);
					break;
			}
			
			// Selection moves to the parent session node because the deleted pool's node no longer
			// exists.
			this.navigatorSelectionModel().setSelectedNode((ApplicationNode) selectedNode.getParent());
		}
	}

	/**
	 * This method is used to initialize the properties of the receiver.
	 */
	@Override
	protected void initialize()
	{
		super.initialize();
		this.initializeTextAndMnemonic    ("DELETE_CONNECTION_POOL_ACTION_TEXT");
		this.initializeAccelerator        (KeyEvent.VK_DELETE);
		this.initializeIcon               ("remove");
		this.initializeToolTipText        ("DELETE_CONNECTION_POOL_ACTION_TOOL_TIP");
	}

	/**
	 * @see AbstractEnablableFrameworkAction#shouldBeEnabled(ApplicationNode)
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode)
	{
		// Enabled for every selected node, so the action relies on being offered only for
		// connection pool nodes.
		return true;
	}
}
