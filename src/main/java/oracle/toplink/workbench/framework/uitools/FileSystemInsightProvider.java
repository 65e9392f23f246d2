package oracle.toplink.workbench.framework.uitools;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.javatools.controls.completionfield.FieldInsightProvider;

/**
 * Completes the path typed in a text field: it offers the files of the typed
 * directory whose name starts with the typed name.
 */
public final class FileSystemInsightProvider
	implements FieldInsightProvider
{
	private final FileFilter fileFilter;
	private final boolean directoryOnly;

	public FileSystemInsightProvider(FileFilter fileFilter, boolean directoryOnly) {
		super();
		this.fileFilter = fileFilter;
		this.directoryOnly = directoryOnly;
	}

	private static String textBefore(Document document, int position) {
		try {
			return document.getText(0, position);
		}
		catch (BadLocationException e) {
			// With a bad position the text is empty, so it has no separator and nothing is
			// offered.
			return "";
		}
	}

	/**
	 * Return the files of the typed directory whose name starts with the typed
	 * name, directories first, each group sorted by name.
	 */
	public Object[] getInsightData(Document document, int position) {
		String text = textBefore(document, position);
		// Both '/' and the platform separator count, so forward slashes also work on Windows.
		// "C:\a\b/fo" gives directory "C:\a\b/" and prefix "fo".
		int separator = Math.max(text.lastIndexOf('/'), text.lastIndexOf(File.separatorChar));
		// A bare name with no separator gets no completion.
		if (separator == -1) {
			return new Object[0];
		}
		File directory = new File(text.substring(0, separator + 1));
		String prefix = text.substring(separator + 1);
		File[] children = directory.listFiles();
		// listFiles() returns null when the path is not a readable directory.
		if (children == null) {
			return new Object[0];
		}
		// Sorting before the split keeps each group in File order, whose case rules follow the
		// platform.
		Arrays.sort(children);
		List<File> directories = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		for (File child : children) {
			// The prefix match is case sensitive; an empty prefix matches every child.
			if ( ! child.getName().startsWith(prefix)) {
				continue;
			}
			// Directories skip the filter, so the user can always descend into them.
			if (child.isDirectory()) {
				directories.add(child);
			}
			else if ( ! this.directoryOnly && ((this.fileFilter == null) || this.fileFilter.accept(child))) {
				files.add(child);
			}
		}
		directories.addAll(files);
		return directories.toArray();
	}

	public ListCellRenderer getCellRenderer() {
		return new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
				return super.getListCellRendererComponent(list, ((File) value).getName(), index, selected, focused);
			}
		};
	}

	/**
	 * Replace the text before the position with the path of the chosen file.
	 */
	public void completeInsight(Document document, int position, Object insightObject) {
		File file = (File) insightObject;
		String path = file.getPath();
		if (file.isDirectory()) {
			// The trailing separator makes the next insight list the directory's content.
			path += File.separator;
		}
		try {
			// Only the text before the position is replaced; the text after it is kept.
			document.remove(0, position);
			document.insertString(0, path, null);
		}
		catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

}
