package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the IDE host's project dependencies: the projects and libraries a project
 * depends on (none in the stand-in, whose projects stand alone).
 */
public class DependencyConfiguration {

	private static final Map<Project, DependencyConfiguration> instances = new WeakHashMap<Project, DependencyConfiguration>();

	private final List<Object> dependencies = new ArrayList<Object>();

	private DependencyConfiguration() {
		super();
	}

	public static synchronized DependencyConfiguration getInstance(Project project) {
		DependencyConfiguration configuration = instances.get(project);
		if (configuration == null) {
			configuration = new DependencyConfiguration();
			instances.put(project, configuration);
		}
		return configuration;
	}


	public synchronized List<Object> getAllDependenciesList() {
		return new ArrayList<Object>(this.dependencies);
	}
}
