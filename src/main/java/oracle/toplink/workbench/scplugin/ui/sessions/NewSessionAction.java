package oracle.toplink.workbench.scplugin.ui.sessions;

import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionStateObject;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsFactory;
import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.PostExecution;

/**
 * This action creates a new TopLink session.
 *
 * <p>The action shows a dialog to configure the new session and, once confirmed, asks
 * the dialog's state object to create the session.
 *
 * @see AbstractFrameworkAction
 * @see SessionStateObject
 */
public final class NewSessionAction extends AbstractFrameworkAction {

	/**
	 * Determines if the newly created session is to be managed by a broker or not.
	 */
	private boolean manageByBroker;

	/**
	 * A flag that indicates whether this action is to override an existing session's name
	 * if it already exists when the new session is handed to the broker.
	 */
	private boolean overrideExistingSessionName;

	/**
	 * Determines if the newly created session should be selected in the navigator.
	 */
	private boolean selectNode;

	/**
	 * An optional specific name to use when creating the new session.
	 */
	private String sessionName;

	/**
	 * Creates a new <code>NewSessionAction</code>.
	 *
	 * @param workbenchContext The context for this <code>NewSessionAction</code>
	 */
	public NewSessionAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	/**
	 * Creates the <code>PostExecution</code> on the <code>NewSessionDialog</code> used for
	 * creating a new <code>Session</code>.
	 *
	 * @return The <code>PostExecution</code> used by the dialog to indicate what was
	 * selected
	 */
	private PostExecution<NewSessionDialog> buildPostExecution() {

		return new PostExecution<NewSessionDialog>() {

			/**
			 * {@inheritDoc}
			 */
			public void execute(NewSessionDialog dialog) {

				// A cancelled dialog leaves the model untouched.
				if (dialog.wasConfirmed()) {

					// Retrieve the subject which will create an actual session
					SessionStateObject stateObject = dialog.subject();
					// The selected node must hold an MWSessions when manageByBroker is false, or
					// an MWSessionBroker when it is true, matching the casts in
					// buildStateObject().
					MWPersistenceModel model = (MWPersistenceModel) selectedNode().getValue();

					// Add the new session to the model
					navigatorSelectionModel().pushExpansionState();
					// The expansion state is pushed just before the model changes, so the new node
					// does not disturb the tree expansion.
					MWSession session = stateObject.createSession(model.getSessions());

					// Determine how we leave the navigator
					if (selectNode) {
						navigatorSelectionModel().popAndRestoreExpansionState();

						AbstractApplicationNode<?> parentNode =(AbstractApplicationNode<?>) selectedNode().getProjectRoot();
						parentNode.selectDescendantNodeForValue(session, navigatorSelectionModel());
					}

					// Manage the session if it was requested done so
					if (manageByBroker) {
						MWSessionBroker sessionBroker = (MWSessionBroker) model;
						// overrideExistingSessionName is true unless a caller turned it off after
						// initialize().
						sessionBroker.manage(session, overrideExistingSessionName);
						if (!selectNode) {
							navigatorSelectionModel().popAndRestoreExpansionState();
						}
						// Selects the broker node again once the new session is managed.
						getWorkbenchContext().getNavigatorSelectionModel().setSelectedNode(selectedNode());
					}
					else if (!selectNode) {
						navigatorSelectionModel().popAndRestoreExpansionState();
					}
				}
			}
		};
	}

	private SessionsFactory buildSessionsFactory() {

		MWPersistenceModel model = (MWPersistenceModel) selectedNode().getValue();
		MWSessions sessions = model.getSessions();

		TopLinkAddin addin = (TopLinkAddin) application();
		TopLinkContextManager contextManager = addin.getContextManager();
		// Each sessions object has its own context, and the factory is built from it.
		TopLinkSessionsContext sessionsContext = contextManager.getSessionsContext(sessions);

		return new SessionsFactory(
			contextManager,
			sessionsContext.buildContext(),
			preferences(),
			sessions.getDeploymentPlatform());
	}

	/**
	 * Creates and configures a <code>SessionStateObject</code> for being used inside the
	 * dialog so that <code>Session</code> can be created and managed by a
	 * <code>SessionBroker</code>.
	 *
	 * @return The default brand new <code>SessionStateObject</code>
	 */
	private SessionStateObject buildStateObject() {

		SessionsFactory sessionsFactory = buildSessionsFactory();
		SessionStateObject stateObject = sessionsFactory.getSessionStateObject();

		// The session is managed by a broker
		if (manageByBroker) {
			MWSessionBroker sessionBroker = (MWSessionBroker) selectedNode().getValue();
			// Names are checked against the broker parent's whole session list, not only the
			// sessions the broker manages.
			stateObject.setExistingSessionNames(sessionBroker.getParent().sessionNames());
			stateObject.setSessionBroker(sessionBroker);
		}
		// The new session is added directly to the sessions
		else {
			MWSessions sessions = (MWSessions) selectedNode().getValue();
			stateObject.setExistingSessionNames(sessions.sessionNames());
		}

		// Set an alternate session name, which will make the string option not accessible
		// (i.e. disable the session name field)
		if (sessionName != null) {
			stateObject.setName(sessionName);
			// A preset name cannot be changed in the dialog.
			stateObject.setNameEditable(false);
		}

		return stateObject;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void execute(ApplicationNode selectedNode) {

		// Create the new session dialog and show it
		NewSessionDialog dialog = new NewSessionDialog(getWorkbenchContext(), buildStateObject());
		// All model changes happen in the post-execution callback after the dialog closes.
		dialog.showDialog(buildPostExecution());
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initialize() {

		// Create an action with basic settings
		super.initialize();
		// Defaults to true; setOverrideExistingSessionName() can change it.
		overrideExistingSessionName = true;

		// Initialized its text, tooltip and icon
		initializeTextAndMnemonic("NEW_SESSION_ACTION_TEXT");
		initializeToolTipText("NEW_SESSION_ACTION_TOOL_TIP");
		initializeIcon("session.add");
	}

	/**
	 * Determines if the newly created session should be managed by the selected
	 * session broker.
	 *
	 * @param manageByBroker <code>true</code> to manage the new session by the
	 * selected session broker; <code>false</code> otherwise
	 */
	public void setManageByBroker(boolean manageByBroker) {
		this.manageByBroker = manageByBroker;
	}

	/**
	 * Determines if the action should override an existing session's name if it already
	 * exists or not when the new session is handed to the broker.
	 *
	 * @param overrideExistingSessionName <code>true</code> to automatically override the
	 * session's name if it already exists; <code>false</code> otherwise
	 */
	public void setOverrideExistingSessionName(boolean overrideExistingSessionName) {
		this.overrideExistingSessionName = overrideExistingSessionName;
	}

	/**
	 * Determines if the newly created session should be selected or not.
	 *
	 * @param selectNode <code>true</code> to select the newly created session node;
	 * <code>false</code> otherwise
	 */
	public void setSelectNode(boolean selectNode) {
		// Defaults to false, so the navigator selection stays as it is unless a caller asks
		// otherwise.
		this.selectNode = selectNode;
	}

	/**
	 * Sets the specific name to use when creating the new session.
	 *
	 * @param sessionName An optional name to use for the new session
	 */
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
}
