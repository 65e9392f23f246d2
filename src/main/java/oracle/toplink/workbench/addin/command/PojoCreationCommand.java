package oracle.toplink.workbench.addin.command;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.mappingcreation.MappingCreator;
import oracle.toplink.workbench.addin.mappingcreation.MappingCreatorFactory;
import oracle.toplink.workbench.addin.mappingcreation.ModelSourceGenerationHelper;
import oracle.toplink.workbench.addin.mappingcreation.OfflineDbTransferFailedException;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * <code>PojoCreationCommand</code> is used to generate the files described by a
 * {@link PojoCreationFromTablesStateObject}.
 * 
 * <p>This class invokes the appropriate {@link MappingCreator} and then saves the 
 * project so the newly generated files are kept in it.
 */
public final class PojoCreationCommand extends Command
{
	/**
	 * Receives the warnings or errors raised while the mapping creator generates files.
	 */
	private final Logger logHandler;

	/**
	 * Given the saved project context only after generation and the save both succeed.
	 */
	private final PropertyValueModel<TopLinkProjectContext> projectContextHolder;
	
	private final ModelSourceGenerationHelper sourceGenerationHelper;

	private final PojoCreationFromTablesStateObject stateObject;

	/**
	 * Creates a new <code>PojoCreationCommand</code>.
	 *
	 * @param stateObject The <code>PojoCreationFromTablesStateObject</code> holding
	 * the settings to apply when the execution of this command begins
	 * @param sourceGenerationHelper The <code>ModelSourceGenerationHelper</code> that
	 * contains the types of files to be generated
	 * @param logHandler The <code>Logger</code> used to log warnings or errors
	 * @param projectContextHolder The holder receiving the saved project context
	 */
	public PojoCreationCommand(PojoCreationFromTablesStateObject stateObject,
						  ModelSourceGenerationHelper sourceGenerationHelper,
						  Logger logHandler,
						  PropertyValueModel<TopLinkProjectContext> projectContextHolder)
	{
		// The name is a resource key, not display text.
		super("POJO_CREATION_COMMAND_NAME");
		this.logHandler              = logHandler;
		this.stateObject             = stateObject;
		this.projectContextHolder    = projectContextHolder;
		this.sourceGenerationHelper  = sourceGenerationHelper;
	}

	protected Status run(ProgressMonitor monitor) {

		// Wraps the monitor so later calls can go through it without checking for null.
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// The full 1000 units are handed to the mapping creator's submonitor below, so generation
		// drives all reported progress.
		monitor.beginTask("POJO_CREATION_COMMAND_TASK_NAME", 1000);

		try {

			// Update the databases with the information that might have been modified
			this.updateDatabases();

			// Create the appropriate MappingCreator
			MappingCreator mappingCreator = MappingCreatorFactory.buildMappingCreator(stateObject,
										                                             sourceGenerationHelper,
																					 logHandler);

			// Generate the files
			mappingCreator.generate(ProgressMonitorTools.subMonitorFor(monitor, 1000));
			
			// Read only after generation, so the context that is saved is the one the generated
			// files were added to.
			TopLinkProjectContext projectContext = stateObject.getProjectContext();
			
			// Save the project
			projectContext.save();
			
			// Published last, so listeners never see a context whose save failed; any exception
			// above skips this line.
			projectContextHolder.setValue(projectContext);
			
			// The execution was successful
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException e) {
			// Checked ahead of the catch-all so a cancellation is reported as cancelled rather
			// than as an error.
			return BasicStatus.CANCEL_STATUS;
		}
		catch (OfflineDbTransferFailedException e) {
			// This failure gets its own message key and, unlike the generic error below, carries
			// no exception.
			return new BasicStatus(Status.ERROR, 0, "POJO_CREATION_COMMAND_OFFLINE_DB_TRANSFER_FAILED_ERROR");
		}
		catch (Throwable t) {
			// The execution of the command failed
			return new BasicStatus(Status.ERROR, 0, t, "POJO_CREATION_COMMAND_ERROR");
		}
		finally {
			// Runs on every path, including cancellation and failure, so the task is always
			// closed.
			monitor.done();
		}
	}

	/**
	 * Updates the offline and online databases of the project with the
	 * information held by the state object, when they are editable.
	 */
	private void updateDatabases() {

		// Each database is written only when its setting is editable; otherwise the project keeps
		// what it already has.
		if (this.stateObject.isOfflineDatabaseEditable()) {
			MWRelationalProject project = (MWRelationalProject) stateObject.getProjectContext().getModelObject();
			project.getDatabaseConnectionPolicy().setOfflineDatabase(stateObject.getOfflineDatabase());
		}

		// The online settings are copied into the existing JDBC connection of the project rather
		// than replacing it.
		if (this.stateObject.isOnlineDatabaseEditable()) {
			MWRelationalProject project = (MWRelationalProject) stateObject.getProjectContext().getModelObject();
			JdbcConnection jdbcConnection = project.getDatabaseConnectionPolicy().getJdbcConnection();
			jdbcConnection.setConnectionInfo(stateObject.getOnlineDatabase());
		}
	}
}
