package oracle.ide.keyboard;

import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Stand-in for the IDE host's key map: the key strokes bound to command ids.
 */
public class KeyStrokeMap {

	private final Map<Integer, KeyStroke> keyStrokes = new HashMap<Integer, KeyStroke>();

	public KeyStrokeMap() {
		super();
	}

	public void put(int commandId, KeyStroke keyStroke) {
		this.keyStrokes.put(commandId, keyStroke);
	}

	public KeyStroke get(int commandId) {
		return this.keyStrokes.get(commandId);
	}
}
