package oracle.toplink.workbench.addin.command;

import oracle.toplink.workbench.addin.mappingcreation.EjbMappingCreationStateObject;
import oracle.toplink.workbench.addin.mappingcreation.MappingCreator;
import oracle.toplink.workbench.addin.mappingcreation.MappingCreatorFactory;
import oracle.toplink.workbench.addin.mappingcreation.ModelSourceGenerationHelper;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * CMP mapping creation command.
 *
 */
public final class CmpCreationCommand
	extends Command {
			
	private final Logger logHandler;
	private final ModelSourceGenerationHelper sourceGenerationHelper;
	private final EjbMappingCreationStateObject stateObject;

	/**
	 * Creates a new command.
	 * @param stateObject The mapping creation state object
	 * @param sourceGenerationHelper The helper used to generate the model sources
	 * @param logHandler The logger
	 */
	public CmpCreationCommand(final EjbMappingCreationStateObject stateObject, 
	                                 final ModelSourceGenerationHelper sourceGenerationHelper, 
	                                 final Logger logHandler) {
		// This passes the error key as the command name, while the task name below uses a
		// different key.
		super("CMP_CREATION_COMMAND_ERROR");
		this.logHandler = logHandler;
		this.stateObject = stateObject;
		this.sourceGenerationHelper = sourceGenerationHelper;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Status run(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// The 1000 units are all handed to one sub monitor, so progress depends entirely on the
		// generator.
		monitor.beginTask("POJO_CREATION_COMMAND_TASK_NAME", 1000);
		
		try {
			// Create the correct type of mapping creator based on in/out
			// selections on the state object
			MappingCreator mappingCreator = MappingCreatorFactory.buildMappingCreator(
				this.stateObject, 
				this.sourceGenerationHelper,
				this.logHandler
			);
			
			mappingCreator.generate(
				ProgressMonitorTools.subMonitorFor(monitor, 1000));
			
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException e) {
			// A cancellation is reported as a cancel status, not as an error.
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e) {
			// The Throwable is attached to the status, so the cause stays available to whoever
			// shows the error.
			return new BasicStatus(Status.ERROR, 0, e, "CMP_CREATION_COMMAND_ERROR");
		}
		finally {
			monitor.done();
		}
	}
}
