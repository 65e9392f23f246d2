package oracle.ide.index;

import java.net.URL;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's index manager: gives the index of a project's content set or of one
 * root directory.
 */
public final class IndexManager {

	private static final IndexManager instance = new IndexManager();

	private IndexManager() {
		super();
	}

	public static IndexManager getIndexManager() {
		return instance;
	}

	public Index getIndex(Project project, ContentSet contentSet) {
		return new Index(contentSet.getURLPath());
	}

	public Index getIndex(Project project, URL root) {
		return new Index(new URLPath(root));
	}
}
