package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;

/**
 * Base of the resources that are files: they have an extension, can be read
 * and written, and their parent is a folder.
 *
 * @see JAbstractFolder
 */
public abstract class JAbstractFile extends JResource {

	/**
	 * The constructors are package-private, so only classes in this package can extend this one.
	 */
	JAbstractFile(CharSequence file) {
		super(file);
	}

	JAbstractFile(File file) {
		super(file);
	}

	JAbstractFile(String[] segments) {
		super(segments);
	}

	JAbstractFile(URI file) {
		super(file);
	}

	JAbstractFile(URL file) {
		super(file);
	}

	/**
	 * Returns whether the file can be read.
	 */
	public abstract boolean canRead();

	/**
	 * Returns whether the file can be written.
	 */
	public abstract boolean canWrite();

	@Override
	public abstract JAbstractFile canonical() throws IOException;

	@Override
	public JAbstractFile clone() throws CloneNotSupportedException {
		// The covariant return lets callers cloning a file get a file without a cast.
		return (JAbstractFile) super.clone();
	}

	/**
	 * Returns the extension of the file name, period included, or an empty
	 * string if the name has none.
	 */
	@Override
	public String extension() {
		return FileTools.extension(this.name());
	}

	@Override
	public boolean isFile() {
		return true;
	}

	@Override
	public boolean isFolder() {
		return false;
	}

	@Override
	public abstract JAbstractFile normalize();

	/**
	 * Copies the content of this file into the given file, which is created
	 * or overwritten.
	 */
	public void copyTo(JAbstractFile file) throws IOException {
		// Each stream is closed in its own finally, so the input stream is closed even when
		// opening the output stream fails.
		InputStream inputStream = this.openInputStream();
		try {
			OutputStream outputStream = file.openOutputStream();
			try {
				byte[] buffer = new byte[8192];
				// A read may return fewer bytes than the buffer holds. Only count bytes are
				// written, and -1 ends the copy.
				for (int count = inputStream.read(buffer); count != -1; count = inputStream.read(buffer)) {
					outputStream.write(buffer, 0, count);
				}
			}
			finally {
				outputStream.close();
			}
		}
		finally {
			inputStream.close();
		}
	}

	/**
	 * Opens a stream that reads the file.
	 */
	public InputStream openInputStream() throws IOException {
		// Reading goes through the URL, so any resource whose protocol handler can open it can be
		// read. Writing is left to subclasses.
		return this.toURL().openStream();
	}

	/**
	 * Opens a stream that writes the file.
	 */
	public abstract OutputStream openOutputStream() throws IOException;

	@Override
	public JAbstractFolder parent() {
		// The cast relies on the rule that every parent of a file is a folder.
		return (JAbstractFolder) super.parent();
	}

	@Override
	public JAbstractFile parent(int startIndex) {
		return (JAbstractFile) super.parent(startIndex);
	}
}
