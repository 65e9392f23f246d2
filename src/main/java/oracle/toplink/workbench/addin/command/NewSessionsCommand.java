/*
 * Builds a sessions configuration from a state object, puts the new context in a caller-supplied
 * holder, and adds TopLink to the project's technology scope. run uses an indeterminate task, maps
 * cancellation and any Throwable to statuses, and closes the monitor on every path. Unlike the ORM
 * and persistence commands, it queues no library update. NewTopLinkMapCommand also calls run
 * directly to create a default sessions file for a new map.
 */
package oracle.toplink.workbench.addin.command;

import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to create a new TopLinkSessions configuration and add to a 
 * Project's contexts
 */
public final class NewSessionsCommand extends Command
{
	private PropertyValueModel<TopLinkSessionsContext> sessionsContextHolder;
	private SessionsStateObject stateObject;

	public NewSessionsCommand(
		SessionsStateObject stateObject,
		PropertyValueModel<TopLinkSessionsContext> sessionsContextHolder)
	{
		super("NEW_SESSIONS_COMMAND_NAME");
		this.stateObject = stateObject;
		this.sessionsContextHolder = sessionsContextHolder;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("NEW_SESSIONS_COMMAND_TASK_NAME", -1);
		
		try
		{
			TopLinkSessionsContext sessionsContext = stateObject.buildTopLinkSessions();
			// The holder is set before the scope update, so if that update throws, run returns
			// ERROR with the context already published.
			sessionsContextHolder.setValue(sessionsContext);
			updateTechnologyScope();
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e)
		{
			return new BasicStatus(Status.ERROR, 0, e, "NEW_SESSIONS_COMMAND_ERROR");
		}
		finally
		{
			monitor.done();
		}
	}

	private void updateTechnologyScope()
	{
		TechnologyScopeConfiguration technologyScope = TechnologyScopeConfiguration.getInstance(stateObject.getProject());
        // Only TopLink is added here, not EJB.
        technologyScope.updateTechnologyScope(new String[] { "TopLink" });		
	}
}
