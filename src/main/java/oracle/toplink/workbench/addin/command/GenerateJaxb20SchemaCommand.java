/*
 * Runs JAXB 2.0 schema generation as a command. run wraps the monitor, gives the task 1000 units
 * and hands all of them to the state object's generate through a sub-monitor. Cancellation returns
 * CANCEL_STATUS and any other Throwable becomes an error status. done is called on the monitor in
 * every case.
 */
package oracle.toplink.workbench.addin.command;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20SchemaGenerationStateObject;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * JAXB 2.0 Schema generation command.
 *
 */
public final class GenerateJaxb20SchemaCommand
	extends Command {
			
	/**
	 * Handles the state object for schema generation, including target source
	 * and output locations.
	 */
	private Jaxb20SchemaGenerationStateObject stateObject;

	/**
	 * Creates a new command.
	 * @param stateObject The schema generation state object
	 */
	public GenerateJaxb20SchemaCommand(Jaxb20SchemaGenerationStateObject stateObject) {
		super("JAXB_20_SCHEMAS_FROM_MODEL_NAME");
		this.stateObject = stateObject;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Status run(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// All 1000 units go to the sub-monitor below, so this command reports no progress of its
		// own.
		monitor.beginTask("JAXB_20_SCHEMAS_FROM_MODEL_TASK_NAME", 1000);
		
		try {
			this.stateObject.generate(
				ProgressMonitorTools.subMonitorFor(monitor, 1000));
			
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException e) {
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e) {
			// The caught Throwable is kept in the status with code 0.
			return new BasicStatus(Status.ERROR, 0, e, "JAXB_20_SCHEMAS_FROM_MODEL_ERROR");
		}
		finally {
			monitor.done();
		}
	}
}
