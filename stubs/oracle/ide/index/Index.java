/*
 * Answers each query by walking every file under the roots again on that call, recursing into
 * directories, and keeps a file only when every criterion key is known and matches. An unknown key
 * rejects every file, and empty criteria accept all of them.
 */
package oracle.ide.index;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;

/**
 * Stand-in for the IDE host's file index of a project's roots: a query walks the files under
 * the roots and keeps those matching every criterion.
 */
public class Index {

	private final URLPath roots;
	private final ReentrantLock lock = new ReentrantLock();

	Index(URLPath roots) {
		super();
		this.roots = roots;
	}

	public void lock() {
		this.lock.lock();
	}

	public void unlock() {
		this.lock.unlock();
	}

	/**
	 * Tells the index it is no longer used (it holds nothing to free).
	 */
	public void release() {
		// queries read the files each time
	}


	/**
	 * The files under the roots that match all the criteria, in the roots' order.
	 */
	public URL[] blockingQuery(QueryCriteria criteria) {
		List<URL> found = new ArrayList<URL>();
		for (URL root : this.roots.asList()) {
			collect(root, criteria.asMap(), found);
		}
		return found.toArray(new URL[found.size()]);
	}

	private static void collect(URL directory, Map<String, String> criteria, List<URL> found) {
		URLFileSystem.FileInfo[] entries = URLFileSystem.ls(directory);
		if (entries == null) {
			return;
		}
		for (URLFileSystem.FileInfo entry : entries) {
			if (entry.isDirectory()) {
				collect(entry.getURL(), criteria, found);
			}
			else if (matches(entry.getURL(), criteria)) {
				found.add(entry.getURL());
			}
		}
	}

	private static boolean matches(URL url, Map<String, String> criteria) {
		String fileName = URLFileSystem.getFileName(url);
		int dot = fileName.lastIndexOf('.');
		String name = (dot < 0) ? fileName : fileName.substring(0, dot);
		String extension = (dot < 0) ? "" : fileName.substring(dot);
		for (Map.Entry<String, String> criterion : criteria.entrySet()) {
			String value = criterion.getValue();
			switch (criterion.getKey()) {
				case "file.name":
					if (!name.equals(value)) {
						return false;
					}
					break;
				case "file.extension":
					if (!extension.equalsIgnoreCase(value)) {
						return false;
					}
					break;
				case "xml.root.element":
					if (!value.equals(rootElement(url))) {
						return false;
					}
					break;
				case "java.annotation":
					if (!".java".equals(extension) || !Pattern.compile("@(\\w+\\.)*" + Pattern.quote(value) + "\\b").matcher(text(url)).find()) {
						return false;
					}
					break;
				default:
					return false;
			}
		}
		return true;
	}

	private static String rootElement(URL url) {
		try {
			StartElementPacket root = XMLUtil.getXMLRootElement(url);
			return (root == null) ? null : root.localName;
		}
		catch (FileNotFoundException e) {
			return null;
		}
	}

	private static String text(URL url) {
		try (InputStream in = URLFileSystem.openInputStream(url)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			return "";
		}
	}
}
