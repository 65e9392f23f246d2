// Stand-in for the IDE host's ShadowBorder (see the type's comment).
package oracle.javatools.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

// Stand-in for the IDE host's ShadowBorder: a soft drop shadow of some width on each side
// (top, left, bottom, right), with a darkness from 0 to 1.
public class ShadowBorder extends AbstractBorder {
	private final int top;
	private final int left;
	private final int bottom;
	private final int right;
	private final double darkness;

	public ShadowBorder(int top, int left, int bottom, int right, double darkness) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.darkness = darkness;
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(this.top, this.left, this.bottom, this.right);
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int steps = Math.max(Math.max(this.right, this.bottom), 1);
		for (int i = 0; i < steps; i++) {
			int alpha = (int) (255 * this.darkness * (steps - i) / (steps + 1));
			g.setColor(new Color(0, 0, 0, Math.max(0, Math.min(255, alpha))));
			if (i < this.right) g.drawLine(x + width - this.right + i, y + this.top + i, x + width - this.right + i, y + height - 1);
			if (i < this.bottom) g.drawLine(x + this.left + i, y + height - this.bottom + i, x + width - 1, y + height - this.bottom + i);
		}
	}
}
