package oracle.ide.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IDE host's URL file system: file operations on URLs, done with
 * java.io.File for "file:" URLs and with java.net.URL streams otherwise.
 */
public final class URLFileSystem {

	private URLFileSystem() {
		super();
	}

	/**
	 * A directory entry as returned by {@link URLFileSystem#ls(URL)}.
	 */
	public static final class FileInfo {
		private final URL url;
		private final boolean directory;

		FileInfo(URL url, boolean directory) {
			super();
			this.url = url;
			this.directory = directory;
		}

		public URL getURL() {
			return this.url;
		}

		public boolean isDirectory() {
			return this.directory;
		}
	}

	static File toFile(URL url) {
		if ((url == null) || !"file".equals(url.getProtocol())) {
			return null;
		}
		try {
			return new File(url.toURI());
		}
		catch (URISyntaxException | IllegalArgumentException e) {
			return new File(url.getPath());
		}
	}

	public static boolean canCreate(URL url) {
		File file = toFile(url);
		if (file == null) {
			return false;
		}
		File dir = file.getAbsoluteFile().getParentFile();
		while ((dir != null) && !dir.exists()) {
			dir = dir.getParentFile();
		}
		return (dir != null) && dir.canWrite();
	}

	public static boolean canWrite(URL url) {
		File file = toFile(url);
		return (file != null) && file.canWrite();
	}

	public static URL canonicalize(URL url) {
		File file = toFile(url);
		if (file == null) {
			return url;
		}
		try {
			File canonical = file.getCanonicalFile();
			return isDirectoryPath(url) ? URLFactory.newDirURL(canonical) : URLFactory.newFileURL(canonical);
		}
		catch (IOException e) {
			return url;
		}
	}

	public static void copy(URL source, URL target) throws IOException {
		File to = toFile(target);
		if (to == null) {
			throw new IOException("Cannot write to " + target);
		}
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		try (InputStream in = openInputStream(source)) {
			Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	public static boolean delete(URL url) {
		File file = toFile(url);
		return (file != null) && file.delete();
	}

	public static boolean equals(URL url1, URL url2) {
		if (url1 == url2) {
			return true;
		}
		if ((url1 == null) || (url2 == null)) {
			return false;
		}
		return url1.toExternalForm().equals(url2.toExternalForm());
	}

	public static boolean exists(URL url) {
		File file = toFile(url);
		if (file != null) {
			return file.exists();
		}
		if (url == null) {
			return false;
		}
		try (InputStream in = url.openStream()) {
			return true;
		}
		catch (IOException e) {
			return false;
		}
	}

	/**
	 * The last segment of the URL's path, with its extension.
	 */
	public static String getFileName(URL url) {
		String path = url.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		int bang = path.lastIndexOf("!/");
		if (bang >= 0) {
			path = path.substring(bang + 1);
		}
		return decode(path.substring(path.lastIndexOf('/') + 1));
	}

	/**
	 * The file name without its extension.
	 */
	public static String getName(URL url) {
		String name = getFileName(url);
		int dot = name.lastIndexOf('.');
		return (dot > 0) ? name.substring(0, dot) : name;
	}

	public static URL getParent(URL url) {
		if (url == null) {
			return null;
		}
		String spec = url.toExternalForm();
		if (spec.endsWith("/")) {
			spec = spec.substring(0, spec.length() - 1);
		}
		int slash = spec.lastIndexOf('/');
		if (slash < 0 || spec.substring(0, slash).endsWith(":") || spec.substring(0, slash + 1).endsWith("://")) {
			return null;
		}
		return URLFactory.newURL(spec.substring(0, slash + 1));
	}

	public static String getPath(URL url) {
		return decode(url.getPath());
	}

	public static String getPlatformPathName(URL url) {
		File file = toFile(url);
		return (file != null) ? file.getPath() : url.toExternalForm();
	}

	/**
	 * Whether the base URL is a directory (or the URL itself) that contains the other URL.
	 */
	public static boolean isBaseURLFor(URL base, URL url) {
		if ((base == null) || (url == null)) {
			return false;
		}
		String baseSpec = base.toExternalForm();
		String spec = url.toExternalForm();
		if (spec.equals(baseSpec)) {
			return true;
		}
		if (!baseSpec.endsWith("/")) {
			baseSpec += "/";
		}
		return spec.startsWith(baseSpec);
	}

	public static boolean isDirectory(URL url) {
		File file = toFile(url);
		return (file != null) && file.isDirectory();
	}

	public static boolean isDirectoryPath(URL url) {
		return (url != null) && url.getPath().endsWith("/");
	}

	public static boolean isReadOnly(URL url) {
		File file = toFile(url);
		return (file == null) || (file.exists() && !file.canWrite());
	}

	public static boolean isValid(URL url) {
		if (url == null) {
			return false;
		}
		try {
			url.toURI();
			return true;
		}
		catch (URISyntaxException e) {
			return false;
		}
	}

	public static URL[] list(URL directory) {
		FileInfo[] infos = ls(directory);
		if (infos == null) {
			return null;
		}
		URL[] urls = new URL[infos.length];
		for (int i = 0; i < infos.length; i++) {
			urls[i] = infos[i].getURL();
		}
		return urls;
	}

	public static URL[] listRoots() {
		File[] roots = File.listRoots();
		URL[] urls = new URL[roots.length];
		for (int i = 0; i < roots.length; i++) {
			urls[i] = URLFactory.newDirURL(roots[i]);
		}
		return urls;
	}

	public static FileInfo[] ls(URL directory) {
		return ls(directory, null);
	}

	/**
	 * The entries of a directory that the filter accepts; null when the URL is no directory.
	 */
	public static FileInfo[] ls(URL directory, URLFilter filter) {
		File dir = toFile(directory);
		if ((dir == null) || !dir.isDirectory()) {
			return null;
		}
		File[] files = dir.listFiles();
		List<FileInfo> infos = new ArrayList<FileInfo>();
		if (files != null) {
			for (File file : files) {
				URL url = file.isDirectory() ? URLFactory.newDirURL(file) : URLFactory.newFileURL(file);
				if ((filter == null) || filter.accept(url)) {
					infos.add(new FileInfo(url, file.isDirectory()));
				}
			}
		}
		return infos.toArray(new FileInfo[infos.size()]);
	}

	public static boolean mkdir(URL url) {
		File file = toFile(url);
		return (file != null) && file.mkdir();
	}

	public static boolean mkdirs(URL url) {
		File file = toFile(url);
		return (file != null) && (file.mkdirs() || file.isDirectory());
	}

	public static InputStream openInputStream(URL url) throws IOException {
		File file = toFile(url);
		return (file != null) ? new FileInputStream(file) : url.openStream();
	}

	public static OutputStream openOutputStream(URL url) throws IOException {
		File file = toFile(url);
		if (file == null) {
			throw new IOException("Cannot write to " + url);
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		return new FileOutputStream(file);
	}

	/**
	 * Moves the file, creating the target's folder when there is none.
	 */
	public static boolean renameTo(URL from, URL to) {
		File source = toFile(from);
		File target = toFile(to);
		if ((source == null) || (target == null)) {
			return false;
		}
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		return source.renameTo(target);
	}

	public static String toRelativeSpec(URL url, URL base) {
		return toRelativeSpec(url, base, false);
	}

	/**
	 * The path of the URL relative to the base directory; null when the URL doesn't lie under the
	 * base, unless mayUseDotDot, in which case "../" segments lead out of the base.
	 */
	public static String toRelativeSpec(URL url, URL base, boolean mayUseDotDot) {
		if ((url == null) || (base == null)) {
			return null;
		}
		URI baseUri;
		URI uri;
		try {
			baseUri = URLFactory.toDirURL(base).toURI();
			uri = url.toURI();
		}
		catch (URISyntaxException e) {
			return null;
		}
		URI relative = baseUri.relativize(uri);
		if (!relative.isAbsolute()) {
			return relative.getPath();
		}
		if (!mayUseDotDot || !url.getProtocol().equals(base.getProtocol())) {
			return null;
		}
		String[] baseParts = baseUri.getPath().split("/");
		String[] parts = uri.getPath().split("/", -1);
		int common = 0;
		while ((common < baseParts.length) && (common < parts.length - 1) && baseParts[common].equals(parts[common])) {
			common++;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = common; i < baseParts.length; i++) {
			if (baseParts[i].length() > 0) {
				sb.append("../");
			}
		}
		for (int i = common; i < parts.length; i++) {
			sb.append(parts[i]);
			if (i < parts.length - 1) {
				sb.append('/');
			}
		}
		return sb.toString();
	}

	private static String decode(String s) {
		try {
			return java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
			return s;
		}
	}
}
