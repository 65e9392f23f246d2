package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This action prompts the user for confirmation whether the currently
 * selected <code>SessionBroker</code>s should be deleted from the model.
 * <p>
 * A <code>SessionBroker</code> must be empty of all <code>Sessions</code>
 * before it can be deleted; otherwise a warning is displayed.
 */
@SuppressWarnings("nls")
public final class DeleteBrokerAction extends DeleteSessionAction
{ 
	/**
	 * Creates a new <code>DeleteBrokerAction</code>.
	 *
	 * @param workbenchContext The context for this <code>DeleteBrokerAction</code>
	 */
	public DeleteBrokerAction(WorkbenchContext workbenchContext)
	{
		super(workbenchContext);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean canRemoveSessions()
	{
		boolean canRemove = true;

		// One broker gets a warning naming it; several brokers share one generic warning.
		if (selectedNodes().length == 1)
		{
			// Retrieve the SessionBroker
			NodeModel model = selectedNodes()[0].getValue();
			// Assumes every selected node holds an MWSessionBroker.
			MWSessionBroker broker = (MWSessionBroker) model;

			// The broker has to be empty before deletion
			canRemove = (broker.sessionNamesSize() == 0);

			// Warn the user if the broker is not empty
			if (!canRemove)
			{
				OptionPaneTools.showWarning(
					getWorkbenchContext(),
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_TITLE",
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_MESSAGE",
					broker.displayString());
			}
		}
		// Multiple SessionBroker deletion
		else
		{
			for (ApplicationNode node : selectedNodes())
			{
				MWSessionBroker broker = (MWSessionBroker) node.getValue();
				// Every broker is checked; a single non-empty broker blocks the deletion of the
				// whole selection.
				canRemove &= (broker.sessionNamesSize() == 0);
			}

			// Warn the user if any broker is not empty
			if (!canRemove) {

				OptionPaneTools.showWarning(
					getWorkbenchContext(),
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_TITLE",
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_MESSAGE");
			}
		}

		// The && short-circuit means the user never sees the yes/no prompt after the emptiness
		// warning.
		return canRemove && super.canRemoveSessions();
	}

	/**
	 * Determines if the selected <code>SessionBrokers</code>s should be removed from the model.
	 *
	 * @param sessionBrokers The <code>SessionBroker</code>s being removed
	 * @return <code>true</code> if the <code>SessionBrokers</code> can be removed; <code>false</code>
	 * otherwise
	 */
	boolean canRemoveSessionBrokers(Iterator<MWSessionBroker> sessionBrokers)
	{
		// The iterator is copied so its size can be tested and it can be walked again. An empty
		// iterator takes the multiple branch and returns true without a warning.
		Collection<MWSessionBroker> brokers = CollectionTools.collection(sessionBrokers);
		boolean canRemove = true;

		if (brokers.size() == 1)
		{
			MWSessionBroker broker = brokers.iterator().next();

			// The broker has to be empty before deletion
			canRemove = (broker.sessionNamesSize() == 0);

			// Warn the user if the broker is not empty
			if (!canRemove)
			{
				OptionPaneTools.showWarning(
					getWorkbenchContext(),
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_TITLE",
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_MESSAGE",
					broker.displayString());
			}
		}
		// Multiple SessionBroker deletion
		else
		{
			for (MWSessionBroker sessionBroker : brokers) {
				canRemove &= (sessionBroker.sessionNamesSize() == 0);
			}

			// Warn the user if any broker is not empty
			if (!canRemove) {

				OptionPaneTools.showWarning(
					getWorkbenchContext(),
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_TITLE",
					"SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_MESSAGE");
			}
		}

		// Unlike canRemoveSessions(), no confirmation is asked here; only emptiness is checked.
		return canRemove;
	}
}
