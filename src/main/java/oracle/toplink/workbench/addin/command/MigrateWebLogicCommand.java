/*
 * Runs the WebLogic migration held by the state object as a cancellable command and turns its
 * outcome into a status. The migration gets all 1000 units of the task through a sub monitor. A
 * cancellation becomes the cancel status and any other throwable becomes an error status. Once the
 * try block is entered, done is called whatever the outcome.
 */
package oracle.toplink.workbench.addin.command;

import oracle.toplink.workbench.addin.model.stateobject.migration.WebLogicMigrationStateObject;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to perform the WebLogic migration operation
 */
public final class MigrateWebLogicCommand  extends Command
{
	private WebLogicMigrationStateObject stateObject;
	
	public MigrateWebLogicCommand(WebLogicMigrationStateObject stateObject)
	{
		super("MIGRATE_WEBLOGIC_COMMAND_NAME");
		this.stateObject = stateObject;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("MIGRATE_WEBLOGIC_COMMAND_TASK_NAME", 1000);
		
		try
		{
			return stateObject.migrate(ProgressMonitorTools.subMonitorFor(monitor, 1000));
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e)
		{
			// The status keeps the throwable itself, with code 0 and the message key.
			return new BasicStatus(Status.ERROR, 0, e, "MIGRATE_WEBLOGIC_COMMAND_ERROR");
		}
		finally
		{
			monitor.done();
		}
	}
}
