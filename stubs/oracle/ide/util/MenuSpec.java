package oracle.ide.util;

import javax.swing.Icon;

/**
 * Stand-in for the IDE host's menu specification: the label, mnemonic and icon of a menu.
 */
public class MenuSpec {

	private final String label;
	private final int mnemonic;
	private final Icon icon;

	public MenuSpec(String label, int mnemonic, Icon icon) {
		super();
		this.label = label;
		this.mnemonic = mnemonic;
		this.icon = icon;
	}

	public String getLabel() {
		return this.label;
	}

	public int getMnemonic() {
		return this.mnemonic;
	}

	public Icon getIcon() {
		return this.icon;
	}
}
