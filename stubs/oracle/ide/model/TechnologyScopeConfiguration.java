package oracle.ide.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the IDE host's technology scope of a project: the technologies the project uses.
 */
public class TechnologyScopeConfiguration {

	private static final Map<Project, TechnologyScopeConfiguration> instances = new WeakHashMap<Project, TechnologyScopeConfiguration>();

	private final Set<TechId> technologies = new LinkedHashSet<TechId>();

	private TechnologyScopeConfiguration() {
		super();
	}

	public static synchronized TechnologyScopeConfiguration getInstance(Project project) {
		TechnologyScopeConfiguration configuration = instances.get(project);
		if (configuration == null) {
			configuration = new TechnologyScopeConfiguration();
			instances.put(project, configuration);
		}
		return configuration;
	}

	/**
	 * Adds the technologies of the keys to the project's scope.
	 */
	public synchronized void updateTechnologyScope(String[] technologyKeys) {
		for (String key : technologyKeys) {
			this.technologies.add(TechnologyRegistry.getInstance().getTechId(key));
		}
	}

}
