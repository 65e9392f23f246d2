package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

/**
 * Base of the resources that are folders: they build the files and folders
 * they hold, have no extension, and every parent is a folder.
 *
 * @see JAbstractFile
 */
public abstract class JAbstractFolder extends JResource {

	/**
	 * The constructors are package-private, so only classes in this package can extend this one.
	 */
	JAbstractFolder(CharSequence folder) {
		super(folder);
	}

	JAbstractFolder(File folder) {
		super(folder);
	}

	JAbstractFolder(String[] segments) {
		super(segments);
	}

	JAbstractFolder(URI folder) {
		super(folder);
	}

	JAbstractFolder(URL folder) {
		super(folder);
	}

	/**
	 * Returns the file with the given path relative to this folder.
	 */
	public abstract JAbstractFile buildFile(CharSequence path);

	/**
	 * Returns the folder with the given path relative to this folder.
	 */
	public abstract JAbstractFolder buildFolder(CharSequence path);

	@Override
	public abstract JAbstractFolder canonical() throws IOException;

	@Override
	public JAbstractFolder clone() throws CloneNotSupportedException {
		// The covariant return lets callers cloning a folder get a folder without a cast.
		return (JAbstractFolder) super.clone();
	}

	/**
	 * A folder has no extension: returns an empty string.
	 */
	@Override
	public String extension() {
		return "";
	}

	@Override
	public boolean isFile() {
		return false;
	}

	@Override
	public boolean isFolder() {
		return true;
	}

	@Override
	public abstract JAbstractFolder normalize();

	@Override
	public JAbstractFolder parent() {
		// The casts here and below rely on the rule that every parent of a folder is a folder.
		return (JAbstractFolder) super.parent();
	}

	@Override
	public JAbstractFolder parent(int startIndex) {
		return (JAbstractFolder) super.parent(startIndex);
	}

	@Override
	public JAbstractFolder parent(int startIndex, int stopIndex) {
		return (JAbstractFolder) super.parent(startIndex, stopIndex);
	}
}
