package oracle.jdevimpl.wizard.project;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.cmd.NewEmptyProjectCommand;

/**
 * Stand-in for the IDE host's "new empty project" wizard: asks for the project file (a Swing
 * file chooser) and makes the project in the context's workspace (or the active one); the new
 * project is set on the context.
 */
public class NewEmptyProjectWizard extends Wizard
{
	public boolean invoke(Context context)
	{
		Workspace workspace = (context.getWorkspace() != null) ? context.getWorkspace() : Ide.getActiveWorkspace();

		if (workspace == null)
		{
			return false;
		}

		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("New Project");
		chooser.setFileFilter(new FileNameExtensionFilter("Projects (*.jpr)", "jpr"));

		if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
		{
			return false;
		}

		File file = chooser.getSelectedFile();

		if (!file.getName().endsWith(".jpr"))
		{
			file = new File(file.getParentFile(), file.getName() + ".jpr");
		}

		try
		{
			Project project = NewEmptyProjectCommand.createProjectInWorkspace(file.toURI().toURL(), workspace);
			context.setProject(project);
			return true;
		}
		catch (IOException e)
		{
			FeedbackManager.reportException(e);
			return false;
		}
	}
}
