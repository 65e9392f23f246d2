package oracle.jdeveloper.compiler;

import java.util.ArrayList;

import oracle.ide.model.Project;
import oracle.ojc.interfaces.Storage;

/**
 * Stand-in for the IDE host's build translator (registered with the UnifiedBuildSystem): turns
 * project files of its input types into outputs during a build, reporting to the build log.
 */
public interface Translator
{
	/**
	 * The build log a translator reports errors and warnings to.
	 */
	interface Log
	{
		void error(Storage storage, int line, int column, int code, String message);

		void warning(Storage storage, int line, int column, int code, String message);
	}

	String getName();

	ArrayList getInputTypes();

	ArrayList getOutputTypes();

	boolean canBuild(Storage storage);

	boolean needToBuild(Storage storage);

	void setLog(Log log);

	void setParameter(String name, String value);

	void setProject(Project project);

	int translate(Project project, boolean rebuild, ArrayList sources, ArrayList results);

	void updateProject(Project project);
}
