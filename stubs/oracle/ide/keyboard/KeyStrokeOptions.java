package oracle.ide.keyboard;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import oracle.ide.controller.IdeActions;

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
		this.globalKeyMap.put(IdeActions.CUT_CMD_ID, KeyStroke.getKeyStroke(KeyEvent.VK_X, menuMask));
		this.globalKeyMap.put(IdeActions.COPY_CMD_ID, KeyStroke.getKeyStroke(KeyEvent.VK_C, menuMask));
		this.globalKeyMap.put(IdeActions.PASTE_CMD_ID, KeyStroke.getKeyStroke(KeyEvent.VK_V, menuMask));
		this.globalKeyMap.put(IdeActions.SELECT_ALL_CMD_ID, KeyStroke.getKeyStroke(KeyEvent.VK_A, menuMask));
	}

	public KeyStrokeMap getGlobalKeyMap() {
		return this.globalKeyMap;
	}
}
