package oracle.ide.model;

import java.net.URL;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's directory folder: a directory at a relative path under the root
 * directories of a content set, holding the elements found there.
 */
public class RelativeDirectoryContextFolder extends DefaultFolder {

	private final URLPath rootDirectories;
	private final String relativePath;

	public RelativeDirectoryContextFolder(URLPath rootDirectories, String relativePath) {
		super();
		this.rootDirectories = rootDirectories;
		this.relativePath = relativePath;
		URL root = rootDirectories.getFirstEntry();
		if (root != null) {
			setURL(URLFactory.newDirURL(root, relativePath));
		}
	}

	public URLPath getRootDirectories() {
		return this.rootDirectories;
	}

	/**
	 * The directory's path relative to the roots, ending with "/".
	 */
	public String getRelativePath() {
		return this.relativePath;
	}
}
