package oracle.toplink.workbench.scplugin.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Base pane of a list of sessions (the sessions of a sessions document, the sessions managed
 * by a broker) with buttons to add, remove, rename a session and go to its node. Subclasses
 * say which sessions are listed and how they are added and removed; they build the list with
 * {@link AbstractSessionsList}.
 */
public abstract class AbstractSessionsListPane<T extends MWPersistenceModel>
	extends AbstractSubjectPane<T>
{
	/**
	 * Creates a new <code>AbstractSessionsListPane</code> working on the subject of its parent.
	 *
	 * @param parent The parent pane
	 */
	protected AbstractSessionsListPane(AbstractSubjectPane<? extends T> parent) {
		// The pane edits the same subject as its parent.
		super(parent);
	}

	/**
	 * Adds a new session to the list.
	 */
	protected abstract void addNewSession();

	/**
	 * Builds the pane holding the list of sessions (usually an {@link AbstractSessionsList}).
	 */
	protected abstract JComponent buildSessionListPane();

	/**
	 * Builds the holder of the sessions shown in the list.
	 */
	protected abstract ListValueModel<MWSession> buildSessionsListHolder();

	/**
	 * Determines whether the given sessions can be removed (the subclass may ask the user).
	 */
	protected abstract boolean canRemoveSessions(Collection<MWSession> sessions);

	/**
	 * Removes the given sessions from the list's subject.
	 */
	protected abstract void removeSessions(Collection<MWSession> sessions);

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		// The list pane is the only child and stretches to fill the pane both ways.
		this.add(this.buildSessionListPane(), constraints);
	}

	/**
	 * Selects in the navigator the node of the given session, found under the project root
	 * of the node being edited.
	 */
	private void goToSession(MWSession session) {
		NavigatorSelectionModel selectionModel = this.selectionModel();
		ApplicationNode<? extends NodeModel>[] selectedNodes = selectionModel.getSelectedNodes();

		// The project root is reached through the navigator's current selection; with nothing
		// selected, the go-to button does nothing.
		if (selectedNodes.length > 0) {
			// The cast expects the project root to be an AbstractApplicationNode; any other node
			// type throws ClassCastException.
			AbstractApplicationNode<?> projectRoot = (AbstractApplicationNode<?>) selectedNodes[0].getProjectRoot();
			projectRoot.selectDescendantNodeForValue(session, selectionModel);
		}
	}

	/**
	 * Asks for a new name of the given session; the name must differ from the names of the
	 * other sessions of the document.
	 */
	private void renameSession(final MWSession session) {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// The existing names cover every session of the document, this one included; the original
		// name is passed alongside.
		builder.setExistingNames(session.getSessions().sessionNames());
		builder.setOriginalName(session.getName());
		builder.setTitle("ABSTRACT_SESSIONS_LIST_PANE_DIALOG_TITLE");
		builder.setTextFieldDescription("ABSTRACT_SESSIONS_LIST_PANE_DIALOG_LABEL");
		builder.setDescription("ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION");

		// A session with an empty name gets a title without the name, so the title does not show a
		// blank name.
		if (StringTools.stringIsEmpty(session.getName())) {
			builder.setDescriptionTitle("ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE_NO_NAME");
		}
		else {
			builder.setDescriptionTitle("ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE", new Object[] { session.getName() });
		}

		DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				// Runs after the dialog closes; the name changes only on confirmation, and a
				// cancel leaves the session as it was.
				if (dialog.wasConfirmed()) {
					session.setName(dialog.getNewName());
				}
			}
		});
	}


	// ********** list **********

	/**
	 * The list of sessions, sorted by name, with the add, remove, rename and go to buttons.
	 */
	protected class AbstractSessionsList extends AddRemoveListPane<T> {

		protected AbstractSessionsList() {
			super(AbstractSessionsListPane.this);
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel selectionModel) {
			AbstractSessionsListPane.this.addNewSession();
		}

		@Override
		protected String addButtonToolTipKey() {
			return "ABSTRACT_SESSIONS_LIST_PANE_ADD_BUTTON";
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			return new SessionCellRendererAdapter(this.resourceRepository());
		}

		/**
		 * The subclass's holder is wrapped to listen to each session's "name" property, and the
		 * sorted adapter re-sorts whenever that fires.
		 */
		@Override
		protected ListValueModel<?> buildListHolder() {
			// A renamed session moves to its new place in the list.
			return new SortedListValueModelAdapter<MWSession>(
				new ItemPropertyListValueModelAdapter<MWSession>(AbstractSessionsListPane.this.buildSessionsListHolder(), "name")
			);
		}

		@Override
		protected Selector<?> buildSelector() {
			return new Selector<MWSession>() {
				public void select(MWSession session) {
					// The go-to button selects the session's node in the navigator.
					AbstractSessionsListPane.this.goToSession(session);
				}
			};
		}

		@Override
		protected String gotoButtonToolTipKey() {
			return "ABSTRACT_SESSIONS_LIST_PANE_GOTO_BUTTON";
		}

		/**
		 * The optional button renames the selected session.
		 */
		@Override
		protected boolean hasOptionalButton() {
			return true;
		}

		@Override
		protected boolean isOptionalButtonEnabled(ObjectListSelectionModel selectionModel) {
			// Rename works on one session at a time, so the button is disabled when none or
			// several are selected.
			return selectionModel.getSelectedValuesSize() == 1;
		}

		@Override
		protected String optionalButtonIconKey() {
			return "rename";
		}

		@Override
		protected String optionalButtonToolTipKey() {
			return "ABSTRACT_SESSIONS_LIST_PANE_RENAME_BUTTON";
		}

		@Override
		protected void optionOnSelection(ObjectListSelectionModel selectionModel) {
			// The enabled check above ensures exactly one value is selected here.
			AbstractSessionsListPane.this.renameSession((MWSession) selectionModel.getSelectedValue());
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "ABSTRACT_SESSIONS_LIST_PANE_REMOVE_BUTTON";
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel) {
			// The selected values are copied into a new list of sessions. The subclass both
			// decides and removes on that same list, and nothing is removed when it declines.
			Collection<MWSession> sessions = new ArrayList<MWSession>();
			for (Object session : selectionModel.getSelectedValues()) {
				sessions.add((MWSession) session);
			}
			if (AbstractSessionsListPane.this.canRemoveSessions(sessions)) {
				AbstractSessionsListPane.this.removeSessions(sessions);
			}
		}
	}
}
