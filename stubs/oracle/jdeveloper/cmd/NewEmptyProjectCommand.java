package oracle.jdeveloper.cmd;

import java.io.IOException;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.model.JavaProject;

/**
 * Stand-in for the IDE host's "new empty project" command: makes a project at a URL in a
 * workspace and sets its default package.
 */
public final class NewEmptyProjectCommand
{
	private NewEmptyProjectCommand()
	{
	}

	/**
	 * The project of that file, added to the workspace, opened, written (its project file) and
	 * made the active project.
	 */
	public static Project createProjectInWorkspace(URL projectURL, Workspace workspace) throws IOException
	{
		Project project = new Project(projectURL);
		workspace.add(project);
		project.open();
		project.save();
		oracle.ide.Ide.setActiveProject(project);
		return project;
	}

	public static void setProjectPackage(String packageName, Project project, Workspace workspace)
	{
		JavaProject.getInstance(project).setDefaultPackage(packageName);
	}
}
