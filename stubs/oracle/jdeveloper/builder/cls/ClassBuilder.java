package oracle.jdeveloper.builder.cls;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.net.URLFileSystem;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Stand-in for the IDE host's "new class" wizard: a Swing dialog (name, package, interfaces)
 * over the model _createModel makes; on OK the generator's source is written in the project's
 * first source root.
 */
public class ClassBuilder extends Wizard
{
	private ClassBuilderModel model;

	protected ClassBuilderModel _createModel(Context context)
	{
		return new ClassBuilderModel(context);
	}

	public boolean invoke(Context context)
	{
		this.model = _createModel(context);
		JTextField name = new JTextField(this.model.getClassName() == null ? "" : this.model.getClassName(), 30);
		JTextField packageName = new JTextField(this.model.getPackage() == null ? "" : this.model.getPackage());
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel("Name:"));
		fields.add(name);
		fields.add(new JLabel("Package:"));
		fields.add(packageName);
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.add(fields, BorderLayout.NORTH);
		panel.add(this.model.getGenerator().getAttributes(null), BorderLayout.CENTER);

		if (JOptionPane.showConfirmDialog(null, panel, "Create Java Class", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION
			|| name.getText().trim().length() == 0)
		{
			return false;
		}

		this.model.setClassName(name.getText().trim());
		this.model.setKeepDefaultPackage(false);
		this.model.setPackage(packageName.getText().trim());

		try
		{
			write(context);
			return true;
		}
		catch (IOException e)
		{
			FeedbackManager.reportException(e);
			return false;
		}
	}

	private void write(Context context) throws IOException
	{
		URL root = PathsConfiguration.getInstance(context.getProject()).getProjectSourcePath().getFirstEntry();
		String packageName = this.model.getPackage();
		File directory = new File(URLFileSystem.getPlatformPathName(root), (packageName == null) ? "" : packageName.replace('.', File.separatorChar));
		Files.createDirectories(directory.toPath());
		File file = new File(directory, this.model.getClassName() + ".java");
		String source = this.model.getGenerator().generate(packageName, this.model.getClassName());
		Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
	}
}
