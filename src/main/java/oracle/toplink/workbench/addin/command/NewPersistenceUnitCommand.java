/*
 * Adds a persistence unit to a project. It reuses the state object's existing persistence
 * configuration, or builds one first when there is none. The unit is built into that configuration
 * context, the context is put into the caller's holder, and then the TopLink library and the
 * TopLink and EJB technology scopes are added to the project. run uses an indeterminate task,
 * turns cancellation and any Throwable into statuses, and closes the monitor on every path.
 */
package oracle.toplink.workbench.addin.command;

import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to create a new persistence unit in a persistence configuration and add to a
 * Project's contexts. Optionally also create the persistence configuration
 */
public final class NewPersistenceUnitCommand extends Command
{
	private PropertyValueModel<TopLinkPersistenceConfigurationContext> persistenceContextHolder;
	private PersistenceConfigurationStateObject stateObject;

	public NewPersistenceUnitCommand(
		PersistenceConfigurationStateObject stateObject,
		PropertyValueModel<TopLinkPersistenceConfigurationContext> persistenceContextHolder)
	{
		super("NEW_PERSISTENCE_UNIT_COMMAND_NAME");
		this.stateObject = stateObject;
		this.persistenceContextHolder = persistenceContextHolder;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("NEW_PERSISTENCE_UNIT_COMMAND_NAME", -1);
		
		try
		{
			TopLinkPersistenceConfigurationContext persistenceContext = null;
			// hasPersistenceConfiguration decides where the context comes from, and only the else
			// branch creates a new configuration.
			if (this.stateObject.hasPersistenceConfiguration())
				persistenceContext = this.stateObject.getPersistenceConfigurationContext();
			else
				persistenceContext = this.stateObject.buildPersistenceConfiguration();
			PersistenceUnitStateObject unitStateObject = this.stateObject.getPersistenceUnitStateObject();
			
			// The unit is built into the context before the holder is set, so the holder only
			// receives a context once adding the unit has not thrown.
			unitStateObject.buildPersistenceUnit(persistenceContext);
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
			return new BasicStatus(Status.ERROR, 0, e, "NEW_PERSISTENCE_UNIT_COMMAND_ERROR");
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
					// Only the TopLink library is requested, and the anonymous Runnable passes
					// itself as the second argument.
					EngineUtils.updateProjectAndNotify(NewPersistenceUnitCommand.this.stateObject.getProject(), this, libraries, null);
				}
			}
		);
	}
	
	private void updateTechnologyScope()
	{
		// As with a new persistence configuration, both TopLink and EJB are added to the project's
		// technology scope.
		TechnologyScopeConfiguration configuration = TechnologyScopeConfiguration.getInstance(this.stateObject.getProject());
        configuration.updateTechnologyScope(new String[] { "TopLink", "EJB" });
	}
}
