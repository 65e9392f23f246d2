package oracle.toplink.workbench.framework.app;

import java.awt.Component;

import javax.swing.JToolBar;

/**
 * The buttons of a tool bar: its groups are separated by separators.
 */
public class ToolBarDescription
	extends GroupContainerDescription
{
	public ToolBarDescription() {
		super();
	}

	@Override
	protected Component buildSeparator() {
		// A new tool bar separator for each gap between groups.
		return new JToolBar.Separator();
	}

}
