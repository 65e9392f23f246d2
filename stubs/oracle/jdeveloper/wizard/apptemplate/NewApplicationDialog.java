package oracle.jdeveloper.wizard.apptemplate;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.cmd.NewEmptyProjectCommand;

/**
 * Stand-in for the IDE host's "new application" dialog: asks for the application (workspace)
 * file (a Swing file chooser), makes the workspace with one empty project beside it, and makes
 * both active. Answers JOptionPane.OK_OPTION or CANCEL_OPTION.
 */
public final class NewApplicationDialog
{
	private NewApplicationDialog()
	{
	}

	public static int showDialog(Context context)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("New Application");
		chooser.setFileFilter(new FileNameExtensionFilter("Applications (*.jws)", "jws"));

		if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
		{
			return JOptionPane.CANCEL_OPTION;
		}

		File file = chooser.getSelectedFile();
		String name = file.getName().endsWith(".jws") ? file.getName().substring(0, file.getName().length() - 4) : file.getName();
		File directory = file.getParentFile();

		try
		{
			Workspace workspace = new Workspace(new File(directory, name + ".jws").toURI().toURL());
			Ide.getWorkspaces().add(workspace);
			Ide.setActiveWorkspace(workspace);
			context.setWorkspace(workspace);
			File projectFile = new File(new File(directory, "Project"), "Project.jpr");
			context.setProject(NewEmptyProjectCommand.createProjectInWorkspace(projectFile.toURI().toURL(), workspace));
			return JOptionPane.OK_OPTION;
		}
		catch (IOException e)
		{
			FeedbackManager.reportException(e);
			return JOptionPane.CANCEL_OPTION;
		}
	}
}
