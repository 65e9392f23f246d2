package oracle.ide.compiler;

import java.net.URL;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's compiler copy listener, told of each resource the build copies to
 * the output; handleCopy returns true when the listener did the copy itself.
 */
public interface CopyListener {

	void initialize(Project project);

	boolean handleCopy(URL source, URL[] outputs);

	void terminate();
}
