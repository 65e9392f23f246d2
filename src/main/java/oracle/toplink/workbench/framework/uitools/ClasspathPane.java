package oracle.toplink.workbench.framework.uitools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Edits a classpath: an ordered list of entries, each an archive, a
 * directory or the name of a library of the project. Archives and
 * directories are added with a file chooser (kept relative to the root
 * folder when they lie under it), libraries with the library chooser of the
 * application.
 */
public abstract class ClasspathPane<T>
	extends AddRemoveTreePane<T>
{
	private ListValueModel<String> entriesHolder;
	private ValueModel<File> rootFolderHolder;
	private FileHolder defaultClasspathDirectoryHolder;
	private boolean directoriesAllowed;
	private boolean libraryExpanded;
	private DefaultTreeModel treeModel;

	private static final long serialVersionUID = 1L;

	protected ClasspathPane(AbstractSubjectPane<? extends T> parent) {
		super(parent);
	}

	protected ClasspathPane(AbstractSubjectPane<? extends T> parent, ValueModel<File> rootFolderHolder) {
		super(parent);
		this.rootFolderHolder = rootFolderHolder;
	}

	/**
	 * Return the holder of the entries of the classpath.
	 */
	protected abstract ListValueModel<?> buildTreeListHolder();

	/**
	 * Return the filter of the files that may be added: archives by default.
	 */
	protected FileFilter buildFileFilter() {
		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				String name = file.getName().toLowerCase();
				// Directories always pass so the user can browse into them. The suffix test is
				// case-insensitive, so "LIB.JAR" passes.
				return file.isDirectory() || name.endsWith(".jar") || name.endsWith(".zip");
			}
			@Override
			public String getDescription() {
				return ClasspathPane.this.resourceRepository().getString("CLASSPATH_PANE_ARCHIVE_FILES_FILE_FILTER");
			}
		};
	}

	/**
	 * Return whether the specified entry names a library of the project.
	 */
	protected boolean isLibrary(String entry) {
		// Exact, case-sensitive match against the project's library names, rescanned on every
		// call.
		for (Iterator<String> iter = this.userInterfaceHelperLibraryNames(); iter.hasNext(); ) {
			if (iter.next().equals(entry)) {
				return true;
			}
		}
		return false;
	}

	private Iterator<String> userInterfaceHelperLibraryNames() {
		// A subject that is not a NodeModel makes this cast throw.
		return this.applicationContext().userInterfaceHelper().projectLibraryNames((NodeModel) this.subject());
	}

	protected String browseButtonKey() {
		return "CLASSPATH_PANE_ADD_ENTRY_BUTTON_TOOLTIP";
	}

	protected String libraryButtonKey() {
		return "CLASSPATH_PANE_ADD_LIBRARY_BUTTON";
	}

	public void setDirectoriesAllowed(boolean directoriesAllowed) {
		this.directoriesAllowed = directoriesAllowed;
	}

	/**
	 * Set whether the library entries are shown expanded.
	 */
	public void setLibraryExpanded(boolean libraryExpanded) {
		this.libraryExpanded = libraryExpanded;
	}

	public boolean isLibraryExpanded() {
		return this.libraryExpanded;
	}

	/**
	 * Set the holder of the directory the file chooser opens in.
	 */
	public void setDefaultClasspathDirectoryHolder(FileHolder defaultClasspathDirectoryHolder) {
		this.defaultClasspathDirectoryHolder = defaultClasspathDirectoryHolder;
	}


	// ********** AddRemovePane **********

	@Override
	protected String addButtonToolTipKey() {
		return this.browseButtonKey();
	}

	@Override
	protected boolean hasOptionalButton() {
		return true;
	}

	@Override
	protected String optionalButtonToolTipKey() {
		return this.libraryButtonKey();
	}

	@Override
	protected boolean hasUpDownButtons() {
		return true;
	}

	/**
	 * The tree lists the entries, one row each, under a hidden root.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected TreeModel buildTreeModel() {
		// Unchecked: the holder's items are taken to be Strings.
		this.entriesHolder = (ListValueModel<String>) this.buildTreeListHolder();
		this.treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
		// Every kind of list change rebuilds the whole tree rather than patching nodes, so the
		// rows always match the holder's order.
		this.entriesHolder.addListChangeListener(ListValueModel.VALUE, new ListChangeListener<Object>() {
			public void itemsAdded(ListChangeEvent<Object> event) {
				ClasspathPane.this.rebuildTreeModel();
			}
			public void itemsRemoved(ListChangeEvent<Object> event) {
				ClasspathPane.this.rebuildTreeModel();
			}
			public void itemsReplaced(ListChangeEvent<Object> event) {
				ClasspathPane.this.rebuildTreeModel();
			}
			public void listChanged(ListChangeEvent<Object> event) {
				ClasspathPane.this.rebuildTreeModel();
			}
		});
		this.rebuildTreeModel();
		return this.treeModel;
	}

	void rebuildTreeModel() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		for (int index = 0; index < this.entriesHolder.size(); index++) {
			// Built with false, so each entry is a leaf that allows no children.
			root.add(new DefaultMutableTreeNode(this.entriesHolder.getItem(index), false));
		}
		this.treeModel.setRoot(root);
	}

	/**
	 * Add the archives (and directories, when allowed) chosen by the user
	 * after the selected entry, or at the end.
	 */
	@Override
	protected void addNewItem(ObjectListSelectionModel selectionModel) {
		// A null directory opens the chooser in the user's default directory.
		JFileChooser chooser = new JFileChooser((this.defaultClasspathDirectoryHolder == null) ? null : this.defaultClasspathDirectoryHolder.getFile());
		chooser.setDialogTitle(this.resourceRepository().getString("CLASSPATH_PANE_ADD_CLASSPATH_ENTRY_DIALOG_TITLE"));
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(this.directoriesAllowed ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.FILES_ONLY);
		chooser.setFileFilter(this.buildFileFilter());
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File[] files = chooser.getSelectedFiles();
		// Remembers the parent of the first chosen file, so the next chooser opens there.
		if ((files.length > 0) && (this.defaultClasspathDirectoryHolder != null)) {
			this.defaultClasspathDirectoryHolder.setFile(files[0].getParentFile());
		}
		File root = (this.rootFolderHolder == null) ? null : this.rootFolderHolder.getValue();
		List<String> entries = new ArrayList<String>(files.length);
		for (File file : files) {
			// FileChooserPane.relativeFile decides the stored path. The root is null when no root
			// holder was given.
			entries.add(FileChooserPane.relativeFile(file, root).getPath());
		}
		this.addEntries(selectionModel, entries);
	}

	private void addEntries(ObjectListSelectionModel selectionModel, List<String> entries) {
		// With no selection the maximum index is -1, so index 0 means append at the end. With rows
		// 2 and 5 selected, the entries go in at 6.
		int index = selectionModel.getMaxSelectionIndex() + 1;
		if (index == 0) {
			index = this.entriesHolder.size();
		}
		this.entriesHolder.addItems(index, entries);
	}

	/**
	 * Add the libraries chosen by the user.
	 */
	@Override
	protected void optionOnSelection(ObjectListSelectionModel selectionModel) {
		// The libraries already on the classpath; the prompt gets a copy and the originals filter
		// its answer.
		List<String> libraries = new ArrayList<String>();
		for (int index = 0; index < this.entriesHolder.size(); index++) {
			String entry = this.entriesHolder.getItem(index);
			if (this.isLibrary(entry)) {
				libraries.add(entry);
			}
		}
		// the helper adds the chosen names to the list it is given, so it gets a copy; the
		// libraries are listed by name unless the pane shows them expanded
		List<String> chosen = this.applicationContext().userInterfaceHelper().promptProjectLibraries(this.workbenchContext(), (NodeModel) this.subject(), new ArrayList<String>(libraries), this.libraryExpanded);
		// A null answer means the prompt was cancelled.
		if (chosen == null) {
			return;
		}
		List<String> newLibraries = new ArrayList<String>(chosen);
		// Only names not already on the classpath are added; removeAll drops every occurrence of
		// each existing name.
		newLibraries.removeAll(libraries);
		if ( ! newLibraries.isEmpty()) {
			this.addEntries(selectionModel, newLibraries);
		}
	}

	@Override
	protected void removeSelectedItems(ObjectListSelectionModel selectionModel) {
		int[] indices = selectionModel.getSelectedIndices();
		// Removes from the last index to the first. With ascending indices, each removal leaves
		// the indices still to go pointing at the same entries.
		for (int i = indices.length; i-- > 0; ) {
			this.entriesHolder.removeItem(indices[i]);
		}
	}

	/**
	 * Move each selected entry before the entry above it.
	 */
	@Override
	protected void moveItemsUp(ObjectListSelectionModel selectionModel) {
		// Works from the top down, so a block stays in order: rows 2 and 3 move to 1 and 2. Row 0
		// stays put.
		for (int index : selectionModel.getSelectedIndices()) {
			if (index > 0) {
				this.swapEntries(index - 1, index);
			}
		}
	}

	/**
	 * Move each selected entry after the entry below it.
	 */
	@Override
	protected void moveItemsDown(ObjectListSelectionModel selectionModel) {
		int[] indices = selectionModel.getSelectedIndices();
		// Works from the bottom up, so a block stays in order: rows 2 and 3 of five move to 3 and
		// 4. The last row stays put.
		for (int i = indices.length; i-- > 0; ) {
			if (indices[i] < this.entriesHolder.size() - 1) {
				this.swapEntries(indices[i], indices[i] + 1);
			}
		}
	}

	private void swapEntries(int index1, int index2) {
		String entry1 = this.entriesHolder.getItem(index1);
		String entry2 = this.entriesHolder.getItem(index2);
		// Two replacements, so listeners get two events and the tree is rebuilt twice per swap.
		this.entriesHolder.replaceItem(index1, entry2);
		this.entriesHolder.replaceItem(index2, entry1);
	}

}
