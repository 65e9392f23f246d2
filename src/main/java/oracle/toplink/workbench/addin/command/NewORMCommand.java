/*
 * Creates an ORM configuration from a state object, publishes the resulting context to a holder
 * the caller supplies, then asks for the TopLink library to be added to the project. run uses an
 * indeterminate task (-1 units) because creation reports no progress. Cancellation and failures
 * are turned into statuses, and the monitor is closed on every path. The library update is posted
 * through UITools.asyncExec rather than called inline, so run can return OK before it has taken
 * place.
 */
package oracle.toplink.workbench.addin.command;

import oracle.jdeveloper.engine.EngineUtils;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.model.stateobject.jpa.orm.ORMConfigurationStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to create a new ORM configuration and add to a 
 * Project's contexts
 */
public final class NewORMCommand extends Command
{
	private PropertyValueModel<TopLinkORMContext> ormContextHolder;
	private ORMConfigurationStateObject stateObject;

	public NewORMCommand(
		ORMConfigurationStateObject stateObject,
		PropertyValueModel<TopLinkORMContext> ormContextHolder)
	{
		super("NEW_ORM_COMMAND_NAME");
		this.stateObject = stateObject;
		this.ormContextHolder = ormContextHolder;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("NEW_ORM_COMMAND_TASK_NAME", -1);
		
		try
		{
			TopLinkORMContext ormContext = this.stateObject.createOrmConfiguration();
			// The holder is set before the library update is queued, so anyone watching it sees
			// the new context even if that update has not run yet.
			this.ormContextHolder.setValue(ormContext);
			updateLibraries();
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e)
		{
			return new BasicStatus(Status.ERROR, 0, e, "NEW_ORM_COMMAND_ERROR");
		}
		finally
		{
			monitor.done();
		}
	}
	
	//////////////////////////// helpers / complete actions ////////////////////////////////
	
	private void updateLibraries()
	{
		UITools.asyncExec(
			new Runnable()
			{
				public void run()
				{
					// TopLink is the only library named, and the anonymous Runnable passes itself
					// as the second argument to updateProjectAndNotify.
					String[] libraries = { "TopLink" };
					EngineUtils.updateProjectAndNotify(NewORMCommand.this.stateObject.getProject(), this, libraries, null);
				}
			}
		);
	}
}
