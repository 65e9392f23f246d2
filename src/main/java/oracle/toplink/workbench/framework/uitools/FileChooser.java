package oracle.toplink.workbench.framework.uitools;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JFileChooser;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A file chooser working for a node: the user interface helper of the
 * application may configure it for the node (e.g. add shortcuts to the
 * node's project), and an approve filter may refuse the chosen file.
 */
public class FileChooser
	extends JFileChooser
{
	private final ValueModel<? extends NodeModel> subjectHolder;
	private final WorkbenchContextHolder workbenchContextHolder;
	private FileChooserFileFilter approveFileFilter;
	private URL[] roots;
	private boolean showJarsAsDirs;

	private static final long serialVersionUID = 1L;

	public FileChooser(ValueModel<? extends NodeModel> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
		this(subjectHolder, workbenchContextHolder, null, null);
	}

	/**
	 * Create a chooser opening in the specified directory; a file outside
	 * the root directory may still be chosen.
	 */
	public FileChooser(ValueModel<? extends NodeModel> subjectHolder, WorkbenchContextHolder workbenchContextHolder, File rootDirectory, File currentDirectory) {
		// A null current directory opens in the user's default directory.
		super(currentDirectory);
		this.subjectHolder = subjectHolder;
		this.workbenchContextHolder = workbenchContextHolder;
		this.roots = new URL[0];
		this.showJarsAsDirs = true;
		// The root directory is used only when no current directory is given.
		if ((currentDirectory == null) && (rootDirectory != null)) {
			this.setCurrentDirectory(rootDirectory);
		}
		// Runs last, so the helper's settings win over the directory set above.
		this.workbenchContext().getApplicationContext().userInterfaceHelper().updateFileChooser(subjectHolder.getValue(), this);
	}

	private WorkbenchContext workbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	/**
	 * Set what may be chosen: files, directories or both (the modes of
	 * <code>JFileChooser</code>).
	 */
	public void setSelectionScope(int fileSelectionMode) {
		this.setFileSelectionMode(fileSelectionMode);
	}

	/**
	 * Set whether one (0) or several items may be chosen.
	 */
	public void setSelectionMode(int selectionMode) {
		// Any nonzero mode enables multiple selection.
		this.setMultiSelectionEnabled(selectionMode != 0);
	}

	/**
	 * Set the title of the dialog to the string of the specified key.
	 */
	public void setDefaultTitle(String titleKey) {
		this.setDialogTitle(this.workbenchContext().getApplicationContext().getResourceRepository().getString(titleKey));
	}

	/**
	 * Set the roots the user starts browsing from; the chooser opens in the
	 * first one if no directory is chosen yet.
	 */
	public void setRoots(URL[] roots) {
		this.roots = roots;
		// Moves only while nothing is selected, and looks only at the first root. A root that is
		// not a file URL is ignored.
		if ((this.getSelectedFile() == null) && (roots.length > 0)) {
			File root = toFile(roots[0]);
			if (root != null) {
				this.setCurrentDirectory(root);
			}
		}
	}

	public URL[] getRoots() {
		return this.roots;
	}

	/**
	 * Set whether archives are shown as directories.
	 */
	public void setShowJarsAsDirs(boolean showJarsAsDirs) {
		this.showJarsAsDirs = showJarsAsDirs;
	}

	public boolean isShowJarsAsDirs() {
		return this.showJarsAsDirs;
	}

	public void setSelectedURL(URL url) {
		// Null and non-file URLs leave the current selection as it was.
		File file = (url == null) ? null : toFile(url);
		if (file != null) {
			this.setSelectedFile(file);
		}
	}

	public URL getSelectedURL() {
		File file = this.getSelectedFile();
		try {
			return (file == null) ? null : file.toURI().toURL();
		}
		catch (MalformedURLException e) {
			// A file's URI always has a scheme, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	private static File toFile(URL url) {
		// Only "file" URLs map to files; a "jar" URL gives null.
		if ( ! "file".equals(url.getProtocol())) {
			return null;
		}
		try {
			return new File(url.toURI());
		}
		catch (URISyntaxException e) {
			// The raw path keeps its escapes, so "%20" is not turned back into a space.
			return new File(url.getPath());
		}
	}

	/**
	 * Set the filter deciding whether the chosen file may be approved.
	 */
	public void setApproveFileFilter(FileChooserFileFilter approveFileFilter) {
		this.approveFileFilter = approveFileFilter;
	}

	/**
	 * The chosen file is approved only if the approve filter accepts it.
	 */
	@Override
	public void approveSelection() {
		// Returning without calling super keeps the dialog open. Only the single selected file is
		// tested, even in multi-selection mode.
		if ((this.approveFileFilter != null) && ! this.approveFileFilter.accept(this.workbenchContext(), this.getSelectedFile())) {
			return;
		}
		super.approveSelection();
	}

	/**
	 * Show the dialog with the specified title.
	 */
	public int showOpenDialog(Component parent, String title) {
		// The title stays set after the dialog closes.
		this.setDialogTitle(title);
		return this.showOpenDialog(parent);
	}

	/**
	 * Return the node the chooser works for.
	 */
	public NodeModel subject() {
		return this.subjectHolder.getValue();
	}

}
