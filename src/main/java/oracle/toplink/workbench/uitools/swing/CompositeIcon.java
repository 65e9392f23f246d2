package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints several icons side by side, each vertically centered, separated by
 * the given gaps (a negative gap makes two icons overlap).
 */
public class CompositeIcon
	implements Icon
{
	private final Icon[] icons;

	/** The gap after each icon but the last. */
	private final int[] gaps;

	public CompositeIcon(Icon... icons) {
		this(icons, new int[0]);
	}

	public CompositeIcon(Icon icon1, int gap, Icon icon2) {
		this(new Icon[] { icon1, icon2 }, new int[] { gap });
	}

	/**
	 * @param gaps The gap after each icon; missing gaps are 0
	 */
	public CompositeIcon(Icon[] icons, int[] gaps) {
		super();
		this.icons = icons;
		// There is one gap fewer than icons. Extra gaps are dropped and missing ones are 0, e.g. 3
		// icons with gaps {4} give {4, 0}.
		this.gaps = new int[Math.max(icons.length - 1, 0)];
		for (int i = 0; i < this.gaps.length; i++) {
			this.gaps[i] = (i < gaps.length) ? gaps[i] : 0;
		}
	}

	public int getIconWidth() {
		int width = 0;
		for (int i = 0; i < this.icons.length; i++) {
			if (this.icons[i] != null) {
				width += this.icons[i].getIconWidth();
			}
			if (i < this.gaps.length) {
				width += this.gaps[i];
			}
		}
		// Negative gaps can make the sum negative, so the width is at least 0.
		return Math.max(width, 0);
	}

	public int getIconHeight() {
		int height = 0;
		for (Icon icon : this.icons) {
			if (icon != null) {
				height = Math.max(height, icon.getIconHeight());
			}
		}
		return height;
	}

	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		int height = this.getIconHeight();
		boolean leftToRight = (component == null) || component.getComponentOrientation().isLeftToRight();
		// Right to left, painting starts from the right edge; e.g. widths 16 and 8 with gap 4 give
		// width 28, the first icon at x+12 and the second at x.
		int offset = leftToRight ? x : x + this.getIconWidth();
		for (int i = 0; i < this.icons.length; i++) {
			Icon icon = this.icons[i];
			int width = (icon == null) ? 0 : icon.getIconWidth();
			if ( ! leftToRight) {
				offset -= width;
			}
			if (icon != null) {
				// Centered: a 10 high icon in a 16 high composite is painted at y+3.
				icon.paintIcon(component, graphics, offset, y + (height - icon.getIconHeight()) / 2);
			}
			int gap = (i < this.gaps.length) ? this.gaps[i] : 0;
			offset += leftToRight ? width + gap : -gap;
		}
	}
}
