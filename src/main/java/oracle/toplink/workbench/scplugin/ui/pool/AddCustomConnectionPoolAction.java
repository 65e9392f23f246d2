/*
 * Adds a user-named custom connection pool to the server session held by the selected navigator
 * node. execute opens a new-name dialog that is given the session's current pool names, and passes
 * it a PostExecution callback. The pool is created only in that callback, once the dialog closes.
 * The callback wraps the model change in a push and a restore of the navigator's expansion state,
 * then selects the node for the new pool.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class AddCustomConnectionPoolAction extends AbstractFrameworkAction 
{
	public AddCustomConnectionPoolAction(WorkbenchContext context) 
	{
		super(context);
	}


	private PostExecution<DefaultNewNameDialog> buildPostExecution()
	{
		return new PostExecution<DefaultNewNameDialog>()
		{
			@Override
			public void execute(DefaultNewNameDialog dialog) 
			{
				// A canceled dialog leaves both the session and the navigator untouched.
				if (dialog.wasCanceled()) return;

				// Expansion state is saved before the pool is added, because adding it changes the
				// tree under the session node; restoring it afterwards keeps the same branches
				// open.
				navigatorSelectionModel().pushExpansionState();

				MWServerSession session = (MWServerSession) selectedNode().getValue();
				MWConnectionPool newPool = session.addCustomConnectionPool(dialog.getNewName());

				navigatorSelectionModel().popAndRestoreExpansionState();
				((AbstractApplicationNode) selectedNode().getProjectRoot()).selectDescendantNodeForValue(newPool, navigatorSelectionModel());
			}
		};
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractFrameworkAction#execute(ApplicationNode)
	 */
	 @Override
	protected void execute(ApplicationNode<? extends NodeModel> selectedNode) 
	 {
		MWServerSession session = (MWServerSession) selectedNode().getValue();

		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setDescription("ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION");
		builder.setDescriptionIcon("connection.pool.large");
		builder.setDescriptionTitle("ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE");
		builder.setTitle("ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_TITLE");
		builder.setTextFieldDescription("ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_LABEL");
		// The names are read when the dialog opens, from the session's pools at that moment.
		builder.setExistingNames(session.connectionPoolNames());
		builder.setHelpTopicId("dialog.namedConnectionPoolCreation");

		DefaultNewNameDialog dialog = builder.buildDialog(getWorkbenchContext());
		// showDialog leaves the model change to the callback, so execute itself adds nothing to
		// the session.
		dialog.showDialog(buildPostExecution());
	}

	/**
	 * @see oracle.toplink.workbench.framework.action.AbstractFrameworkAction#initialize()
	 */
	@Override
	protected void initialize() 
	{
		super.initialize();
		initializeTextAndMnemonic("ADD_CUSTOM_CONNECTION_POOL_ACTION_TEXT");
		initializeIcon("connection.pool.add");
		initializeToolTipText("ADD_CUSTOM_CONNECTION_POOL_ACTION_TOOLTIP");
	}
}
