/*
 * Paints a filled triangle inside a width-by-height box whose top left is the given point,
 * pointing the way set by the orientation. The size and orientation can be changed after
 * construction and apply from the next paint. The fill color comes from the look and feel: control
 * text for an enabled or absent component, inactive text for a disabled one, and black when the
 * key has no color.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A filled triangle pointing north, south, east or west.
 */
public class ArrowIcon
	implements Icon
{
	private int iconWidth;
	private int iconHeight;

	/** One of the <code>SwingConstants</code> NORTH, SOUTH, EAST, WEST. */
	private int orientation;

	public ArrowIcon() {
		// By default the arrow is 7 wide and 4 high and points down.
		this(7, 4, SwingConstants.SOUTH);
	}

	public ArrowIcon(int iconWidth, int iconHeight, int orientation) {
		super();
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
		this.orientation = orientation;
	}

	public int getIconWidth() {
		return this.iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public int getIconHeight() {
		return this.iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		int w = this.iconWidth;
		int h = this.iconHeight;
		Polygon triangle = new Polygon();
		// Example for NORTH with w = 7, h = 4 at (0, 0): the base corners are (0, 4) and (7, 4)
		// and the tip is (3, 0), since 7 / 2 truncates to 3.
		switch (this.orientation) {
			case SwingConstants.NORTH:
				triangle.addPoint(x, y + h);
				triangle.addPoint(x + w, y + h);
				triangle.addPoint(x + w / 2, y);
				break;
			case SwingConstants.EAST:
				triangle.addPoint(x, y);
				triangle.addPoint(x, y + h);
				triangle.addPoint(x + w, y + h / 2);
				break;
			case SwingConstants.WEST:
				triangle.addPoint(x + w, y);
				triangle.addPoint(x + w, y + h);
				triangle.addPoint(x, y + h / 2);
				break;
			default:
				// SOUTH and any other value: a triangle pointing down
				triangle.addPoint(x, y);
				triangle.addPoint(x + w, y);
				triangle.addPoint(x + w / 2, y + h);
				break;
		}
		// A null component counts as enabled.
		Color color = ((component == null) || component.isEnabled()) ?
			UIManager.getColor("controlText") :
			UIManager.getColor("textInactiveText");
		graphics.setColor((color == null) ? Color.BLACK : color);
		graphics.fillPolygon(triangle);
	}
}
