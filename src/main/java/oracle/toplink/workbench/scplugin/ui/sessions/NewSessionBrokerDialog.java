package oracle.toplink.workbench.scplugin.ui.sessions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.NewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.CheckList;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * Dialog that asks for the name, server platform and managed sessions of a new session broker.
 */
final class NewSessionBrokerDialog extends NewNameDialog<NewSessionBrokerDialog.StateObject> {
	/*
	 * Instances of this class are to be built by Builder.
	 */
	private NewSessionBrokerDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
		super(context, builder);
	}

	@Override
	protected NewSessionBrokerDialog.Builder builder() {
		return (NewSessionBrokerDialog.Builder) super.builder();
	}
	
	@Override
	protected AbstractSubjectPane buildMainPane() {
		return new SessionBrokerPane();
	}

	@Override
	protected NewSessionBrokerDialog.StateObject buildStateObject() {
		return new StateObject(builder());
	}

	@Override
	protected String helpTopicId() {
		return "dialog.sessionBrokerCreation"; //$NON-NLS-1$
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The dialog opens with OK disabled, so it cannot be confirmed until the action is enabled
		// again.
		this.getOKAction().setEnabled(false);
	}

	@Override
	protected Dimension initialSize() {
		Dimension size = super.initialSize();
		// Keeps at least 450 by 350. For example, a super size of 400 by 500 becomes 450 by 500.
		size.width  = Math.max(450, size.width);
		size.height = Math.max(350, size.height);
		return size;
	}

	static final class Builder extends NewNameDialog.Builder {
		private MWSessions sessions;

		Builder(MWSessions sessions) {
			this.sessions = sessions;
			// Names of existing sessions are handed to the name dialog so the new broker's name
			// can be checked against them.
			setExistingNames(sessions.sessionNames());
		}

		@Override
		public NewSessionBrokerDialog buildDialog(WorkbenchContext context) {
			return (NewSessionBrokerDialog) super.buildDialog(context);
		}

		@Override
		protected NewSessionBrokerDialog buildDialog(WorkbenchContext context, NewNameDialog.Builder builder) {
			return new NewSessionBrokerDialog(context, builder);
		}

		@Override
		protected void initialize() {
			super.initialize();
			setTextFieldDescription("NEW_SESSION_BROKER_DIALOG_NAME_LABEL");
			setDescription("NEW_SESSION_BROKER_DIALOG_DESCRIPTION"); //$NON-NLS-1$
			setDescriptionIcon("session.broker.large"); //$NON-NLS-1$
			setDescriptionTitle("NEW_SESSION_BROKER_DIALOG_DESCRIPTION_TITLE"); //$NON-NLS-1$
			setTitle("NEW_SESSION_BROKER_DIALOG_TITLE"); //$NON-NLS-1$
		}
	}

	/**
	 * Pane for the server platform and the sessions the new broker will manage.
	 */
	private class SessionBrokerPane extends NewNameDialogPane {

		SessionBrokerPane() {
			super();
		}

		@Override
		protected Component buildCustomPane() {
			GridBagConstraints gbc = new GridBagConstraints();

			JComponent container = this.buildPane();
			WidgetPane<Combo> serverPlatformWidgets = this.buildLabeledCombo(
				"NEW_SESSION_BROKER_DIALOG_SERVER_PLATFORM_LABEL",
				this.buildServerPlatformListHolder(),
				this.buildServerPlatformTypeHolder(),
				this.buildServerPlatformTypeCellRendererAdapter()
			);
			// Lifts the popup's row limit so every platform type is listed at once.
			serverPlatformWidgets.getCenterWidget().setMaximumRowCount(Integer.MAX_VALUE);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0, 0, 0, 0);
			container.add(serverPlatformWidgets, gbc);
			
			this.helpManager().addTopicID(serverPlatformWidgets, "dialog.sessionBrokerCreation.serverPlatform");
			
			// Shows the session check list only when at least one unmanaged database session
			// exists; otherwise that area stays empty.
			SwitcherPane sessionsListPane = new SwitcherPane(this.buildSessionsListVisibleHolder(), this.buildSwitcherTransformer());
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(10, 0, 0, 0);
			container.add(sessionsListPane, gbc);
			
			return container;
		}

		/**
		 * Mirrors check-list changes into the state object. The model's own collection is updated
		 * first, then the sessions the broker will manage.
		 */
		private CollectionValueModel<? extends MWSession> buildSelectedSessionCollectionHolder() {
			return new SimpleCollectionValueModel<MWDatabaseSession>() {
				@Override
				public void addItem(MWDatabaseSession item) {
					super.addItem(item);
					subject().addSelectedSession(item);
				}

				@Override
				public void removeItem(MWDatabaseSession item) {
					super.removeItem(item);
					subject().removeSelectedSession(item);
				}
			};
		}

		private ListValueModel<ServerPlatformType> buildServerPlatformListHolder() {
			return new SortedListValueModelAdapter<ServerPlatformType>(this.buildServerPlatformTypeCollectionHolder(), buildServerPlatformTypeComparator());
		}

		private CellRendererAdapter<ServerPlatformType> buildServerPlatformTypeCellRendererAdapter() {
			return new AbstractCellRendererAdapter<ServerPlatformType>() {
				@Override
				public String buildText(ServerPlatformType value) {
					StringBuilder sb = new StringBuilder();
					// The resource key is built from the type's name(), so a type named X needs a
					// "SERVER_PLATFORM_TEXT_X" entry.
					sb.append("SERVER_PLATFORM_TEXT_").append(value.name());
					return resourceRepository().getString(sb.toString());
				}
			};
		}

		private CollectionValueModel<ServerPlatformType> buildServerPlatformTypeCollectionHolder() {
			// Platform types come from the server platform manager of the MWSessions being edited,
			// and the list is tied to its "serverPlatform" aspect.
			return new CollectionAspectAdapter<ServerPlatformType, MWSessions>(buildSessionsHolder(), "serverPlatform") {
				@Override
				protected Iterator<ServerPlatformType> getValueFromSubject() {
					return subject.getServerPlatformManager().types();
				}

				@Override
				protected int sizeFromSubject() {
					return subject.getServerPlatformManager().platformClassNamesSize();
				}
			};
		}

		private Comparator<ServerPlatformType> buildServerPlatformTypeComparator() {
			return new Comparator<ServerPlatformType>() {
				// Sorting by the rendered text with the default collator makes the combo order
				// follow what the user reads, not the enum order.
				final CellRendererAdapter<ServerPlatformType> renderer = buildServerPlatformTypeCellRendererAdapter();

				public int compare(ServerPlatformType serverPlatformType1, ServerPlatformType serverPlatformType2) {
					String displayString1 = renderer.buildText(serverPlatformType1);
					String displayString2 = renderer.buildText(serverPlatformType2);
					return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
				}
			};
		}

		private PropertyValueModel<ServerPlatformType> buildServerPlatformTypeHolder() {
			return new PropertyAspectAdapter<ServerPlatformType, NewSessionBrokerDialog.StateObject>(subjectHolder(), StateObject.SERVER_PLATFORM_TYPE_PROPERTY) {
				@Override
				protected ServerPlatformType getValueFromSubject() {
					return subject.getServerPlatformType();
				}

				@Override
				protected void setValueOnSubject(ServerPlatformType value) {
					subject.setServerPlatformType(value);
				}
			};
		}

		private CellRendererAdapter<MWSession> buildSessionCellRenderer() {
			return new SessionCellRendererAdapter(resourceRepository());
		}

		private CollectionValueModel<MWDatabaseSession> buildSessionCollectionHolder() {
			// The candidates are only the database sessions that no broker manages yet.
			return new CollectionAspectAdapter<MWDatabaseSession, NewSessionBrokerDialog.StateObject>(subjectHolder(), StateObject.SESSIONS_COLLECTION) {
				@Override
				protected Iterator<MWDatabaseSession> getValueFromSubject() {
					return subject.existingSessions();
				}

				@Override
				protected int sizeFromSubject() {
					return subject.existingSessionsSize();
				}
			};
		}

		private ListValueModel<? extends MWSession> buildSessionListHolder() {
			// No comparator is passed here, unlike the platform list, so sessions keep the
			// adapter's default ordering.
			return new SortedListValueModelAdapter<MWDatabaseSession>(this.buildSessionCollectionHolder());
		}

		private ValueModel<MWSessions> buildSessionsHolder() {
			return new TransformationValueModel<MWSessions, NewSessionBrokerDialog.StateObject>(this.subjectHolder()) {
				@Override
				protected MWSessions transformNonNull(NewSessionBrokerDialog.StateObject value) {
					return value.getSessions();
				}
			};
		}

		private JComponent buildSessionsListPane() {
			CheckList<MWSession> sessionsList = new CheckList<MWSession>(this.buildSessionListHolder(), this.buildSelectedSessionCollectionHolder(), this.buildSessionCellRenderer());
			return this.buildTopLabeledComponent("NEW_SESSION_BROKER_DIALOG_SESSIONS_LABEL", sessionsList);
		}

		private ValueModel<Boolean> buildSessionsListVisibleHolder() {
			return new TransformationValueModel<Boolean, NewSessionBrokerDialog.StateObject>(subjectHolder()) {
				@Override
				protected Boolean transformNonNull(NewSessionBrokerDialog.StateObject value) {
					// Zero unmanaged sessions means there is nothing to check, so the list is
					// hidden.
					return value.existingSessionsSize() > 0;
				}
			};
		}

		private Transformer<JComponent, Boolean> buildSwitcherTransformer() {
			return new Transformer<JComponent, Boolean>() {
				private JComponent sessionsListPane;

				public JComponent transform(Boolean value) {
					// A null value means no state object, so no pane is shown.
					if (value == null) {
						return null;
					}

					if (value) {
						// The list pane is built on first use and then reused each time the
						// switcher shows it again.
						if (this.sessionsListPane == null) {
							this.sessionsListPane = buildSessionsListPane();
						}
						return this.sessionsListPane;
					}

					return null;
				}
			};
		}

		@Override
		protected String nameTopicHelpId() {
			return "dialog.sessionBrokerCreation.name"; //$NON-NLS-1$
		}
	}

	// ****************** inner classes ****************************

	final class StateObject extends NewNameDialog.StateObject {
		private ServerPlatformType serverPlatformType;
		private Collection<MWDatabaseSession> sessions;
		private MWSessions topLinkSessions;

		static final String SERVER_PLATFORM_TYPE_PROPERTY = "serverPlatformType";
		static final String SESSIONS_COLLECTION = "sessions";

		/**
		 * Creates the state of a new session broker for the builder's sessions.
		 */
		StateObject(NewSessionBrokerDialog.Builder builder) {
			super(builder);
			// Reads the builder's MWSessions directly, so the state always targets the sessions
			// the dialog was opened for.
			this.initialize(builder.sessions);
		}

		void addSelectedSession(MWDatabaseSession session) {
			this.sessions.add(session);
		}

		/**
		 * Adds a broker named with the trimmed name, for example "  b1 " becomes "b1". It then
		 * sets the chosen platform and manages every checked session in the order they were
		 * checked.
		 */
		MWSessionBroker buildSessionBroker() {
			MWSessionBroker sessionBroker = topLinkSessions.addSessionBroker(getName().trim());
			sessionBroker.setServerPlatform(serverPlatformType);
			for (MWDatabaseSession session : sessions) {
				sessionBroker.manage(session);
			}
			return sessionBroker;
		}

		Iterator<String> existingSessionNames() {
			return new TransformationIterator<String, MWSession>(this.existingSessions()) {
				@Override
				protected String transform(MWSession next) {
					return next.getName();
				}
			};
		}

		Iterator<MWDatabaseSession> existingSessions() {
			return new FilteringIterator<MWDatabaseSession>(topLinkSessions.databaseSessions()) {
				@Override
				protected boolean accept(MWDatabaseSession session) {
					// Sessions already managed are left out of the choices.
					return !session.isManaged();
				}
			};
		}

		int existingSessionsSize() {
			// Counts by walking the filtered iterator on every call, so the cost grows with the
			// number of database sessions.
			return CollectionTools.size(this.existingSessions());
		}

		ServerPlatformType getServerPlatformType() {
			return this.serverPlatformType;
		}

		MWSessions getSessions() {
			return this.topLinkSessions;
		}

		private void initialize(MWSessions sessions) {
			this.topLinkSessions = sessions;
			this.sessions        = new ArrayList<MWDatabaseSession>();
			// The platform starts at the manager's default, so the combo is preselected.
			this.serverPlatformType = sessions.getServerPlatformManager().getDefault();
		}

		void removeSelectedSession(MWDatabaseSession session) {
			this.sessions.remove(session);
		}

		Iterator<MWDatabaseSession> sessions() {
			return new CloneIterator<MWDatabaseSession>(this.sessions);
		}

		int sessionsSize() {
			return this.sessions.size();
		}

		private void setServerPlatformType(ServerPlatformType serverPlatformType) {
			ServerPlatformType old = this.serverPlatformType;
			this.serverPlatformType = serverPlatformType;
			// The change is fired under SERVER_PLATFORM_TYPE_PROPERTY so the combo holder
			// listening on that name refreshes.
			firePropertyChanged(SERVER_PLATFORM_TYPE_PROPERTY, old, serverPlatformType);
		}
	}
}
