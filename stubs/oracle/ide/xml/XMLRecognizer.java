package oracle.ide.xml;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ide.model.Recognizer;

/**
 * Stand-in for the IDE host's XML recognizer: tells an XML file's node class from its root
 * element, by schema instance (schema location and root name) first, then by root name alone,
 * then by the XML extensions mapped.
 */
public class XMLRecognizer extends Recognizer {

	private static final Map<String, Class<? extends Node>> rootElementMap = new HashMap<String, Class<? extends Node>>();
	private static final Map<String, Class<? extends Node>> schemaInstanceMap = new HashMap<String, Class<? extends Node>>();
	private static final Map<String, Class<? extends Node>> xmlExtensionMap = new HashMap<String, Class<? extends Node>>();

	public XMLRecognizer() {
		super();
	}

	@Override
	public Class<? extends Node> recognize(URL url) {
		return recognizeXML(url);
	}

	public static synchronized void mapRootElementToClass(String rootElement, Class<? extends Node> nodeClass) {
		rootElementMap.put(rootElement, nodeClass);
	}

	public static synchronized void mapSchemaInstanceToClass(String schemaLocation, String rootElement, Class<? extends Node> nodeClass) {
		schemaInstanceMap.put(rootElement + " " + schemaLocation, nodeClass);
	}

	/**
	 * Marks files with the extension as XML files, of the given node class unless their root
	 * element is mapped.
	 */
	public static synchronized void mapExtensionToClass(String extension, Class<? extends Node> nodeClass) {
		xmlExtensionMap.put(normalizeExtension(extension), nodeClass);
	}

	public static Class<? extends Node> recognizeURL(URL url) {
		return Recognizer.recognizeURL(url);
	}

	/**
	 * The node class mapped for the XML file at the URL, or null when the file isn't an XML file
	 * or nothing claims it.
	 */
	public static Class<? extends Node> recognizeXML(URL url) {
		String extension = extensionOf(url);
		Class<? extends Node> extensionClass;
		synchronized (XMLRecognizer.class) {
			extensionClass = xmlExtensionMap.get(extension);
		}
		if ((extensionClass == null) && !".xml".equals(extension)) {
			return null;
		}
		StartElementPacket root;
		try {
			root = XMLUtil.getXMLRootElement(url);
		}
		catch (FileNotFoundException e) {
			root = null;
		}
		if (root != null) {
			synchronized (XMLRecognizer.class) {
				if (root.schemaLocation != null) {
					for (Map.Entry<String, Class<? extends Node>> entry : schemaInstanceMap.entrySet()) {
						String key = entry.getKey();
						int space = key.indexOf(' ');
						if (key.substring(0, space).equals(root.localName)
							&& root.schemaLocation.contains(key.substring(space + 1))) {
							return entry.getValue();
						}
					}
				}
				Class<? extends Node> rootClass = rootElementMap.get(root.localName);
				if (rootClass != null) {
					return rootClass;
				}
			}
		}
		return extensionClass;
	}
}
