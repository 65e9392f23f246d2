package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's directory folder: a directory at a relative path under the root
 * directories of a content set; its children are what the directory holds.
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
	 * The files (as nodes) and sub-directories (as folders) in the directory under each root.
	 */
	@Override
	public Iterator getChildren() {
		List<Element> children = new ArrayList<Element>();
		List<String> seen = new ArrayList<String>();
		for (URL root : this.rootDirectories.asList()) {
			URLFileSystem.FileInfo[] entries = URLFileSystem.ls(URLFactory.newDirURL(root, this.relativePath));
			if (entries == null) {
				continue;
			}
			for (URLFileSystem.FileInfo entry : entries) {
				String name = URLFileSystem.getFileName(entry.getURL());
				if (entry.isDirectory()) {
					if (!seen.contains(name + "/")) {
						seen.add(name + "/");
						children.add(new RelativeDirectoryContextFolder(this.rootDirectories, this.relativePath + name + "/"));
					}
				}
				else {
					children.add(NodeFactory.findOrCreate(entry.getURL()));
				}
			}
		}
		return children.iterator();
	}

	/**
	 * The directory's path relative to the roots, ending with "/".
	 */
	public String getRelativePath() {
		return this.relativePath;
	}
}
