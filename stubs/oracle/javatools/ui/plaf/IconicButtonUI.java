// Stand-in for the IDE host's IconicButtonUI (see the type's comment).
package oracle.javatools.ui.plaf;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;

// Stand-in for the IDE host's IconicButtonUI: a button look that shows only its icon, with a
// border when the mouse is over it.
public class IconicButtonUI extends BasicButtonUI {
	public static void install(AbstractButton button) {
		button.setUI(new IconicButtonUI());
		button.setContentAreaFilled(false);
		button.setBorderPainted(false);
		button.setRolloverEnabled(true);
		button.getModel().addChangeListener(e -> button.setBorderPainted(button.getModel().isRollover()));
	}
}
