package oracle.toplink.workbench.addin;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.ContentLevelFilter;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.toplink.workbench.addin.application.ContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.node.DeploymentDescriptorNode;
import oracle.toplink.workbench.addin.node.DescriptorFileNode;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.addin.node.TopLinkFolder;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This filter hides TopLink nodes and the folders that hold only TopLink content.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class TopLinkContentLevelFilter extends ContentLevelFilter {
	private final ContextManager contextManager;

	TopLinkContentLevelFilter(ContextManager contextManager) {
		super(new String[] {"oracle.toplink.workbench.addin/toplinkContentSet"});
		this.contextManager = contextManager;
	}

	// Returns null when no project context of the project has a model named projectName; the
	// descriptors folder sits beside the map file, so a map at toplink/Foo/Foo.mwp gives
	// toplink/Foo/descriptors/.
	private URL calculateDescriptorFolderLocation(String projectName, Project project) {
		Iterator<TopLinkProjectContext> projectContexts = contextManager.projectContexts(project);
		while (projectContexts.hasNext()) {
			TopLinkProjectContext projectContext = projectContexts.next();
			String name = projectContext.getModelObject().getName();
			if (projectName.equals(name)) {
				URL topLinkMapDirectory = URLFileSystem.getParent(projectContext.getNode().getURL());
				return URLFactory.newDirURL(topLinkMapDirectory, "descriptors");
			}
		}
		return null;
	}

	// Assumes directoryName is non-empty and ends with one character to drop, such as "Emp/"; an
	// empty string would make substring throw.
	private String getTopLinkMapNameForDir(String directoryName, Project project) {
		// trim the trailing "/"
		directoryName = directoryName.substring(0, directoryName.length() - 1);
		Iterator<String> iter = contextManager.topLinkMapNames(project);
		while (iter.hasNext()) {
			String name = iter.next();
			if (directoryName.equals(name)) {
				return name;
			}
		}
		return null;
	}

	/**
	 * Don't remove any OTHER nodes that are present in the folder.
	 * This gives the user a chance to use the folder for their
	 * own manipulation ...
	 */
	private boolean isNonTopLinkElement(Element element) {
		// Only the map node, the sessions node and a folder labelled "descriptors" count as
		// TopLink content; anything else keeps the folder visible.
		if ((element instanceof MWProjectNode) ||
				(element instanceof SessionsNode)) {
			return false;
		}

		if (element instanceof Folder) {
			Folder folder = (Folder) element;
			String folderName = folder.getShortLabel();
			if ("descriptors".equals(folderName)) {
				return false;
			}
		}

		return true;
	}
	/**
	 * Remove the TopLink-related nodes from the list of elements.
	 */
	private void purgeTopLinkNodes(List<?> elementList) {
		Iterator<?> elems = elementList.iterator();
		while (elems.hasNext()) {
			Object next = elems.next();
			// Matches exact classes, not subclasses, so a subclass of these nodes stays in the
			// list; SessionsNode is not among them.
			Class<?> nodeClass = next.getClass();
			if (nodeClass == MWProjectNode.class ||
					nodeClass == DescriptorFileNode.class ||
					nodeClass == DeploymentDescriptorNode.class) {
				elems.remove();
			}
		}
	}

	/**
	 * Remove a search folder if it was set as the TopLink project's
	 * content path and it doesn't contain any real content
	 */
	private void removeTopLinkMapFolders(List<?> subDirs, ProjectPreferences projectPreferences, URLPath tlPath) {

		// Removes a subdirectory only when its roots include the TopLink root and every child is
		// TopLink content; a folder with no children is removed as well.
		Iterator<?> subDirIter = subDirs.iterator();
		while (subDirIter.hasNext()) {
			RelativeDirectoryContextFolder directory = (RelativeDirectoryContextFolder) subDirIter.next();
			URLPath dirPath = directory.getRootDirectories();
			URL tlRoot = tlPath.getFirstEntry();

			boolean containsNonTLNode = false;
			if (dirPath.contains(tlRoot)) {
				Object next;
				Iterator<?> dirChildren = directory.getChildren();
				// Stops at the first non-TopLink child, since one is enough to keep the folder.
				while (dirChildren.hasNext() && !containsNonTLNode) {
					next = dirChildren.next();
					containsNonTLNode |= isNonTopLinkElement((Element) next);
				}
				if (!containsNonTLNode) {
					subDirIter.remove();
				}
			}
		}
	}

	private Iterator<MWProjectNode> topLinkMapNodes(Project project) {
		return contextManager.topLinkMapNodes(project);

	}

	/**
	 * List the TopLink Mapping File nodes (.mwp) at the root of the TopLink
	 * content path, hide the descriptors folder of a TopLink map, and remove
	 * the TopLink nodes from the elements.
	 */
	public void updateDir(URLPath srcRoots, // all possible root dirs, e.g. toplink and src
			   String dirRelPath,
			   List elementList,
			   List subdirList,
			   Context context) {
		Project project = context.getProject();
		ProjectPreferences projectPreferences = contextManager.getProjectPreferences(project);
		if (projectPreferences == null) {
			return;
		}
		ContentSet tlCtSet = projectPreferences.getContentSet();
		URLPath tlRootPath = tlCtSet.getURLPath();
		// Only directories under the TopLink content root are changed, but the purge at the end
		// runs for every directory.
		if (srcRoots.contains(tlRootPath.getFirstEntry())) {
			// An empty relative path means the root of the content path itself; otherwise
			// dirRelPath is taken to be a map directory name ending in "/".
			if (StringTools.stringIsEmpty(dirRelPath)) {
				// root of the TopLink content path
				removeTopLinkMapFolders(subdirList, projectPreferences, tlRootPath);

				Iterator<MWProjectNode> iter = topLinkMapNodes(context.getProject());
				// addAllNodes takes the same iterator, so this loop adds one folder holding all
				// map nodes, assuming addAllNodes drains the iterator.
				while (iter.hasNext()) {
					TopLinkFolder topLinkFolder = new TopLinkFolder();
					topLinkFolder.addAllNodes(iter);
					elementList.add(topLinkFolder);
				}
			} else {
				String topLinkMapName = getTopLinkMapNameForDir(dirRelPath, project);
				if (topLinkMapName != null) {
					// Null when no project context has this map name (its map not opened yet, or
					// gone): then no sub-directory is hidden.
					URL descriptorFolder = calculateDescriptorFolderLocation(topLinkMapName, project);
					Iterator subDirIter = subdirList.iterator();
					while (subDirIter.hasNext()) {
						RelativeDirectoryContextFolder directory = (RelativeDirectoryContextFolder) subDirIter.next();
						URL dirUrl = URLFactory.newDirURL(tlRootPath.getFirstEntry(), directory.getRelativePath());
						if (URLFileSystem.exists(dirUrl) &&
								dirUrl.equals(descriptorFolder)) {
							// hide the descriptors folder
							subDirIter.remove();
							// Only one descriptors folder is expected per map, so the scan stops
							// after the first match.
							break;
						}
					}
				}
			}
		}

		// Runs even when the project has no TopLink preferences, so TopLink nodes are never shown
		// as plain elements.
		purgeTopLinkNodes(elementList);
	}
}
