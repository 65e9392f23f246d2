package oracle.ide.model;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFactory;

/**
 * Stand-in for the IDE host's node identity utilities.
 */
public final class NodeIdentityUtils {

	private NodeIdentityUtils() {
		super();
	}

	/**
	 * Whether the file of the name (a URL or a path) is recognized as the node class (exactly
	 * that class when exactClass, else it or a subclass).
	 */
	public static boolean isNodeClass(String name, Class<? extends Node> nodeClass, boolean exactClass) {
		URL url = (name.indexOf(':') > 1) ? URLFactory.newURL(name) : URLFactory.newFileURL(new File(name));
		if (url == null) {
			return false;
		}
		Class<? extends Node> recognized = Recognizer.recognizeURL(url);
		return exactClass ? (recognized == nodeClass) : nodeClass.isAssignableFrom(recognized);
	}
}
