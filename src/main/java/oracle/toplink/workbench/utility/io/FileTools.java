package oracle.toplink.workbench.utility.io;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.ArrayIterator;

/**
 * Static helpers for files, file names and file URLs. Failures of the file
 * system are thrown as <code>RuntimeException</code>s.
 */
public final class FileTools {

	/**
	 * The characters not allowed in a file name on any of the usual platforms.
	 */
	private static final String INVALID_FILE_NAME_CHARACTERS = "\\/:*?\"<>|";

	/**
	 * Constructor - cannot instantiate.
	 */
	private FileTools() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the file of the given file URL.
	 */
	public static File buildFile(URL url) {
		try {
			return new File(url.toURI());
		}
		catch (URISyntaxException e) {
			// a URL with characters a URI does not allow (e.g. spaces)
			return new File(url.getPath());
		}
		catch (IllegalArgumentException e) {
			// new File(URI) refuses a URI that is not an absolute file URI or that has an
			// authority, query or fragment. The raw path of the URL is used instead.
			return new File(url.getPath());
		}
	}

	/**
	 * Returns the URL of the given file.
	 */
	public static URL buildURL(File file) {
		try {
			return file.toURI().toURL();
		}
		catch (MalformedURLException e) {
			// The checked exception is wrapped, following the class rule that file failures
			// surface as RuntimeExceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the URL of the file with the given path.
	 */
	public static URL buildURL(String path) {
		return buildURL(new File(path));
	}

	/**
	 * Returns the canonical form of the given file, or its absolute form if
	 * the file system cannot resolve it.
	 */
	public static File canonicalFile(File file) {
		try {
			return file.getCanonicalFile();
		}
		catch (IOException e) {
			// getAbsoluteFile works on the name alone, so this fallback does no I/O and cannot
			// fail the same way.
			return file.getAbsoluteFile();
		}
	}

	/**
	 * Returns the given file if it is absolute, otherwise the file it names
	 * relative to the given directory.
	 */
	public static File convertToAbsoluteFile(File file, File directory) {
		// With a null directory a relative file stays relative, and the JVM's working directory
		// resolves it later.
		if (file.isAbsolute() || (directory == null)) {
			return file;
		}
		return new File(directory, file.getPath());
	}

	/**
	 * Deletes the given directory with all it holds.
	 */
	public static void deleteDirectory(File directory) {
		// listFiles returns null for a non-directory or on an I/O error. Only the delete of the
		// directory itself is then tried.
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				// Folders are emptied first because delete() fails on a folder that still holds
				// entries.
				if (file.isDirectory()) {
					deleteDirectory(file);
				}
				else if ( ! file.delete()) {
					throw new RuntimeException("unable to delete file: " + file);
				}
			}
		}
		if ( ! directory.delete()) {
			throw new RuntimeException("unable to delete directory: " + directory);
		}
	}

	/**
	 * Returns the extension of the given file name, period included
	 * (".xml"), or an empty string if it has none.
	 */
	public static String extension(String fileName) {
		// Either separator counts, so a dot in a folder name is never taken for an extension.
		// "a.b/c" gives "" and "c.txt" gives ".txt". A leading dot counts too: ".profile" gives
		// ".profile".
		int slashIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		int dotIndex = fileName.lastIndexOf('.');
		if (dotIndex <= slashIndex) {
			return "";
		}
		return fileName.substring(dotIndex);
	}

	/**
	 * Returns the extension of the name of the given file, period included,
	 * or an empty string if it has none.
	 */
	public static String extension(File file) {
		return extension(file.getName());
	}

	/**
	 * Returns whether the given file name holds a character not allowed in
	 * file names.
	 */
	public static boolean fileNameIsInvalid(String fileName) {
		return ! fileNameIsValid(fileName);
	}

	/**
	 * Returns whether the given file name is not empty and holds no character
	 * not allowed in file names (e.g. '/', ':', '*', '?', control characters).
	 */
	public static boolean fileNameIsValid(String fileName) {
		// Null and empty names are invalid, so fileNameIsInvalid returns true for them.
		if ((fileName == null) || (fileName.length() == 0)) {
			return false;
		}
		for (int i = 0; i < fileName.length(); i++) {
			char c = fileName.charAt(i);
			// Characters below the space are control characters.
			if ((c < ' ') || (INVALID_FILE_NAME_CHARACTERS.indexOf(c) != -1)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the files and folders directly in the given directory.
	 */
	public static Iterator<File> filesIn(File directory) {
		File[] files = directory.listFiles();
		// listFiles gives null for a non-directory or an unreadable one. An empty iterator is
		// returned instead of throwing.
		return new ArrayIterator<File>((files == null) ? new File[0] : files);
	}

	/**
	 * Returns the given file name without its extension.
	 */
	public static String stripExtension(String fileName) {
		// Removes exactly the characters extension() returns, so "a/b.txt" gives "a/b" and "a.b/c"
		// stays "a.b/c".
		return fileName.substring(0, fileName.length() - extension(fileName).length());
	}

	/**
	 * Returns the home directory of the user.
	 */
	public static File userHomeDirectory() {
		return new File(System.getProperty("user.home"));
	}
}
