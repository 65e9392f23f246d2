/*
 * Each call to components() builds a new JMenu and fills it with the components of the added
 * groups in order; the inherited method places a new popup separator between two groups that build
 * components, so the menu gets those separators too.
 */
package oracle.toplink.workbench.framework.app;

import java.awt.Component;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * A sub-menu: its groups are shown inside one menu, separated by separators.
 */
public class MenuDescription
	extends GroupContainerDescription
{
	private final String text;
	private final String toolTipText;
	private final int mnemonic;
	private final Icon icon;

	public MenuDescription(String text, String toolTipText, int mnemonic, Icon icon) {
		super();
		this.text = text;
		this.toolTipText = toolTipText;
		this.mnemonic = mnemonic;
		this.icon = icon;
	}

	@Override
	public Iterator<Component> components() {
		JMenu menu = new JMenu(this.text);
		menu.setToolTipText(this.toolTipText);
		menu.setMnemonic(this.mnemonic);
		menu.setIcon(this.icon);
		for (Iterator<Component> iter = super.components(); iter.hasNext(); ) {
			menu.add(iter.next());
		}
		// Exactly one component is returned, the menu, even when no group adds anything, so an
		// empty menu is still produced.
		return Collections.<Component>singletonList(menu).iterator();
	}

	@Override
	protected Component buildSeparator() {
		return new JPopupMenu.Separator();
	}

}
