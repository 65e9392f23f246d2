package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A text field holding a file path, with a button browsing for the file.
 * A file chosen under the root directory (if one is set) is kept relative to
 * it; the chooser opens in the default directory and remembers the directory
 * of the chosen file there.
 */
public class FileChooserPane<T>
	extends AbstractSubjectPane<T>
{
	private PropertyValueModel<String> fileHolder;
	private JComponent editorComponent;
	private int fileSelectionMode;
	private FileHolder rootFileHolder;
	private FileHolder defaultDirectoryHolder;
	private FileFilter defaultFileFilter;
	private List<FileFilter> additionalFileFilters;
	private FileChooserFileFilter approveFileFilter;
	private String fileChooserTitleKey;

	private static final long serialVersionUID = 1L;

	public FileChooserPane(AbstractSubjectPane<? extends T> parent, PropertyValueModel<String> fileHolder) {
		super(parent, new Object[] { fileHolder });
	}

	public FileChooserPane(AbstractSubjectPanel<? extends T> parent, PropertyValueModel<String> fileHolder) {
		super(parent, new Object[] { fileHolder });
	}

	/**
	 * The file holder comes in as the helper, since the layout is built by the
	 * constructor of the super class.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void initialize() {
		super.initialize();
		// Read here, not in the constructor, because buildEditorComponent() needs the holder while
		// the super constructor is still running.
		this.fileHolder = (PropertyValueModel<String>) this.helpers()[0];
		this.fileSelectionMode = JFileChooser.FILES_ONLY;
		this.additionalFileFilters = new ArrayList<FileFilter>();
	}

	@Override
	protected void initializeLayout() {
		// The 5 pixel gap separates the editor from the browse button.
		this.setLayout(new BorderLayout(5, 0));
		this.editorComponent = this.buildEditorComponent();
		this.add(this.editorComponent, BorderLayout.CENTER);
		this.add(this.buildBrowseButton(), BorderLayout.LINE_END);
	}

	/**
	 * Build the component editing the path; a text field by default.
	 */
	protected JComponent buildEditorComponent() {
		return this.buildTextField(this.fileHolder);
	}

	private JButton buildBrowseButton() {
		JButton button = new JButton(this.resourceRepository().getString("BROWSE_BUTTON"));
		String toolTipKey = this.browseButtonToolTipKey();
		if (toolTipKey != null) {
			button.setToolTipText(this.resourceRepository().getString(toolTipKey));
		}
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileChooserPane.this.browse();
			}
		});
		return button;
	}

	/**
	 * Return the key of the tool tip of the browse button, or null.
	 */
	protected String browseButtonToolTipKey() {
		return null;
	}

	public JComponent focusableComponent() {
		return this.editorComponent;
	}


	// ********** chooser settings **********

	public void setFileSelectionMode(int fileSelectionMode) {
		this.fileSelectionMode = fileSelectionMode;
	}

	/**
	 * Set the holder of the directory the chosen files are kept relative to.
	 */
	public void setRootFileHolder(FileHolder rootFileHolder) {
		this.rootFileHolder = rootFileHolder;
	}

	/**
	 * Set the holder of the directory the chooser opens in.
	 */
	public void setDefaultDirectoryHolder(FileHolder defaultDirectoryHolder) {
		this.defaultDirectoryHolder = defaultDirectoryHolder;
	}

	public void setDefaultFileFilter(FileFilter defaultFileFilter) {
		this.defaultFileFilter = defaultFileFilter;
	}

	/**
	 * Add a filter the user may choose instead of the default one.
	 */
	public void addAdditionalFileFilter(FileFilter fileFilter) {
		this.additionalFileFilters.add(fileFilter);
	}

	/**
	 * Set the key of the title of the file chooser.
	 */
	public void setFileChooserTitleKey(String fileChooserTitleKey) {
		this.fileChooserTitleKey = fileChooserTitleKey;
	}

	public void setApproveFileFilter(FileChooserFileFilter approveFileFilter) {
		this.approveFileFilter = approveFileFilter;
	}


	// ********** browsing **********

	private File root() {
		return (this.rootFileHolder == null) ? null : this.rootFileHolder.getFile();
	}

	@SuppressWarnings("unchecked")
	void browse() {
		File defaultDirectory = (this.defaultDirectoryHolder == null) ? null : this.defaultDirectoryHolder.getFile();
		// The unchecked cast through the wildcard type lets the subject holder pass as a holder of
		// a NodeModel.
		FileChooser chooser = new FileChooser(
			(PropertyValueModel<? extends NodeModel>) (PropertyValueModel<?>) this.subjectHolder(),
			this.workbenchContextHolder(),
			this.root(),
			defaultDirectory
		);
		chooser.setFileSelectionMode(this.fileSelectionMode);
		// The additional filters go in first; the default one is added last and made the active
		// filter. Without a default, the chooser keeps its own active filter.
		for (FileFilter filter : this.additionalFileFilters) {
			chooser.addChoosableFileFilter(filter);
		}
		if (this.defaultFileFilter != null) {
			chooser.addChoosableFileFilter(this.defaultFileFilter);
			chooser.setFileFilter(this.defaultFileFilter);
		}
		// May be null, in which case it is passed on as null.
		chooser.setApproveFileFilter(this.approveFileFilter);
		if (this.fileChooserTitleKey != null) {
			chooser.setDefaultTitle(this.fileChooserTitleKey);
		}
		// Preselects the file of the held path, resolved against the root directory.
		File current = this.currentFile();
		if (current != null) {
			chooser.setSelectedFile(current);
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (this.defaultDirectoryHolder != null) {
				// Remembers the chosen directory itself, or the parent of a chosen file. For
				// example, choosing /a/b/c.xml stores /a/b.
				this.defaultDirectoryHolder.setFile(file.isDirectory() ? file : file.getParentFile());
			}
			// Under a root the path is stored relative to it, so it can be resolved again by
			// currentFile().
			this.setSelectedFile(relativeFile(file, this.root()));
		}
	}

	/**
	 * Return the file of the path held, resolved against the root directory.
	 */
	private File currentFile() {
		String path = this.fileHolder.getValue();
		// An empty path counts as no file, so the chooser opens with nothing selected.
		if ((path == null) || (path.length() == 0)) {
			return null;
		}
		File file = new File(path);
		File root = this.root();
		// A relative path with no root is left for File to resolve against the working directory.
		// With root /proj, "x/y.xml" becomes /proj/x/y.xml.
		return (file.isAbsolute() || (root == null)) ? file : new File(root, path);
	}

	/**
	 * Return the specified file relative to the root directory when it lies
	 * under it; the file itself otherwise.
	 */
	static File relativeFile(File file, File root) {
		if (root == null) {
			return file;
		}
		// Paths are compared as absolute path text, with no canonicalizing.
		String rootPath = root.getAbsolutePath();
		String filePath = file.getAbsolutePath();
		// The separator is appended so that a sibling sharing the prefix does not match: root /a/b
		// leaves /a/bc/d unchanged. The root itself is also returned unchanged.
		if (filePath.startsWith(rootPath + File.separator)) {
			// The +1 skips the separator: root /a/b and file /a/b/c/d.xml give c/d.xml.
			return new File(filePath.substring(rootPath.length() + 1));
		}
		return file;
	}

	/**
	 * The user chose the specified file (relative to the root directory when
	 * it lies under it); keep its path.
	 */
	protected void setSelectedFile(File selectedFile) {
		// getPath() keeps a relative file relative.
		this.setSelectedFilePath(selectedFile.getPath());
	}

	protected void setSelectedFilePath(String path) {
		this.fileHolder.setValue(path);
	}

}
