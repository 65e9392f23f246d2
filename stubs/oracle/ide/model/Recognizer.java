package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.XMLRecognizer;

/**
 * Stand-in for the IDE host's recognizer: tells which node class represents a file. Asked in
 * this order: the recognizers registered, the file extensions mapped, the XML root elements and
 * schemas mapped (see {@link XMLRecognizer}); a file none of them claims is a {@link TextNode}.
 */
public abstract class Recognizer {

	private static final Map<String, Class<? extends Node>> extensionMap = new HashMap<String, Class<? extends Node>>();
	private static final Map<Class<?>, DocumentInfo> documentInfos = new HashMap<Class<?>, DocumentInfo>();
	private static final List<Recognizer> recognizers = new CopyOnWriteArrayList<Recognizer>();

	protected Recognizer() {
		super();
	}

	/**
	 * The node class this recognizer claims for the URL, or null.
	 */
	public abstract Class<? extends Node> recognize(URL url);

	public static synchronized void mapExtensionToClass(String extension, Class<? extends Node> nodeClass) {
		extensionMap.put(normalizeExtension(extension), nodeClass);
	}

	public static synchronized void registerDocumentInfo(Class<? extends Node> nodeClass, DocumentInfo documentInfo) {
		documentInfos.put(nodeClass, documentInfo);
	}

	/**
	 * The document info registered for the class or its nearest superclass.
	 */
	public static synchronized DocumentInfo getDocumentInfo(Class<?> nodeClass) {
		for (Class<?> type = nodeClass; type != null; type = type.getSuperclass()) {
			DocumentInfo info = documentInfos.get(type);
			if (info != null) {
				return info;
			}
		}
		return null;
	}

	public static void registerRecognizer(Recognizer recognizer) {
		recognizers.add(recognizer);
	}

	public static Class<? extends Node> recognizeURL(URL url) {
		for (Recognizer recognizer : recognizers) {
			Class<? extends Node> nodeClass = recognizer.recognize(url);
			if (nodeClass != null) {
				return nodeClass;
			}
		}
		Class<? extends Node> nodeClass;
		synchronized (Recognizer.class) {
			nodeClass = extensionMap.get(extensionOf(url));
		}
		if (nodeClass != null) {
			return nodeClass;
		}
		nodeClass = XMLRecognizer.recognizeXML(url);
		return (nodeClass != null) ? nodeClass : TextNode.class;
	}

	/**
	 * The extension of the URL's file name, with its dot and in lower case ("" when none).
	 */
	protected static String extensionOf(URL url) {
		String name = URLFileSystem.getFileName(url);
		int dot = name.lastIndexOf('.');
		return (dot < 0) ? "" : name.substring(dot).toLowerCase();
	}

	protected static String normalizeExtension(String extension) {
		String ext = extension.toLowerCase();
		return ext.startsWith(".") ? ext : "." + ext;
	}
}
