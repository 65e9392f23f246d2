package oracle.toplink.workbench.utility.io;

import java.io.File;

/**
 * Holds a file, e.g. the folder a file chooser starts in.
 */
public interface FileHolder {

	/**
	 * Returns the file held, possibly <code>null</code>.
	 */
	File getFile();

	/**
	 * Sets the file held.
	 */
	void setFile(File file);
}
