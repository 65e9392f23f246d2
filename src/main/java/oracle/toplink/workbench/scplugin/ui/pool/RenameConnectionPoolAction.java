/*
 * Renames the connection pool behind the selected navigator node through a new-name dialog. The
 * action is bound to F2 and is always enabled. execute fills the dialog from the pool and its
 * sibling pools, then shows it. The callback from buildPostExecution applies the name only on
 * confirm, keeps the tree's expansion state across the rename and then selects the pool's node
 * again.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.event.KeyEvent;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.string.StringTools;

final class RenameConnectionPoolAction extends AbstractEnablableFrameworkAction {

	RenameConnectionPoolAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	/**
	 * Runs once the dialog closes; a cancelled dialog changes nothing.
	 */
	private PostExecution<DefaultNewNameDialog> buildPostExecution() {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				if ( ! dialog.wasConfirmed()) {
					return;
				}

				// The pool is read from the node selected when the dialog closes, not from the
				// node passed to execute.
				ConnectionPoolNode connectionPoolNode = (ConnectionPoolNode) selectedNode();
				MWConnectionPool connectionPool = connectionPoolNode.getValue();
	
				// The expansion state is pushed before setName and restored after it, so the
				// navigator's open branches stay as they were while the rename updates the tree.
				navigatorSelectionModel().pushExpansionState();
				connectionPool.setName(dialog.getNewName());
				navigatorSelectionModel().popAndRestoreExpansionState();
		
				// Searching down from the project root for the pool's value puts the selection
				// back on the renamed pool's node.
				AbstractApplicationNode<?> sessionsNode = (AbstractApplicationNode<?>) connectionPoolNode.getProjectRoot();
				sessionsNode.selectDescendantNodeForValue(connectionPool, navigatorSelectionModel());
			}
		};
	}

	@Override
	protected void execute(ApplicationNode<? extends NodeModel> selectedNode) {
		MWConnectionPool connectionPool = (MWConnectionPool) selectedNode.getValue();
		
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// The names of every pool under the same parent go to the dialog as existing names.
		builder.setExistingNames(connectionPool.getParent().connectionPoolNames());
		builder.setOriginalName(connectionPool.getName());
		builder.setDescription("RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE", new Object[] {connectionPool.getName()});
		builder.setTitle("RENAME_CONNECTION_POOL_ACTION_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_CONNECTION_POOL_ACTION_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.namedConnectionPoolCreation");
		
		// When the pool has no name there is nothing to show in the title, so this later call
		// replaces the title set above with a key that takes no argument.
		if (StringTools.stringIsEmpty(connectionPool.getName())) {
			builder.setDescriptionTitle("RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME");
		}
		
		DefaultNewNameDialog dialog = builder.buildDialog(this.getWorkbenchContext());
		dialog.showDialog(this.buildPostExecution());
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.initializeTextAndMnemonic("RENAME_CONNECTION_POOL_ACTION_TEXT");
		this.initializeAccelerator(KeyEvent.VK_F2);
		this.initializeIcon("rename");
		this.initializeToolTipText("RENAME_CONNECTION_POOL_ACTION_TOOL_TIP");
	}

	/**
	 * Always true, whatever node is selected.
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode) {
		return true;
	}
}
