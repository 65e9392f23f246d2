package oracle.ide.model;

import javax.swing.Icon;

/**
 * Stand-in for the IDE host's document info: the name and icon of a kind of document.
 */
public class DocumentInfo {

	private final String name;
	private final Icon icon;

	public DocumentInfo(String name, Icon icon) {
		super();
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return this.name;
	}

	public Icon getIcon() {
		return this.icon;
	}
}
