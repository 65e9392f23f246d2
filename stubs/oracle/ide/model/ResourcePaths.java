package oracle.ide.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's resource paths of a project: the directories its resources are
 * in (the project directory to start with).
 */
public class ResourcePaths {

	private static final Map<Project, ResourcePaths> instances = new WeakHashMap<Project, ResourcePaths>();

	private final URLPath projectResourcesPath = new URLPath();

	private ResourcePaths(Project project) {
		super();
		if ((project != null) && (project.getURL() != null)) {
			URL directory = URLFileSystem.getParent(project.getURL());
			this.projectResourcesPath.add(URLFactory.newDirURL(directory, "src"));
			this.projectResourcesPath.add(directory);
		}
	}

	public static synchronized ResourcePaths getInstance(Project project) {
		ResourcePaths paths = instances.get(project);
		if (paths == null) {
			paths = new ResourcePaths(project);
			instances.put(project, paths);
		}
		return paths;
	}

	public URLPath getProjectResourcesPath() {
		return this.projectResourcesPath;
	}
}
