package oracle.toplink.workbench.scplugin.ui.sessions;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This action prompts the user for confirmation whether the currently
 * selected <code>Session</code>s should be deleted from the model.
 * <p>
 * A <code>Session</code> managed by a <code>SessionBroker</code> is not
 * deleted but only removed from its <code>SessionBroker</code>.
 */
@SuppressWarnings("nls")
public class DeleteSessionAction extends AbstractEnablableFrameworkAction {

	/**
	 * Creates a new <code>DeleteSessionAction</code>.
	 *
	 * @param workbenchContext The context for this <code>DeleteSessionAction</code>
	 */
	@SuppressWarnings("unchecked")
	public DeleteSessionAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	// Prompt the user with a confirmation before deletion; a single managed
	// session is only unmanaged, so no confirmation is asked for it.
	protected boolean canRemoveSessions() {

		// Starts true, so one managed session passes without a prompt. With several nodes the
		// prompt is always shown, even if every one is managed.
		boolean canRemove = true;

		// Single Session deletion
		if (selectedNodes().length == 1) {

			ApplicationNode<? extends NodeModel> sessionNode = selectedNodes()[0];
			MWSession session = (MWSession) sessionNode.getValue();

			// A session managed by a SessionBroker is only unmanaged
			if (!session.isManaged()) {

				// Prompt the user with for the deletion
				canRemove = OptionPaneTools.showYesNo(getWorkbenchContext(),
				                                      "DELETE_SESSION_ACTION_SINGLE_PROMPT_TITLE",
				                                      "DELETE_SESSION_ACTION_SINGLE_PROMPT_MESSAGE",
				                                      session.getName());
			}
		}
		// Multiple Session deletion
		else {

			// Prompt the user with a message to inform multiple session deletion
			canRemove = OptionPaneTools.showYesNo(getWorkbenchContext(),
			                                      "DELETE_SESSION_ACTION_MULTI_PROMPT_TITLE",
			                                      "DELETE_SESSION_ACTION_MULTI_PROMPT_MESSAGE");
		}

		return canRemove;
	}

	/**
	 * Applies the same rules as canRemoveSessions() to the given collection instead of the
	 * navigator selection. An empty collection takes the multiple branch and still prompts.
	 */
	boolean canRemoveSessions(Collection<MWSession> sessions)
	{
		boolean canRemove = true;

		// Single Session deletion
		if (sessions.size() == 1)
		{
			MWSession session = (MWSession) sessions.iterator().next();

			// A session managed by a SessionBroker is only unmanaged
			if (!session.isManaged())
			{
				// Prompt the user with for the deletion
				canRemove = OptionPaneTools.showYesNo(getWorkbenchContext(),
				                                      "DELETE_SESSION_ACTION_SINGLE_PROMPT_TITLE",
				                                      "DELETE_SESSION_ACTION_SINGLE_PROMPT_MESSAGE",
				                                      session.getName());
			}
		}
		// Multiple Session deletion
		else
		{
			// Prompt the user with a message to inform multiple session deletion
			canRemove = OptionPaneTools.showYesNo(getWorkbenchContext(),
				                                  "DELETE_SESSION_ACTION_MULTI_PROMPT_TITLE",
				                                  "DELETE_SESSION_ACTION_MULTI_PROMPT_MESSAGE");
		}

		return canRemove;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void execute() {

		// Remove the sessions if is is possible
		if (canRemoveSessions()) {
			// Nothing changes in the model unless the checks above pass.
			removeSessions();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize() {

		// Create an action with basic settings
		super.initialize();

		// Initialize the text, mnemonics, tool tip text and icon
		initializeText("DELETE_SESSION_ACTION_TEXT");
		initializeMnemonic("DELETE_SESSION_ACTION_TEXT");
		// The Delete key triggers this action.
		initializeAccelerator(KeyEvent.VK_DELETE);
		initializeToolTipText("DELETE_SESSION_ACTION_TOOL_TIP");
		initializeIcon("remove");
	}

	private void removeSessions()
	{
		for (ApplicationNode selectedNode : selectedNodes())
		{
			// The expansion state is saved before each model change so the tree can be restored
			// afterwards.
			navigatorSelectionModel().pushExpansionState();

			// Retrieve the necessary information for removing the
			// Session/Login from its containing Collection
			MWSession session = (MWSession) selectedNode.getValue();
			MWSessions topLinkSessions = session.getSessions();
			// Read before the session is removed or unmanaged.
			SessionsNode parentNode = (SessionsNode) selectedNode.getProjectRoot();

			// The Session is associated with a SessionBroker, so unmanage it
			if (session.isManaged())
			{
				// Dissociate the SessionBroker and the Session/Login
				MWSessionBroker sessionBroker = (MWSessionBroker) selectedNode.getParent().getValue();
				// The broker is taken from the node's parent, so a managed session's node must sit
				// directly under its broker's node.
				sessionBroker.unmanage(session);
				// The expansion is restored before the new selection is made, so the selection
				// applies to the restored tree.
				navigatorSelectionModel().popAndRestoreExpansionState();

				// Select the now unmanaged session
				parentNode.selectDescendantNodeForValue(session, navigatorSelectionModel());
			}
			// Else the Session/Login needs to be properly removed from the
			// container that holds it
			else {

				// Remove the selected Session from the Collection
				topLinkSessions.removeSession(session);
				// The removed session has no node left, so the selection moves to the root
				// sessions node.
				navigatorSelectionModel().popAndRestoreExpansionState();

				// Set the new selection to the removed node's parent
				parentNode.selectDescendantNodeForValue(parentNode.getValue(), navigatorSelectionModel());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode) {
		// Not supported here; this action overrides updateEnabledState() instead.
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void updateEnabledState() {

		ApplicationNode<? extends NodeModel>[] nodes = selectedNodes();
		List<MWSession> managedSessions = new ArrayList<MWSession>();

		for (ApplicationNode<? extends NodeModel> node : nodes)
		{
			// Assumes every selected node holds an MWSession.
			MWSession session = (MWSession) node.getValue();

			// Collect the managed session to know how to update the menu item
			if (session.isManaged()) {
				managedSessions.add(session);
			}
		}

		// All selected nodes are managed sessions: the action unmanages them
		if (!managedSessions.isEmpty() && (nodes.length == managedSessions.size())) {
			// The "unmanage" wording is used only when every selected node is managed. A mixed or
			// empty selection keeps the delete wording.
			initializeText("DELETE_SESSION_ACTION_UNMANAGED_SESSION_TEXT");
			initializeMnemonic("DELETE_SESSION_ACTION_UNMANAGED_SESSION_TEXT");
			initializeToolTipText("DELETE_SESSION_ACTION_UNMANAGED_SESSION_TOOL_TIP");
			initializeIcon("remove");
		}
		// At least one selected node is not a managed session
		else {
			initializeText("DELETE_SESSION_ACTION_TEXT");
			initializeMnemonic("DELETE_SESSION_ACTION_TEXT");
			initializeToolTipText("DELETE_SESSION_ACTION_TOOL_TIP");
			initializeIcon("remove");
		}
	}
}
