/*
 * Tells the IDE's copy step which sources are TopLink descriptor XML files kept in a "descriptors"
 * folder beside each of a project's .mwp files. initialize finds each such folder by taking a
 * project context's node URL, moving to its parent directory and appending "descriptors", and
 * caches those that exist. handleCopy then tests each source against that cached list, and
 * terminate drops it.
 */
package oracle.toplink.workbench.addin.buildsystem;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.ide.compiler.CopyListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public final class BuildCopyListener
	implements CopyListener {
	
	/**
	 * Supplies the project contexts whose .mwp locations give the descriptor folders.
	 */
	private TopLinkContextManager contextManager;
	
	// cached in initialize(), cleared in terminate()
	private List<URL> descriptorFolders;
	
			
	public BuildCopyListener(TopLinkContextManager contextManager) {
		this.contextManager = contextManager;
	}
	
	/**
	 * don't include nonexistent dirs
	 */
	private Iterator<URL> descriptorFolderUrls(Project project) {
		return new FilteringIterator<URL>(potentialDescriptorFolderDirectories(project)) {
			protected boolean accept(URL potentialUrl) {
				return URLFileSystem.exists(potentialUrl);
			}
		};
	}

	public boolean handleCopy(URL srcURL, URL[] outputURL) {
		// Precondition: initialize must have run first, since the list is null before it and after
		// terminate.
		for (URL descDir : this.descriptorFolders) {
			// Example: with a folder .../model/descriptors/, the source
			// .../model/descriptors/Emp.ClassDescriptor.xml returns true, while
			// .../model/descriptors/notes.txt is under the folder but falls through to false.
			if (URLFileSystem.isBaseURLFor(descDir, srcURL)) {
				String srcFile = srcURL.getFile();
				if (srcFile.endsWith(".ClassDescriptor.xml") ||
					srcFile.endsWith(".AggregateDescriptor.xml") ||
					srcFile.endsWith(".InterfaceDescriptor.xml")) {
					return true;
				}
				// ignore other files in the descriptor folder
			}
		}
		return false;
	}

	public void initialize(Project project) {
		// Copying the lazy iterator chain into a list runs the file-system existence checks once
		// per initialize rather than on every copied file.
		this.descriptorFolders = CollectionTools.list(descriptorFolderUrls(project));
	}

	/**
	 * return the parent directories of the project's .mwp files
	 */
	private Iterator<URL> mwpDirs(Project project) {
		return new TransformationIterator<URL, TopLinkProjectContext>(this.contextManager.projectContexts(project)) {
			protected URL transform(TopLinkProjectContext projectContext) {
				// Parent directory of the .mwp node's URL.
				return URLFileSystem.getParent(projectContext.getNode().getURL());
			}
		};
	}

	/**
	 * return all the potential descriptor folders, regardless of their actual existence
	 */
	private Iterator<URL> potentialDescriptorFolderDirectories(Project project) {
		return new TransformationIterator<URL, URL>(mwpDirs(project)) {
			protected URL transform(URL mwDir) {
				return URLFactory.newDirURL(mwDir, "descriptors");
			}
		};
	}

	public void terminate() {
		this.descriptorFolders = null;
	}

}
