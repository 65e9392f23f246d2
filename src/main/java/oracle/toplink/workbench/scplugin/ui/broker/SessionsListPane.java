package oracle.toplink.workbench.scplugin.ui.broker;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.scplugin.ui.AbstractSessionsListPane;
import oracle.toplink.workbench.scplugin.ui.sessions.NewSessionAction;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapterWrapper;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The list of the sessions managed by a session broker, with buttons to create a new session
 * managed by the broker, to have the broker manage existing sessions and to stop managing the
 * selected ones.
 *
 * @see SessionBrokerGeneralPane
 */
final class SessionsListPane extends AbstractSessionsListPane<MWSessionBroker>
{
	SessionsListPane(SessionBrokerGeneralPane parent) {
		super(parent);
		// Ties the whole pane to the help topic of the broker's session list.
		this.addHelpTopicId(this, "session.broker.general.sessions");
	}

	/**
	 * Lets the user choose, among the sessions no broker manages, those this broker will
	 * manage.
	 */
	private void addExistingSessions() {
		// Read once and kept final, so the callback below manages the chosen sessions on the
		// broker shown when the dialog opened, even if the pane's subject changes meanwhile.
		final MWSessionBroker sessionBroker = this.subject();
		// The choices are a read-only copy of the unmanaged sessions taken when the dialog opens,
		// and the selection model starts empty.
		SessionsListDialog dialog = new SessionsListDialog(
			this.workbenchContext(),
			new ReadOnlyCollectionValueModel<MWDatabaseSession>(CollectionTools.collection(sessionBroker.getParent().unmanagedSessions())),
			new SimpleCollectionValueModel<MWDatabaseSession>(),
			this.buildDatabaseSessionCellRendererAdapter()
		);
		dialog.showDialog(new PostExecution<SessionsListDialog>() {
			public void execute(SessionsListDialog dialog) {
				// Each selected session is handed to the broker in turn; an empty selection
				// changes nothing.
				for (MWDatabaseSession session : dialog.getSelectedItems()) {
					sessionBroker.manage(session);
				}
			}
		});
	}

	/**
	 * The new session is managed by the broker; the selection of the tree is kept.
	 */
	@Override
	protected void addNewSession() {
		NewSessionAction action = new NewSessionAction(this.workbenchContext());
		action.setManageByBroker(true);
		action.setSelectNode(false);
		action.run();
	}

	private CellRendererAdapter<MWDatabaseSession> buildDatabaseSessionCellRendererAdapter() {
		// The generic session renderer draws the dialog's database sessions; transform is only an
		// upcast and returns the same object.
		return new AbstractCellRendererAdapterWrapper<MWDatabaseSession, MWSession>(new SessionCellRendererAdapter(this.resourceRepository())) {
			@Override
			protected MWSession transform(MWDatabaseSession value) {
				return value;
			}
		};
	}

	@Override
	protected JComponent buildSessionListPane() {
		return new ManagedSessionsList();
	}

	/**
	 * The sessions named by the broker (a name without a session is left out).
	 */
	@Override
	protected ListValueModel<MWSession> buildSessionsListHolder() {
		// The adapter listens to SESSION_NAMES_LIST but reads sessions(), so the list is read
		// again whenever the broker's session names change.
		return new ListAspectAdapter<MWSession, MWSessionBroker>(this.subjectHolder(), MWSessionBroker.SESSION_NAMES_LIST) {
			@Override
			protected ListIterator<MWSession> getValueFromSubject() {
				return this.subject.sessions();
			}
		};
	}

	@Override
	protected boolean canRemoveSessions(Collection<MWSession> sessions) {
		// Always true: removal only stops the broker from managing a session and deletes nothing.
		return true;
	}

	/**
	 * Removing a session from the list only stops the broker from managing it.
	 */
	@Override
	protected void removeSessions(Collection<MWSession> sessions) {
		MWSessionBroker sessionBroker = this.subject();
		for (MWSession session : sessions) {
			sessionBroker.unmanage(session);
		}
	}


	/**
	 * The list of managed sessions, with a button adding existing sessions.
	 */
	private class ManagedSessionsList extends AbstractSessionsList {
		private static final long serialVersionUID = 1L;

		ManagedSessionsList() {
			super();
		}

		@Override
		protected String addButtonIconKey() {
			return "session.add";
		}

		@Override
		protected String addButtonToolTipKey() {
			return SessionBrokerMessages.SessionsListPane_New_Button_ToolTip;
		}

		private Command buildAddExistingSessionsCommand() {
			return new Command() {
				@Override
				protected Status run(ProgressMonitor monitor) {
					// The dialog runs inside the command; done() in finally closes the monitor
					// even if showing the dialog throws.
					try {
						SessionsListPane.this.addExistingSessions();
						return BasicStatus.OK_STATUS;
					}
					finally {
						monitor.done();
					}
				}
			};
		}

		@Override
		protected String gotoButtonToolTipKey() {
			return SessionBrokerMessages.SessionsListPane_GoTo_Button;
		}

		@Override
		protected void initializeButtons(List<JComponent> buttons) {
			super.initializeButtons(buttons);
			// The button adding existing sessions follows the one creating a new session.
			JButton addExistingButton = SessionsListPane.this.buildIconButton(
				"add",
				SessionBrokerMessages.SessionsListPane_Add_Button_ToolTip,
				this.buildAddExistingSessionsCommand()
			);
			// Index 1 requires the superclass to have added at least one button; with an empty
			// list add(1, ...) throws IndexOutOfBoundsException.
			buttons.add(1, addExistingButton);
		}

		@Override
		protected String optionalButtonToolTipKey() {
			return SessionBrokerMessages.SessionsListPane_Rename_Button;
		}

		@Override
		protected String removeButtonToolTipKey() {
			return SessionBrokerMessages.SessionsListPane_Remove_Button;
		}
	}
}
