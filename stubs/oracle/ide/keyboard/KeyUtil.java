package oracle.ide.keyboard;

import javax.swing.KeyStroke;

/**
 * Stand-in for the IDE host's keyboard utilities.
 */
public final class KeyUtil {

	private KeyUtil() {
		super();
	}

	/**
	 * The key stroke the map binds to the command, or null.
	 */
	public static KeyStroke getBestAccelerator(KeyStrokeMap keyMap, int commandId) {
		return (keyMap == null) ? null : keyMap.get(commandId);
	}
}
