package oracle.toplink.workbench.platformsmodel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The database platforms the workbench offers, read from the platform files
 * that ship with it (one file a platform, see DatabasePlatforms).
 */
public final class DatabasePlatformRepository {

	private final List<DatabasePlatform> platforms;
	private final DatabasePlatform defaultPlatform;

	/** the file of the platform a new project starts with */
	private static final String DEFAULT_PLATFORM_FILE = DatabasePlatforms.ORACLE;

	/**
	 * This is guarded by the class lock taken in getDefault().
	 */
	private static DatabasePlatformRepository defaultRepository;


	/**
	 * Return the repository of the platform files installed with the application,
	 * read on first use.
	 */
	public static synchronized DatabasePlatformRepository getDefault() {
		// The repository is built lazily under the lock, so concurrent first calls read the files
		// once. If reading throws, the field stays null and the next call tries again.
		if (defaultRepository == null) {
			defaultRepository = new DatabasePlatformRepository(DatabasePlatforms.pathedPlatformFiles());
		}
		return defaultRepository;
	}

	/**
	 * Read the platforms from the specified resources; each path is taken relative
	 * to this package (a leading slash is dropped).
	 */
	DatabasePlatformRepository(Iterator<String> platformFilePaths) {
		super();
		List<DatabasePlatform> list = new ArrayList<DatabasePlatform>();
		DatabasePlatform defaultP = null;
		while (platformFilePaths.hasNext()) {
			String path = platformFilePaths.next();
			DatabasePlatform platform = readPlatform(path);
			// Platform names must be unique, compared with case. Type names, by contrast, are
			// compared without case.
			for (DatabasePlatform p : list) {
				if (p.getName().equals(platform.getName())) {
					throw new IllegalStateException("duplicate platform name: " + platform.getName());
				}
			}
			list.add(platform);
			// The default is chosen by short file name. If several files share that name, the last
			// one read wins.
			if (platform.getShortFileName().equals(DEFAULT_PLATFORM_FILE)) {
				defaultP = platform;
			}
		}
		// An empty input is rejected, so getDefaultPlatform() never returns null and list.get(0)
		// below is safe.
		if (list.isEmpty()) {
			throw new IllegalStateException("no database platforms");
		}
		// The list is wrapped as unmodifiable, so platforms() gives an iterator whose remove()
		// throws.
		this.platforms = Collections.unmodifiableList(list);
		// If no file matches DEFAULT_PLATFORM_FILE, the first platform read becomes the default.
		this.defaultPlatform = (defaultP == null) ? list.get(0) : defaultP;
	}


	// ********** reading **********

	private static DatabasePlatform readPlatform(String path) {
		// Class.getResource resolves a path with a leading slash from the class-path root, and one
		// without it from this class's package. Stripping the slash makes "/a/b.xml" and "a/b.xml"
		// find the same resource under this package.
		String relativePath = path.startsWith("/") ? path.substring(1) : path;
		URL url = DatabasePlatformRepository.class.getResource(relativePath);
		if (url == null) {
			throw new IllegalStateException("missing platform file: " + relativePath);
		}
		Document document;
		try {
			// The finally block closes the stream even when parsing fails.
			InputStream stream = url.openStream();
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
			} finally {
				stream.close();
			}
		} catch (IOException ex) {
			// Every checked failure becomes an IllegalStateException whose message is the resource
			// path, so a bad file stops construction.
			throw new IllegalStateException(relativePath, ex);
		} catch (SAXException ex) {
			throw new IllegalStateException(relativePath, ex);
		} catch (ParserConfigurationException ex) {
			throw new IllegalStateException(relativePath, ex);
		}
		Element root = document.getDocumentElement();
		// lastIndexOf returns -1 when there is no slash, so "dir/oracle.xml" gives "oracle.xml"
		// and "oracle.xml" stays as it is.
		String shortFileName = relativePath.substring(relativePath.lastIndexOf('/') + 1);
		// Boolean.parseBoolean is true only for "true" in any case. A missing element gives null,
		// which parses as false.
		DatabasePlatform platform = new DatabasePlatform(
				text(root, "name"),
				shortFileName,
				text(root, "toplink-runtime-platform-class"),
				text(root, "eclipselink-runtime-platform-class"),
				Boolean.parseBoolean(text(root, "supports-native-sequencing")),
				Boolean.parseBoolean(text(root, "supports-identity-clause")));
		// getElementsByTagName finds matches at any depth in document order, so the file's order
		// becomes the platform's type order.
		NodeList types = root.getElementsByTagName("database-type");
		for (int i = 0; i < types.getLength(); i++) {
			Element type = (Element) types.item(i);
			platform.addDatabaseType(type.getAttribute("name"), JDBCType.named(type.getAttribute("jdbc-type")));
		}
		// A platform with no types is rejected here, which is what lets databaseTypeFor fall back
		// to its first type.
		if (platform.databaseTypesSize() == 0) {
			throw new IllegalStateException("platform without database types: " + relativePath);
		}
		return platform;
	}

	private static String text(Element root, String tagName) {
		NodeList nodes = root.getElementsByTagName(tagName);
		// The first matching element at any depth wins, and its text is trimmed. A missing element
		// gives null.
		return (nodes.getLength() == 0) ? null : nodes.item(0).getTextContent().trim();
	}


	// ********** queries **********

	public Iterator<DatabasePlatform> platforms() {
		return this.platforms.iterator();
	}

	public int platformsSize() {
		return this.platforms.size();
	}

	public DatabasePlatform getDefaultPlatform() {
		return this.defaultPlatform;
	}

	/**
	 * Return the platform with the specified name.
	 */
	public DatabasePlatform platformNamed(String platformName) {
		for (DatabasePlatform platform : this.platforms) {
			// The name must match exactly, including case.
			if (platform.getName().equals(platformName)) {
				return platform;
			}
		}
		throw new IllegalArgumentException("unknown database platform: " + platformName);
	}

	/**
	 * Return the platform the TopLink runtime speaks to through the specified
	 * platform class; an unknown class is an IllegalArgumentException.
	 */
	public DatabasePlatform platformForTopLinkRuntimePlatformClassNamed(String className) {
		for (DatabasePlatform platform : this.platforms) {
			// The first platform in file order whose class name matches exactly is returned.
			if (platform.getTopLinkRuntimePlatformClassName().equals(className)) {
				return platform;
			}
		}
		throw new IllegalArgumentException("unknown TopLink platform class: " + className);
	}

	/**
	 * Return the platform the EclipseLink runtime speaks to through the specified
	 * platform class; an unknown class is an IllegalArgumentException.
	 */
	public DatabasePlatform platformForEclipseLinkRuntimePlatformClassNamed(String className) {
		for (DatabasePlatform platform : this.platforms) {
			if (platform.getEclipseLinkRuntimePlatformClassName().equals(className)) {
				return platform;
			}
		}
		throw new IllegalArgumentException("unknown EclipseLink platform class: " + className);
	}

	@Override
	public String toString() {
		return this.platforms.size() + " platforms";
	}

}
