package oracle.jdeveloper.compiler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Project;
import oracle.ojc.interfaces.Storage;

/**
 * Stand-in for the IDE host's build system: keeps the registered translators. Building a
 * project hands each translator the project's files of its input types (all of them on a
 * rebuild, else those it needs to build), then copies the project's resources through the
 * Java compiler's copy step (and its copy listeners).
 */
public final class UnifiedBuildSystem
{
	private static final UnifiedBuildSystem INSTANCE = new UnifiedBuildSystem();

	private final List<Translator> translators = new CopyOnWriteArrayList<Translator>();

	private UnifiedBuildSystem()
	{
	}

	public static UnifiedBuildSystem getInstance()
	{
		return INSTANCE;
	}

	public void registerTranslator(Translator translator)
	{
		this.translators.add(translator);
	}

	/**
	 * Builds the project; answers the number of failed translations.
	 */
	public int build(Project project, boolean rebuild, Translator.Log log) throws IOException
	{
		List<File> files = new ArrayList<File>();
		collect(new File(project.getBaseDirectory()), files);
		int failed = 0;

		for (Translator translator : this.translators)
		{
			ArrayList<Storage> sources = new ArrayList<Storage>();

			for (File file : files)
			{
				Storage storage = new FileStorage(file);

				if (hasType(translator.getInputTypes(), file)
					&& translator.canBuild(storage)
					&& (rebuild || translator.needToBuild(storage)))
				{
					sources.add(storage);
				}
			}

			if (!sources.isEmpty())
			{
				translator.setProject(project);
				translator.setLog(log);
				failed += translator.translate(project, rebuild, sources, new ArrayList<Object>());
				translator.updateProject(project);
			}
		}

		JCompiler.getInstance().copyResources(project);
		return failed;
	}

	private static boolean hasType(List<?> types, File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && types.contains(name.substring(dot + 1));
	}

	private static void collect(File directory, List<File> files)
	{
		File[] children = directory.listFiles();

		if (children == null)
		{
			return;
		}

		for (File child : children)
		{
			if (child.isDirectory())
			{
				collect(child, files);
			}
			else
			{
				files.add(child);
			}
		}
	}
}
