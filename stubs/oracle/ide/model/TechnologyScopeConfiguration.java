package oracle.ide.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.jdeveloper.model.JProjectTechnologyNotifier;

/**
 * Stand-in for the IDE host's technology scope of a project: the technologies the project uses;
 * a technology added to the scope is told to the technology's listeners.
 */
public class TechnologyScopeConfiguration {

	private static final Map<Project, TechnologyScopeConfiguration> instances = new WeakHashMap<Project, TechnologyScopeConfiguration>();

	private final WeakReference<Project> project;
	private final Set<TechId> technologies = new LinkedHashSet<TechId>();

	private TechnologyScopeConfiguration(Project project) {
		super();
		this.project = new WeakReference<Project>(project);
	}

	public static synchronized TechnologyScopeConfiguration getInstance(Project project) {
		TechnologyScopeConfiguration configuration = instances.get(project);
		if (configuration == null) {
			configuration = new TechnologyScopeConfiguration(project);
			instances.put(project, configuration);
		}
		return configuration;
	}

	/**
	 * Adds the technologies of the keys to the project's scope; each one new to it is told to its
	 * listeners (JProjectTechnologyNotifier).
	 */
	public void updateTechnologyScope(String[] technologyKeys) {
		List<String> added = new ArrayList<String>();
		synchronized (this) {
			for (String key : technologyKeys) {
				if (this.technologies.add(TechnologyRegistry.getInstance().getTechId(key))) {
					added.add(key);
				}
			}
		}
		for (String key : added) {
			JProjectTechnologyNotifier.fireTechnologyAdded(this.project.get(), key);
		}
	}

	/**
	 * Takes the technologies of the keys out of the project's scope; each one removed is told to
	 * its listeners.
	 */
	public void removeTechnologies(String[] technologyKeys) {
		List<String> removed = new ArrayList<String>();
		synchronized (this) {
			for (String key : technologyKeys) {
				if (this.technologies.remove(TechnologyRegistry.getInstance().getTechId(key))) {
					removed.add(key);
				}
			}
		}
		for (String key : removed) {
			JProjectTechnologyNotifier.fireTechnologyRemoved(this.project.get(), key);
		}
	}

	/**
	 * The keys of the technologies in the project's scope.
	 */
	public synchronized String[] getTechnologyKeys() {
		List<String> keys = new ArrayList<String>();
		for (TechId techId : this.technologies) {
			keys.add(techId.getKey());
		}
		return keys.toArray(new String[keys.size()]);
	}

	/**
	 * Puts the technologies of the keys in the scope as a project file holds them (no one is told).
	 */
	synchronized void addTechnologyKeys(List<String> technologyKeys) {
		for (String key : technologyKeys) {
			this.technologies.add(TechnologyRegistry.getInstance().getTechId(key));
		}
	}

}
