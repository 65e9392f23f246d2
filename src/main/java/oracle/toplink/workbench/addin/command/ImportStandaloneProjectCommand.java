/*
 * Runs a standalone project import as a cancellable command. run opens a 1000-unit task and hands
 * all of it to the state object's importProject through a sub-monitor, then returns the status
 * that import produced. A CancelException becomes the cancel status, and the monitor is marked
 * done on every path.
 */
package oracle.toplink.workbench.addin.command;

import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to perform the operation of importing a standalone TopLink Project
 * to include the Project and Sessions
 */
public final class ImportStandaloneProjectCommand extends Command
{
	private StandaloneImportStateObject stateObject;
	
	public ImportStandaloneProjectCommand(StandaloneImportStateObject stateObject)
	{
		super("IMPORT_STANDALONE_PROJECT_COMMAND_NAME");
		this.stateObject = stateObject;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("IMPORT_STANDALONE_PROJECT_COMMAND_TASK_NAME", 1000);
		
		try
		{
			return stateObject.importProject(ProgressMonitorTools.subMonitorFor(monitor, 1000));
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e)
		{
			// Catching Throwable means errors as well as runtime exceptions reach the caller as an
			// ERROR status with code 0 carrying the cause, rather than propagating.
			return new BasicStatus(Status.ERROR, 0, e, "IMPORT_STANDALONE_PROJECT_COMMAND_ERROR");
		}
		finally
		{
			monitor.done();
		}
	}
}
