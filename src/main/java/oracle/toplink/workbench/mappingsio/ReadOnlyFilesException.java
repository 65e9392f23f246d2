package oracle.toplink.workbench.mappingsio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Thrown when a project cannot be saved because some of its files (or their
 * directory) are read-only.
 */
public class ReadOnlyFilesException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Collection<File> files;

	/**
	 * Copies the files, so later changes to the caller's collection neither show in getFiles() nor
	 * in the message built from it.
	 */
	public ReadOnlyFilesException(Collection<File> files) {
		super("read-only files: " + files);
		this.files = Collections.unmodifiableCollection(new ArrayList<File>(files));
	}

	/**
	 * Return the files that could not be written.
	 */
	public Collection<File> getFiles() {
		// The same unmodifiable copy is returned on every call; callers cannot change it.
		return this.files;
	}

}
