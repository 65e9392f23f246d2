package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IDE host's URL path: an ordered list of root URLs (directories or archives).
 */
public class URLPath {

	private final List<URL> entries;

	public URLPath() {
		this(4);
	}

	public URLPath(int initialCapacity) {
		super();
		this.entries = new ArrayList<URL>(initialCapacity);
	}

	public URLPath(URL entry) {
		this();
		add(entry);
	}

	public URLPath(URL[] entries) {
		this();
		for (URL entry : entries) {
			add(entry);
		}
	}

	public URLPath(Collection<URL> entries) {
		this();
		for (URL entry : entries) {
			add(entry);
		}
	}

	public void add(URL entry) {
		if ((entry != null) && !contains(entry)) {
			this.entries.add(entry);
		}
	}

	/**
	 * Replaces the entries (none when null).
	 */
	public void setEntries(URL[] entries) {
		this.entries.clear();
		if (entries != null) {
			for (URL entry : entries) {
				add(entry);
			}
		}
	}

	/**
	 * Adds the entries of the other path.
	 */
	public void add(URLPath path) {
		for (URL entry : path.entries) {
			add(entry);
		}
	}

	public List<URL> asList() {
		return Collections.unmodifiableList(this.entries);
	}

	public boolean contains(URL entry) {
		for (URL url : this.entries) {
			if (URLFileSystem.equals(url, entry)) {
				return true;
			}
		}
		return false;
	}

	public URL getFirstEntry() {
		return this.entries.isEmpty() ? null : this.entries.get(0);
	}

	/**
	 * The files found at the relative path under each entry that the filter accepts: the path's
	 * children when it names a directory, else the path itself when it names a file.
	 */
	public List<URL> getFiles(String relativePath, URLFilter filter) {
		List<URL> files = new ArrayList<URL>();
		for (URL entry : this.entries) {
			URL url = URLFactory.newURL(URLFactory.toDirURL(entry), relativePath);
			if (url == null) {
				continue;
			}
			if (URLFileSystem.isDirectory(url)) {
				URLFileSystem.FileInfo[] children = URLFileSystem.ls(URLFactory.toDirURL(url), filter);
				for (URLFileSystem.FileInfo child : children) {
					if (!child.isDirectory()) {
						files.add(child.getURL());
					}
				}
			}
			else if (URLFileSystem.exists(url) && ((filter == null) || filter.accept(url))) {
				files.add(url);
			}
		}
		return files;
	}

	/**
	 * The entry that contains the URL with the longest spec, or null.
	 */
	public URL getLongestMatchingEntry(URL url) {
		URL longest = null;
		for (URL entry : this.entries) {
			if (URLFileSystem.isBaseURLFor(entry, url)
				&& ((longest == null) || (entry.toExternalForm().length() > longest.toExternalForm().length()))) {
				longest = entry;
			}
		}
		return longest;
	}

	public int size() {
		return this.entries.size();
	}

	/**
	 * The URL of the relative path under the first entry where it exists, or under the first
	 * entry when it exists under none.
	 */
	public URL toQualifiedURL(String relativePath) {
		for (URL entry : this.entries) {
			URL url = URLFactory.newURL(URLFactory.toDirURL(entry), relativePath);
			if (URLFileSystem.exists(url)) {
				return url;
			}
		}
		URL first = getFirstEntry();
		return (first == null) ? null : URLFactory.newURL(URLFactory.toDirURL(first), relativePath);
	}

	/**
	 * The path of the URL relative to the entry that contains it, or null.
	 */
	public String toRelativePath(URL url) {
		URL entry = getLongestMatchingEntry(url);
		return (entry == null) ? null : URLFileSystem.toRelativeSpec(url, entry);
	}

	@Override
	public String toString() {
		return this.entries.toString();
	}
}
