package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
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
	private final Map<String, ContentSet> contentSets = new HashMap<String, ContentSet>();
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
	 * The content set of the key, made (and filled in by its provider) when first asked for.
	 */
	public synchronized ContentSet getContentSet(String contentSetKey) {
		ContentSet contentSet = this.contentSets.get(contentSetKey);
		if (contentSet == null) {
			contentSet = new ContentSet(new HashStructure());
			this.contentSets.put(contentSetKey, contentSet);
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
