/*
 * Shows a sorted check list of database sessions and reports which ones the user checked. The
 * caller supplies two collection models: one with the sessions to choose from and one that
 * collects the checked sessions as the user ticks them. A listener on the checked model,
 * registered in the constructor, re-evaluates the OK button on every change, and prepareToShow
 * evaluates it once more before display. After the dialog closes, the caller reads the result
 * through getSelectedItems, which gives nothing unless the dialog was confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.CheckList;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Lets the user check, among the given database sessions, those a session broker will
 * manage. The OK button is enabled once at least one session is checked.
 *
 * @see AddSessionQuickFix
 */
final class SessionsListDialog extends AbstractDialog<NodeModel>
{
	/**
	 * Renders each row of the check list; it is handed unchanged to the CheckList built by the
	 * inner pane.
	 */
	private final CellRendererAdapter<MWDatabaseSession> cellRendererAdapter;
	/**
	 * Shared with the caller: the check list adds and removes sessions here, and getSelectedItems
	 * reads them back.
	 */
	private final CollectionValueModel<MWDatabaseSession> selectedSessionsHolder;
	/**
	 * The sessions offered for checking; the inner pane wraps them in a sorted adapter, so the
	 * order given here does not matter.
	 */
	private final CollectionValueModel<MWDatabaseSession> sessionsHolder;

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new <code>SessionsListDialog</code>.
	 *
	 * @param workbenchContext The context of the dialog
	 * @param sessionsHolder The sessions that can be checked
	 * @param selectedSessionsHolder The checked sessions, updated as the user checks them
	 * @param cellRendererAdapter The renderer of the sessions
	 */
	SessionsListDialog(WorkbenchContext workbenchContext,
	                   CollectionValueModel<MWDatabaseSession> sessionsHolder,
	                   CollectionValueModel<MWDatabaseSession> selectedSessionsHolder,
	                   CellRendererAdapter<MWDatabaseSession> cellRendererAdapter)
	{
		super(workbenchContext);
		this.sessionsHolder = sessionsHolder;
		this.selectedSessionsHolder = selectedSessionsHolder;
		this.cellRendererAdapter = cellRendererAdapter;
		this.setTitle(this.resourceRepository().getString(SessionBrokerMessages.SessionsListDialog_Title));
		this.setDescription(SessionBrokerMessages.SessionsListDialog_SessionsListMessage);
		// Registered for the dialog's lifetime, so every check or uncheck goes through
		// updateOKAction.
		this.selectedSessionsHolder.addCollectionChangeListener(ValueModel.VALUE, this.buildSelectionListener());
	}

	@Override
	protected AbstractSubjectPane<NodeModel> buildMainPane() {
		return new SessionsListPane();
	}

	/**
	 * Every kind of collection change routes to the same update, because only the number of
	 * checked sessions matters.
	 */
	private CollectionChangeListener<MWDatabaseSession> buildSelectionListener() {
		return new CollectionChangeListener<MWDatabaseSession>() {
			public void collectionChanged(CollectionChangeEvent<MWDatabaseSession> e) {
				SessionsListDialog.this.updateOKAction();
			}
			public void itemsAdded(CollectionChangeEvent<MWDatabaseSession> e) {
				SessionsListDialog.this.updateOKAction();
			}
			public void itemsRemoved(CollectionChangeEvent<MWDatabaseSession> e) {
				SessionsListDialog.this.updateOKAction();
			}
		};
	}

	/**
	 * Returns the checked sessions, or none if the dialog was canceled.
	 */
	Collection<MWDatabaseSession> getSelectedItems() {
		// A canceled dialog yields an empty list even if boxes were checked, so callers can loop
		// over the result without testing confirmation.
		if ( ! this.wasConfirmed()) {
			return Collections.emptyList();
		}
		return CollectionTools.collection(this.selectedSessionsHolder.getValue());
	}

	@Override
	protected String helpTopicId() {
		return "session.broker.general.sessions";
	}

	@Override
	protected Dimension initialSize() {
		// Each dimension is only raised to its minimum, never reduced: a proposed 300 by 500
		// becomes 400 by 500.
		Dimension size = super.initialSize();
		size.width  = Math.max(size.width, 400);
		size.height = Math.max(size.height, 350);
		return size;
	}

	@Override
	protected void prepareToShow() {
		super.prepareToShow();
		// The listener fires only on changes, so the initial state is set here; with nothing
		// checked, OK starts disabled.
		this.updateOKAction();
	}

	private void updateOKAction() {
		// Zero checked sessions disables OK; one or more enables it.
		this.getOKAction().setEnabled(this.selectedSessionsHolder.size() > 0);
	}


	/**
	 * The check list of the sessions, sorted.
	 */
	private class SessionsListPane extends AbstractSubjectPane<NodeModel> {
		private static final long serialVersionUID = 1L;

		SessionsListPane() {
			super(SessionsListDialog.this);
		}

		@Override
		protected void initializeLayout() {
			GridBagConstraints constraints = new GridBagConstraints();

			// The list reads its rows from the sorted choices and writes checks straight into the
			// dialog's checked-sessions holder.
			CheckList<MWDatabaseSession> sessionsList = new CheckList<MWDatabaseSession>(
				new SortedListValueModelAdapter<MWDatabaseSession>(SessionsListDialog.this.sessionsHolder),
				SessionsListDialog.this.selectedSessionsHolder,
				SessionsListDialog.this.cellRendererAdapter
			);
			JComponent listPane = this.buildTopLabeledComponent(SessionBrokerMessages.SessionsListDialog_SessionsListLabel, sessionsList);

			constraints.gridx      = 0;
			constraints.gridy      = 0;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 1.0;
			// The labeled list is the only component, so it takes all extra width and height.
			constraints.weighty    = 1.0;
			constraints.fill       = GridBagConstraints.BOTH;
			constraints.anchor     = GridBagConstraints.CENTER;
			constraints.insets     = new Insets(0, 0, 0, 0);
			this.add(listPane, constraints);
		}
	}
}
