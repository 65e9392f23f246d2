package oracle.toplink.workbench.scplugin.ui.sessions;

import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.PostExecution;

/**
 * Opens the new-session-broker dialog for the selected sessions node and adds the broker to the
 * model only when the dialog is confirmed.
 */
final class NewSessionBrokerAction extends AbstractFrameworkAction {
	/**
	 * When true, the broker just created is selected in the navigator after confirmation; it stays
	 * false unless setSelectNode is called.
	 */
	private boolean selectNode;

	NewSessionBrokerAction(WorkbenchContext context) {
		super(context);
	}

	private PostExecution<NewSessionBrokerDialog> buildPostExecution() {
		return new PostExecution<NewSessionBrokerDialog>() {
			public void execute(NewSessionBrokerDialog dialog) {
				if (dialog.wasConfirmed()) {
					// Assumes the project root of the selected node is a SessionsNode.
					SessionsNode topLinkSessionsNode = (SessionsNode) selectedNode().getProjectRoot();
					NewSessionBrokerDialog.StateObject stateObject = dialog.subject();
					// The broker is added to the model here, so cancelling the dialog leaves the
					// model unchanged.
					MWSessionBroker sessionBroker = stateObject.buildSessionBroker();

					if (selectNode) {
						navigatorSelectionModel().setSelectedNode(topLinkSessionsNode.descendantNodeForValue(sessionBroker));
						AbstractApplicationNode<?> rootNode = (AbstractApplicationNode) selectedNode().getProjectRoot();
						rootNode.selectDescendantNodeForValue(sessionBroker, navigatorSelectionModel());
					}
				}
			}
		};
	}

	@Override
	protected void execute(ApplicationNode selectedNode) {
		// The selected node must hold an MWSessions value, otherwise this cast throws.
		MWSessions sessions = (MWSessions) selectedNode.getValue();

		NewSessionBrokerDialog.Builder builder = new NewSessionBrokerDialog.Builder(sessions);
		NewSessionBrokerDialog dialog = builder.buildDialog(getWorkbenchContext());
		dialog.showDialog(buildPostExecution());
	}
	
	@Override
	protected void initialize() {
		super.initialize();

		initializeIcon("session.broker.add"); //$NON-NLS-1$
		initializeTextAndMnemonic("NEW_SESSION_BROKER_ACTION_TEXT"); //$NON-NLS-1$
		initializeToolTipText("NEW_SESSION_BROKER_ACTION_TOOL_TIP"); //$NON-NLS-1$
	}
	
	public void setSelectNode(boolean selectNode)	{
		this.selectNode = selectNode;
	}
}
