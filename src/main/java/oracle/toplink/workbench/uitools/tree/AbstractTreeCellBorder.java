package oracle.toplink.workbench.uitools.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * The border of the custom tree cells: a bracket along the leading (or both)
 * edges, drawn in a top and a bottom color.
 */
abstract class AbstractTreeCellBorder
	implements Border
{
	/** The width of the horizontal strokes of a bracket. */
	static final int BRACKET_WIDTH = 3;

	AbstractTreeCellBorder() {
		super();
	}

	/**
	 * Returns the color of the upper half of the brackets.
	 */
	abstract Color topColor();

	/**
	 * Returns the color of the lower half of the brackets.
	 */
	abstract Color bottomColor();

	public Insets getBorderInsets(Component component) {
		return new Insets(1, 2, 1, 2);
	}

	public boolean isBorderOpaque() {
		// Not opaque, since the brackets cover only the edges.
		return false;
	}

	/**
	 * Paints a "[" along the left edge.
	 */
	protected void paintLeftBracket(Component component, Graphics graphics, int x, int y, int width, int height) {
		// With y 0 and height 20, the middle is 10: the top color covers rows 0 to 10 and the
		// bottom color rows 10 to 19. Row 10 ends up in the bottom color.
		int middle = y + height / 2;
		graphics.setColor(this.topColor());
		graphics.drawLine(x, y, x, middle);
		// drawLine includes both ends, so a horizontal stroke spans BRACKET_WIDTH + 1 pixels.
		graphics.drawLine(x, y, x + BRACKET_WIDTH, y);
		graphics.setColor(this.bottomColor());
		graphics.drawLine(x, middle, x, y + height - 1);
		graphics.drawLine(x, y + height - 1, x + BRACKET_WIDTH, y + height - 1);
	}

	/**
	 * Paints a "]" along the right edge.
	 */
	protected void paintRightBracket(Component component, Graphics graphics, int x, int y, int width, int height) {
		// The last column inside the border area.
		int right = x + width - 1;
		int middle = y + height / 2;
		graphics.setColor(this.topColor());
		graphics.drawLine(right, y, right, middle);
		graphics.drawLine(right - BRACKET_WIDTH, y, right, y);
		graphics.setColor(this.bottomColor());
		graphics.drawLine(right, middle, right, y + height - 1);
		graphics.drawLine(right - BRACKET_WIDTH, y + height - 1, right, y + height - 1);
	}
}
