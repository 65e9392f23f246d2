package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing, used to keep room for an icon.
 */
public class EmptyIcon
	implements Icon
{
	/** An empty icon of no size. */
	public static final Icon NULL_INSTANCE = new EmptyIcon(0, 0);

	/** An empty icon of the size of the small (16x16) icons. */
	public static final Icon SMALL_ICON = new EmptyIcon(16, 16);

	private final int width;
	private final int height;

	/**
	 * Sizes are taken as given; nothing is painted, but layouts reserve width by height pixels,
	 * e.g. 16x16 to line up with other small icons.
	 */
	public EmptyIcon(int width, int height) {
		super();
		this.width = width;
		this.height = height;
	}

	public int getIconWidth() {
		return this.width;
	}

	public int getIconHeight() {
		return this.height;
	}

	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		// nothing to paint
	}
}
