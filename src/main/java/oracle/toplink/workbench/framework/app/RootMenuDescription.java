package oracle.toplink.workbench.framework.app;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * The top of a (context) menu: its groups are separated by separators.
 */
public class RootMenuDescription
	extends GroupContainerDescription
{
	public RootMenuDescription() {
		super();
	}

	@Override
	protected Component buildSeparator() {
		// A popup menu separator, so the groups of a context menu are set apart.
		return new JPopupMenu.Separator();
	}

}
