package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's content level: lists a directory of a project's content set (its
 * files as nodes, its sub-directories as folders), then lets the filters registered for the
 * content set edit the lists.
 */
public final class ContentLevel {

	private static final List<ContentLevelFilter> filters = new CopyOnWriteArrayList<ContentLevelFilter>();

	private ContentLevel() {
		super();
	}

	public static void addContentLevelFilter(ContentLevelFilter filter) {
		filters.add(filter);
	}

	public static void removeContentLevelFilter(ContentLevelFilter filter) {
		filters.remove(filter);
	}

	/**
	 * The elements and sub-directory folders of the directory at the relative path (with a
	 * trailing "/", or "" for the roots) of the context project's content set of the key.
	 */
	public static List<Element> listDirectory(Context context, String contentSetKey, String directoryRelativePath) {
		ContentSet contentSet = ProjectContent.getInstance(context.getProject()).getContentSet(contentSetKey);
		URLPath roots = contentSet.getURLPath();
		List<Element> elements = new ArrayList<Element>();
		List<Element> subDirectories = new ArrayList<Element>();
		List<String> seen = new ArrayList<String>();
		for (URL root : roots.asList()) {
			URL directory = URLFactory.newDirURL(root, directoryRelativePath);
			URLFileSystem.FileInfo[] entries = URLFileSystem.ls(directory);
			if (entries == null) {
				continue;
			}
			for (URLFileSystem.FileInfo entry : entries) {
				String name = URLFileSystem.getFileName(entry.getURL());
				if (entry.isDirectory()) {
					if (!seen.contains(name + "/")) {
						seen.add(name + "/");
						subDirectories.add(new RelativeDirectoryContextFolder(roots, directoryRelativePath + name + "/"));
					}
				}
				else if (contentSet.canHaveMember(entry.getURL())) {
					elements.add(NodeFactory.findOrCreate(entry.getURL()));
				}
			}
		}
		for (ContentLevelFilter filter : filters) {
			if (Arrays.asList(filter.getContentSetKeys()).contains(contentSetKey)) {
				filter.updateDir(roots, directoryRelativePath, elements, subDirectories, context);
			}
		}
		List<Element> all = new ArrayList<Element>(subDirectories);
		all.addAll(elements);
		return all;
	}
}
