package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the IDE host's URL factory: builds file, directory and jar URLs
 * on top of java.io.File and java.net.URL.
 */
public final class URLFactory {

	private URLFactory() {
		super();
	}

	public static URL newURL(String spec) {
		try {
			return new URL(spec);
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	public static URL newURL(URL context, String spec) {
		try {
			return new URL(context, spec);
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	public static URL newFileURL(File file) {
		try {
			return file.getAbsoluteFile().toURI().toURL();
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	public static URL newFileURL(String path) {
		return newFileURL(new File(path));
	}

	public static URL newDirURL(File directory) {
		URL url = newFileURL(directory);
		return (url == null) ? null : toDirURL(url);
	}

	public static URL newDirURL(String path) {
		return newDirURL(new File(path));
	}

	public static URL newDirURL(URL base, String relativePath) {
		return toDirURL(newURL(toDirURL(base), relativePath));
	}

	public static URL newJarURL(File archive, String entry) {
		return newJarURL(newFileURL(archive), entry);
	}

	public static URL newJarURL(URL archive, String entry) {
		return newURL("jar:" + archive.toExternalForm() + "!/" + ((entry == null) ? "" : entry));
	}

	/**
	 * Makes a URL that doesn't exist yet in the given directory, named by the generator.
	 */
	public static URL newUniqueURL(URL directory, DefaultNameGenerator nameGenerator) {
		URL dir = toDirURL(directory);
		while (true) {
			URL candidate = newURL(dir, nameGenerator.nextName());
			if (!URLFileSystem.exists(candidate)) {
				return candidate;
			}
		}
	}

	static URL toDirURL(URL url) {
		if (url == null) {
			return null;
		}
		String spec = url.toExternalForm();
		return spec.endsWith("/") ? url : newURL(spec + "/");
	}
}
