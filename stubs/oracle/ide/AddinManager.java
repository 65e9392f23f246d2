package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import javax.ide.extension.Extension;

/**
 * Stand-in for the IDE host's add-in manager: the extension (with its class path) each add-in
 * was loaded from.
 */
public final class AddinManager {

	private static final AddinManager instance = new AddinManager();

	private final Map<Object, Extension> extensions = new HashMap<Object, Extension>();

	private AddinManager() {
		super();
	}

	public static AddinManager getAddinManager() {
		return instance;
	}

	/**
	 * The extension of the add-in: its class path is where the add-in's class was loaded from.
	 */
	public synchronized Extension getExtensionForAddin(Object addin) {
		Extension extension = this.extensions.get(addin);
		if (extension == null) {
			extension = new Extension(addin.getClass());
			this.extensions.put(addin, extension);
		}
		return extension;
	}
}
