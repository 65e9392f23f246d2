// Stand-in for the IDE host's FlatToolBarUI (see the type's comment).
package oracle.javatools.ui.internal;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToolBarUI;

// Stand-in for the IDE host's FlatToolBarUI: a tool bar look with no border and rollover buttons.
public class FlatToolBarUI extends BasicToolBarUI {
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		c.setBorder(BorderFactory.createEmptyBorder());
		this.toolBar.setRollover(true);
	}
}
