/*
 * Builds a persistence configuration from a state object, stores the new context in a
 * caller-supplied holder, then adds the TopLink library and the TopLink and EJB technology scopes
 * to the project. The holder is filled before either project update. If one of those updates then
 * throws, run returns an ERROR status even though the context has already been published. The
 * library update is queued with UITools.asyncExec, while the scope update runs inline. run uses an
 * indeterminate task and closes the monitor on every path.
 */
package oracle.toplink.workbench.addin.command;

import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to create a new persistence configuration and add to a Project's contexts
 */
public final class NewPersistenceConfigurationCommand extends Command
{
	private PropertyValueModel<TopLinkPersistenceConfigurationContext> persistenceContextHolder;
	private PersistenceConfigurationStateObject stateObject;

	public NewPersistenceConfigurationCommand(
		PersistenceConfigurationStateObject stateObject,
		PropertyValueModel<TopLinkPersistenceConfigurationContext> persistenceContextHolder)
	{
		super("NEW_PERSISTENCE_CONFIGURATION_COMMAND_NAME");
		this.stateObject = stateObject;
		this.persistenceContextHolder = persistenceContextHolder;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("NEW_PERSISTENCE_CONFIGURATION_COMMAND_TASK_NAME", -1);
		
		try
		{
			// If building throws, nothing is stored in the holder and neither project update runs.
			TopLinkPersistenceConfigurationContext persistenceContext = this.stateObject.buildPersistenceConfiguration();
			this.persistenceContextHolder.setValue(persistenceContext);
			updateLibraries();
			updateTechnologyScope();
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e)
		{
			return new BasicStatus(Status.ERROR, 0, e, "NEW_PERSISTENCE_CONFIGURATION_COMMAND_ERROR");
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
					String[] libraries = { "TopLink" };
					// Only the TopLink library is requested, and the Runnable itself is passed to
					// updateProjectAndNotify as its second argument.
					EngineUtils.updateProjectAndNotify(NewPersistenceConfigurationCommand.this.stateObject.getProject(), this, libraries, null);
				}
			}
		);
	}
	
	private void updateTechnologyScope()
	{
		// Adds both TopLink and EJB to the technology scope, whereas the sessions and map commands
		// add TopLink alone.
		TechnologyScopeConfiguration configuration = TechnologyScopeConfiguration.getInstance(this.stateObject.getProject());
        configuration.updateTechnologyScope(new String[] { "TopLink", "EJB" });
	}
}
