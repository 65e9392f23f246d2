package oracle.ide.model;

import java.net.URL;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.ide.Context;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

/**
 * Stand-in for the IDE host's project content: a project's content sets by key. Content set
 * providers registered with the host fill in the content set of their key when it is first
 * asked for.
 */
public class ProjectContent {

	private static final Map<String, ContentSetProvider> providers = new LinkedHashMap<String, ContentSetProvider>();
	private static final Map<Project, ProjectContent> instances = new WeakHashMap<Project, ProjectContent>();

	private final Project project;
	private final Set<String> initialized = new HashSet<String>();
	private final ListStructure contentSetList = new ListStructure();

	private ProjectContent(Project project) {
		super();
		this.project = project;
	}

	public static synchronized void registerContentSetProvider(ContentSetProvider provider) {
		providers.put(provider.getContentSetKey(), provider);
	}

	public static synchronized ContentSetProvider getContentSetProvider(String contentSetKey) {
		return providers.get(contentSetKey);
	}

	/**
	 * The content set providers registered, in order.
	 */
	public static synchronized java.util.List<ContentSetProvider> getContentSetProviders() {
		return new java.util.ArrayList<ContentSetProvider>(providers.values());
	}

	public static synchronized ProjectContent getInstance(Project project) {
		ProjectContent content = instances.get(project);
		if (content == null) {
			content = new ProjectContent(project);
			instances.put(project, content);
		}
		return content;
	}

	public Project getProject() {
		return this.project;
	}

	/**
	 * The content set of the key, kept in the project's shared properties: under the structure
	 * named by the key's part before its last "/" (the owner's id), the structure named by the
	 * rest. Its provider fills it in when it is first asked for.
	 */
	public synchronized ContentSet getContentSet(String contentSetKey) {
		HashStructure properties = this.project.getSharedPropertiesOnly();
		int slash = contentSetKey.lastIndexOf('/');
		if (slash > 0) {
			properties = properties.getOrCreateHashStructure(contentSetKey.substring(0, slash));
		}
		ContentSet contentSet = new ContentSet(properties.getOrCreateHashStructure(contentSetKey.substring(slash + 1)));
		if (this.initialized.add(contentSetKey)) {
			ContentSetProvider provider = getContentSetProvider(contentSetKey);
			if (provider != null) {
				URL projectDirectory = (this.project.getURL() == null) ? null : URLFileSystem.getParent(this.project.getURL());
				provider.initContentSet(contentSet, projectDirectory, new Context(null, this.project));
			}
		}
		return contentSet;
	}

	/**
	 * Adds the node to the project, under the content set of the key.
	 */
	public void add(Node node, String contentSetKey) {
		getContentSet(contentSetKey);
		this.project.add(node);
	}

	/**
	 * The keys of the content sets that make up the project's content.
	 */
	public ListStructure getContentSetList() {
		return this.contentSetList;
	}
}
