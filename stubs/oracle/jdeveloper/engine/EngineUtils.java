package oracle.jdeveloper.engine;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.model.JavaSourceNode;

/**
 * Stand-in for the IDE host's code generation helpers, and its "add libraries and
 * technologies to a project" step (updateProjectAndNotify).
 */
public final class EngineUtils
{
	private EngineUtils()
	{
	}

	/**
	 * Adds the libraries to the project, then adds each technology, telling the technology
	 * listeners (the source, the caller that asked for the update, is not told again).
	 */
	public static void updateProjectAndNotify(Project project, Object source, String[] libraries, String[] technologies)
	{
		JProjectLibraries projectLibraries = JProjectLibraries.getInstance(project);

		if (libraries != null)
		{
			for (String library : libraries)
			{
				projectLibraries.addLibrary(library);
			}
		}

		if (technologies != null)
		{
			for (String technology : technologies)
			{
				JProjectTechnologyNotifier.fireTechnologyAdded(project, technology, source);
			}
		}
	}

	public static SourceClass getSourceClass(JavaSourceNode node, Project project)
	{
		SourceFile file = JavaManager.getJavaManager(project).getSourceFile(node.getURL());
		return (file == null) ? null : file.getSourcePrimaryClass();
	}

	public static SourceTypeReference createType(SourceFactory factory, String typeText)
	{
		return factory.createTypeFromText(typeText);
	}

	public static void addImport(String typeName, SourceFile file)
	{
		SourceUtils.addImport(file, typeName);
	}

	/**
	 * The file's open transaction, begun if there is none.
	 */
	public static SourceTransaction openTransaction(SourceFile file)
	{
		SourceTransaction transaction = file.getTransaction();
		return (transaction != null) ? transaction : file.beginTransaction();
	}
}
