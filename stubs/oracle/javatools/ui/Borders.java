// Stand-in for the IDE host's Borders (see the type's comment).
package oracle.javatools.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

// Stand-in for the IDE host's Borders: marks a component as holding a bad value with a warning
// border around its own border.
public class Borders {
	private static final Color WARNING = new Color(0xE0, 0x40, 0x20);

	public static void attachWarningBorder(JComponent component) {
		Border current = component.getBorder();
		Border warning = BorderFactory.createLineBorder(WARNING);
		component.setBorder(current == null ? warning : BorderFactory.createCompoundBorder(warning, current));
	}
}
