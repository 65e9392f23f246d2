// Stand-in for the IDE host's FlatTabbedPaneUI (see the type's comment).
package oracle.javatools.ui.plaf;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

// Stand-in for the IDE host's FlatTabbedPaneUI: a tabbed pane look without the content border.
public class FlatTabbedPaneUI extends BasicTabbedPaneUI {
	@Override
	protected Insets getContentBorderInsets(int tabPlacement) {
		return new Insets(0, 0, 0, 0);
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		// flat: no content border
	}
}
