/*
 * Runs a JAXB generation step held by a state object as a cancellable command, under a name and
 * task label the caller supplies. run opens a 1000-unit task, gives all of it to generate through
 * a sub-monitor, and reports OK when generate returns normally. Each failure kind is mapped to its
 * own Status, and the monitor is closed on every path.
 */
package oracle.toplink.workbench.addin.command;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.AbstractJaxbCreationStateObject;
import oracle.toplink.workbench.jaxb.compiler.SchemaBindException;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBGenerationException;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * JAXB migration or generation, delegated to the given state object.
 */
public final class MigrateJaxbCommand extends Command
{
	private final AbstractJaxbCreationStateObject stateObject;
	/**
	 * Label passed to beginTask, kept apart from the command name that goes to the superclass.
	 */
	private String taskName;

	public MigrateJaxbCommand(
		String name, String taskName,
		AbstractJaxbCreationStateObject stateObject)
	{
		super(name);
		this.taskName = taskName;
		this.stateObject = stateObject;
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask(this.taskName, 1000);
		
		try
		{
			stateObject.generate(ProgressMonitorTools.subMonitorFor(monitor, 1000));
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (SchemaBindException sbe)
		{
			// Schema binding failures keep the exception's own severity, but unlike the generation
			// case below, the exception itself is not attached to the status.
			return new BasicStatus(sbe.getSeverity(), 0, "MIGRATE_JAXB_COMMAND_SCHEMA_BIND_ERROR");
		}
		catch (TopLinkJAXBGenerationException jgbi)
		{
			return new BasicStatus(jgbi.getSeverity(), 0, jgbi, "MIGRATE_JAXB_COMMAND_ERROR");
		}
		catch (Throwable e)
		{
			// Catch order matters: this clause only sees what the cancel, schema-bind and
			// generation clauses above let through.
			return new BasicStatus(Status.ERROR, 0, e, "MIGRATE_JAXB_COMMAND_ERROR");
		}
		finally
		{
			monitor.done();
		}
	}
}
