package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.Ide;
import oracle.ide.Version;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Stand-in for the IDE host's project file (.jpr), a plain XML file: the version of the IDE that
 * wrote it, the output path, the libraries, the technology scope, the files, and the project's
 * properties and shared properties (the settings add-ins store there), each content set kept on
 * them with its root paths (the source path is the Java content set's). Paths under the project's
 * directory are written relative to it. Written when the project is saved; read when the project
 * is first opened, added to what the project holds. A file of another version than the IDE's has
 * the registered project migrators run on the project, which is then saved in this version.
 */
final class ProjectFile {

	private ProjectFile() {
		super();
	}

	static void write(Project project) throws IOException {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		URL base = URLFileSystem.getParent(project.getURL());
		Element root = document.createElement("project");
		root.setAttribute("version", Version.VER_FULL);
		document.appendChild(root);
		Element output = child(root, "output-path");
		output.setAttribute("url", relative(JavaProject.getInstance(project).getOutputDirectory(), base));
		Element libraries = child(root, "libraries");
		for (String name : JProjectLibraries.getInstance(project).getLibraryList()) {
			child(libraries, "library").setAttribute("name", name);
		}
		Element technologies = child(root, "technologies");
		for (String key : TechnologyScopeConfiguration.getInstance(project).getTechnologyKeys()) {
			child(technologies, "technology").setAttribute("key", key);
		}
		Element files = child(root, "files");
		for (Iterator<?> children = project.getChildren(); children.hasNext(); ) {
			Object node = children.next();
			if ((node instanceof Node) && (((Node) node).getURL() != null)) {
				child(files, "file").setAttribute("url", relative(((Node) node).getURL(), base));
			}
		}
		writeHash(child(root, "properties"), project.getProperties(), base);
		writeHash(child(root, "shared-properties"), project.getSharedPropertiesOnly(), base);
		URLFileSystem.mkdirs(base);
		try (OutputStream out = URLFileSystem.openOutputStream(project.getURL())) {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(document), new StreamResult(out));
		}
		catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Reads the project's file into the project; answers the version it was written by (null
	 * when there is no file).
	 */
	static String read(Project project) throws IOException {
		URL url = project.getURL();
		if ((url == null) || !URLFileSystem.exists(url)) {
			return null;
		}
		Element root;
		try (InputStream in = URLFileSystem.openInputStream(url)) {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot read the project file " + url + ": " + e.getMessage(), e);
		}
		URL base = URLFileSystem.getParent(url);
		for (Element output : children(root, "output-path")) {
			JavaProject.getInstance(project).setOutputDirectory(URLFactory.newURL(base, output.getAttribute("url")));
		}
		for (Element library : children(first(root, "libraries"), "library")) {
			JProjectLibraries.getInstance(project).addLibrary(library.getAttribute("name"));
		}
		List<String> keys = new ArrayList<String>();
		for (Element technology : children(first(root, "technologies"), "technology")) {
			keys.add(technology.getAttribute("key"));
		}
		TechnologyScopeConfiguration.getInstance(project).addTechnologyKeys(keys);
		readHash(first(root, "properties"), project.getProperties(), base);
		readHash(first(root, "shared-properties"), project.getSharedPropertiesOnly(), base);
		for (Element file : children(first(root, "files"), "file")) {
			Node node = NodeFactory.findOrCreate(URLFactory.newURL(base, file.getAttribute("url")));
			if (node != null) {
				project.add(node);
			}
		}
		String version = root.getAttribute("version");
		return version.isEmpty() ? Version.VER_FULL : version;
	}

	/**
	 * Hands the project, written by the given version, to the registered project migrators (with
	 * the workspace holding it, which needs none).
	 */
	static void migrate(Project project, String version) {
		NodeMigrator migrator = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
		if (migrator == null) {
			return;
		}
		List<MigrationInfo> infos = new ArrayList<MigrationInfo>();
		for (Workspace workspace : Ide.getWorkspaces().workspaces()) {
			if (workspace.projects().contains(project)) {
				MigrationInfo info = new MigrationInfo(workspace, version);
				info.setMigrationStatus(MigrationInfo.MIGRATION_NOT_NEEDED);
				infos.add(info);
			}
		}
		infos.add(new MigrationInfo(project, version));
		migrator.migrate(infos.toArray(new MigrationInfo[infos.size()]));
	}

	private static void writeHash(Element element, HashStructure hash, URL base) {
		URLPath path = ContentSet.urlPathOf(hash);
		if (path != null) {
			Element urls = child(element, "url-path");
			for (URL url : path.asList()) {
				// a content set's paths are folders: written by name, read back as folders
				child(urls, "url").setAttribute("url", relative(url, base).replaceAll("(.)/$", "$1"));
			}
		}
		for (String key : hash.keySet()) {
			writeValue(element, key, hash.getObject(key), base);
		}
	}

	private static void writeValue(Element parent, String key, Object value, URL base) {
		Element element;
		if (value instanceof HashStructure) {
			element = child(parent, "hash");
			writeHash(element, (HashStructure) value, base);
		}
		else if (value instanceof ListStructure) {
			element = child(parent, "list");
			for (Object item : (ListStructure) value) {
				writeValue(element, null, item, base);
			}
		}
		else if (value == null) {
			return;
		}
		else {
			element = child(parent, "value");
			if (!(value instanceof String)) {
				element.setAttribute("type", value.getClass().getSimpleName());
			}
			element.setTextContent(value.toString());
		}
		if (key != null) {
			element.setAttribute("n", key);
		}
	}

	private static void readHash(Element element, HashStructure hash, URL base) {
		if (element == null) {
			return;
		}
		for (Element child : children(element, null)) {
			if ("url-path".equals(child.getTagName())) {
				URLPath path = new URLPath();
				for (Element url : children(child, "url")) {
					path.add(URLFactory.newDirURL(base, url.getAttribute("url")));
				}
				new ContentSet(hash).setURLPath(path);
				continue;
			}
			String key = child.getAttribute("n");
			if ("hash".equals(child.getTagName())) {
				readHash(child, hash.getOrCreateHashStructure(key), base);
			}
			else if ("list".equals(child.getTagName())) {
				ListStructure list = hash.getOrCreateListStructure(key);
				while (!list.isEmpty()) {
					list.remove(list.size() - 1);
				}
				readList(child, list, base);
			}
			else {
				hash.putObject(key, readScalar(child));
			}
		}
	}

	private static void readList(Element element, ListStructure list, URL base) {
		for (Element child : children(element, null)) {
			if ("hash".equals(child.getTagName())) {
				HashStructure item = new HashStructure();
				readHash(child, item, base);
				list.add(item);
			}
			else if ("list".equals(child.getTagName())) {
				ListStructure item = new ListStructure();
				readList(child, item, base);
				list.add(item);
			}
			else {
				list.add(readScalar(child));
			}
		}
	}

	private static Object readScalar(Element element) {
		String text = element.getTextContent();
		switch (element.getAttribute("type")) {
			case "Boolean":
				return Boolean.valueOf(text);
			case "Integer":
				return Integer.valueOf(text);
			case "Long":
				return Long.valueOf(text);
			case "Float":
				return Float.valueOf(text);
			case "Double":
				return Double.valueOf(text);
			default:
				return text;
		}
	}

	/**
	 * The URL relative to the project's directory when it lies under it, else the whole URL.
	 */
	private static String relative(URL url, URL base) {
		String spec = URLFileSystem.toRelativeSpec(url, base);
		return (spec == null) ? url.toExternalForm() : spec;
	}

	private static Element child(Element parent, String name) {
		Element element = parent.getOwnerDocument().createElement(name);
		parent.appendChild(element);
		return element;
	}

	private static Element first(Element parent, String name) {
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The child elements of the name (all when null); none when the parent is null.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> found = new ArrayList<Element>();
		if (parent == null) {
			return found;
		}
		for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if ((child instanceof Element) && ((name == null) || name.equals(((Element) child).getTagName()))) {
				found.add((Element) child);
			}
		}
		return found;
	}
}
