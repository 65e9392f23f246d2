package oracle.ide.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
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

	/**
	 * The elements and sub-directory folders of the directory at the relative path (with a
	 * trailing "/", or "" for the roots) of the context project's content set of the key.
	 */
	public static List<Element> listDirectory(Context context, String contentSetKey, String directoryRelativePath) {
		ContentSet contentSet = ProjectContent.getInstance(context.getProject()).getContentSet(contentSetKey);
		URLPath roots = contentSet.getURLPath();
		List<Element> elements = new ArrayList<Element>();
		List<Element> subDirectories = new ArrayList<Element>();
		for (Iterator<?> children = new RelativeDirectoryContextFolder(roots, directoryRelativePath).getChildren(); children.hasNext(); ) {
			Element child = (Element) children.next();
			if (child instanceof RelativeDirectoryContextFolder) {
				subDirectories.add(child);
			}
			else if ((child instanceof Node) && contentSet.canHaveMember(((Node) child).getURL())) {
				elements.add(child);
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
