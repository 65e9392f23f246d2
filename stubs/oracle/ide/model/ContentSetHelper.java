package oracle.ide.model;

import java.net.URL;

/**
 * Stand-in for the IDE host's content set helper: decides whether a URL can be added to a
 * project's content set of its key.
 */
public class ContentSetHelper {

	private final String contentSetKey;

	public ContentSetHelper(String contentSetKey) {
		super();
		this.contentSetKey = contentSetKey;
	}

	public String getContentSetKey() {
		return this.contentSetKey;
	}

	/**
	 * The project's content set of this helper's key.
	 */
	public ContentSet getBaseContentSet(ProjectContent projectContent) {
		return projectContent.getContentSet(this.contentSetKey);
	}

	public boolean canAddContent(URL url, ProjectContent projectContent) {
		return getBaseContentSet(projectContent).canHaveMember(url);
	}
}
