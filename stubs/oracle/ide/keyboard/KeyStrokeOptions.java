package oracle.ide.keyboard;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Stand-in for the IDE host's key stroke options, holding the global key map (the usual edit
 * keys to start with).
 */
public class KeyStrokeOptions {

	private final KeyStrokeMap globalKeyMap = new KeyStrokeMap();

	public KeyStrokeOptions() {
		super();
		int menuMask;
		try {
			menuMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		}
		catch (java.awt.HeadlessException e) {
			menuMask = java.awt.event.InputEvent.CTRL_DOWN_MASK;
		}
		this.globalKeyMap.put(17, KeyStroke.getKeyStroke(KeyEvent.VK_X, menuMask));
		this.globalKeyMap.put(18, KeyStroke.getKeyStroke(KeyEvent.VK_C, menuMask));
		this.globalKeyMap.put(19, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuMask));
		this.globalKeyMap.put(22, KeyStroke.getKeyStroke(KeyEvent.VK_A, menuMask));
	}

	public KeyStrokeMap getGlobalKeyMap() {
		return this.globalKeyMap;
	}
}
