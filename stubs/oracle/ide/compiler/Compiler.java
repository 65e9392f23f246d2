package oracle.ide.compiler;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's compiler: compiles the Java source of the arguments' node (or the
 * ".java" files under the project's directory) with the JDK's compiler into the project's
 * "classes" directory.
 */
public final class Compiler {

	private static final Compiler instance = new Compiler();

	private Compiler() {
		super();
	}

	public static Compiler getCompiler() {
		return instance;
	}

	/**
	 * The directory the project's classes are compiled into.
	 */
	public static File getOutputDirectory(Project project) {
		// This is always "classes" under the project's base directory here, while the host IDE
		// takes the output directory from the project's settings.
		return new File(project.getBaseDirectory(), "classes");
	}

	public boolean compile(CompileArguments arguments) {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		Project project = arguments.getContext().getProject();
		if ((javac == null) || (project == null)) {
			return false;
		}
		List<String> sources = new ArrayList<String>();
		Node node = arguments.getContext().getNode();
		URL url = (node == null) ? null : node.getURL();
		if ((url != null) && URLFileSystem.getFileName(url).endsWith(".java")) {
			if (arguments.isSaveBeforeCompiling() && node.isDirty()) {
				try {
					node.save();
				}
				catch (java.io.IOException e) {
					FeedbackManager.reportException(e);
					return false;
				}
			}
			sources.add(URLFileSystem.getPlatformPathName(url));
		}
		else {
			collect(new File(project.getBaseDirectory()), sources);
		}
		if (sources.isEmpty()) {
			return true;
		}
		File output = getOutputDirectory(project);
		output.mkdirs();
		List<String> options = new ArrayList<String>();
		options.add("-d");
		options.add(output.getPath());
		options.add("-cp");
		options.add(output.getPath() + File.pathSeparator + System.getProperty("java.class.path"));
		options.addAll(sources);
		return javac.run(null, null, null, options.toArray(new String[options.size()])) == 0;
	}

	private static void collect(File directory, List<String> sources) {
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, sources);
			}
			else if (file.getName().endsWith(".java")) {
				sources.add(file.getPath());
			}
		}
	}
}
