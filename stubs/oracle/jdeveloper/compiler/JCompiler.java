package oracle.jdeveloper.compiler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.compiler.CopyListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Stand-in for the IDE host's Java compiler's resource copy step: keeps the copy listeners;
 * copying a project's resources (the non-Java files of its source path) to its output directory
 * asks the listeners first, and a file a listener handles is not copied. An output directory
 * lying under a source root is not copied into itself.
 */
public final class JCompiler
{
	private static final JCompiler INSTANCE = new JCompiler();

	private final List<CopyListener> copyListeners = new CopyOnWriteArrayList<CopyListener>();

	private JCompiler()
	{
	}

	public static JCompiler getInstance()
	{
		return INSTANCE;
	}

	public void addCopyListener(CopyListener listener)
	{
		this.copyListeners.add(listener);
	}

	public void removeCopyListener(CopyListener listener)
	{
		this.copyListeners.remove(listener);
	}

	/**
	 * Copies the project's resources; answers how many files were copied.
	 */
	public int copyResources(Project project) throws IOException
	{
		for (CopyListener listener : this.copyListeners)
		{
			listener.initialize(project);
		}

		try
		{
			int copied = 0;
			URL output = JavaProject.getInstance(project).getOutputDirectory();

			for (URL root : PathsConfiguration.getInstance(project).getProjectSourcePath().asList())
			{
				copied += copy(new File(URLFileSystem.getPlatformPathName(root)), "", output);
			}

			return copied;
		}
		finally
		{
			for (CopyListener listener : this.copyListeners)
			{
				listener.terminate();
			}
		}
	}

	private int copy(File directory, String relativePath, URL output) throws IOException
	{
		File[] files = directory.listFiles();
		int copied = 0;

		if (files == null)
		{
			return 0;
		}

		for (File file : files)
		{
			String path = relativePath + file.getName();

			if (file.isDirectory())
			{
				if (!file.equals(new File(URLFileSystem.getPlatformPathName(output))))
				{
					copied += copy(file, path + '/', output);
				}
			}
			else if (!file.getName().endsWith(".java"))
			{
				URL source = file.toURI().toURL();
				URL[] target = { new URL(output, path) };

				if (!handled(source, target))
				{
					File targetFile = new File(URLFileSystem.getPlatformPathName(target[0]));
					targetFile.getParentFile().mkdirs();
					URLFileSystem.copy(source, target[0]);
					copied++;
				}
			}
		}

		return copied;
	}

	private boolean handled(URL source, URL[] target)
	{
		for (CopyListener listener : this.copyListeners)
		{
			if (listener.handleCopy(source, target))
			{
				return true;
			}
		}

		return false;
	}
}
