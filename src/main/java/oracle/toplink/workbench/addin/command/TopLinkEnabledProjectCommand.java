package oracle.toplink.workbench.addin.command;

import oracle.ide.model.Project;
import oracle.jdeveloper.cmd.NewEmptyProjectCommand;
import oracle.jdeveloper.model.JavaProject;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkEnabledProjectStateObject;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This  command is used to generate a new JDeveloper project
 * as well as a new TopLink map.
 */
public final class TopLinkEnabledProjectCommand extends Command
{
	/**
	 * Passed on to the map command, which sets the resulting project context.
	 */
	private PropertyValueModel<TopLinkProjectContext> projectContextHolder;
	
	private TopLinkEnabledProjectStateObject stateObject;

	/**
	 * Creates a new <code>TopLinkEnabledProjectCommand</code>.
	 *  
	 * @param stateObject The <code>TopLinkEnabledProjectStateObject</code> holding
	 * the settings to apply when the execution of this command begins.
	 */
	public TopLinkEnabledProjectCommand(TopLinkEnabledProjectStateObject stateObject,
		PropertyValueModel<TopLinkProjectContext> projectContextHolder)
	{
		super("TOPLINK_ENABLED_PROJECT_COMMAND_NAME");
		this.stateObject          = stateObject;
		this.projectContextHolder = projectContextHolder;
	}

	/**
	 * Creates the project in the workspace from the state object and gives it the generated
	 * default package.
	 */
	private Project buildJDeveloperProject() throws Exception
	{
		// Create a new empty JDeveloper project
		Project project = NewEmptyProjectCommand.createProjectInWorkspace(this.stateObject.getProjectURL(),
		                                                                  this.stateObject.getWorkspace());

		// Use the default package name generated for the project
		String defaultPackageName = JavaProject.generateDefaultPackageName(project);

		// The package has to be set after creation because its name is generated from the new
		// project.
		NewEmptyProjectCommand.setProjectPackage(defaultPackageName,
		                                         project,
		                                         this.stateObject.getWorkspace());

		return project;
	}

	/**
	 * {@inheritDoc}
	 */
	protected Status run(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// A total of -1 starts the task without a known amount of work.
		monitor.beginTask("TOPLINK_ENABLED_PROJECT_COMMAND_TASK_NAME", -1);
		
		try {

			// Create a new JDeveloper project
			Project project = this.buildJDeveloperProject();
			// Stored before the map command is built, since the map creation settings are taken
			// from the same state object.
			this.stateObject.setProject(project);

			// Create the new mapping project
			NewTopLinkMapCommand projectCommand = new NewTopLinkMapCommand(this.stateObject.getMapCreationStateObject(),
			                                                               projectContextHolder);

			// The map command's status, OK, cancel or error, is returned unchanged as this
			// command's result.
			return projectCommand.run(ProgressMonitorTools.subMonitorFor(monitor, 100));
		}
		catch (CancelException e) {
			// The execution was canceled
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable t) {
			// The execution of the command failed
			return new BasicStatus(Status.ERROR, 0, t, "TOPLINK_ENABLED_PROJECT_COMMAND_ERROR");
		}
		finally {
			monitor.done();
		}
	}
}
