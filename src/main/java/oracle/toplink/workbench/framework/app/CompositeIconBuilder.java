package oracle.toplink.workbench.framework.app;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Builds the icon of another builder with, optionally, an overlay icon drawn
 * over it (e.g. the problem marker) and a trailing icon after it.
 * <p>
 * The overlay is placed <code>overlayGap</code> pixels after the right edge
 * of the base icon (a negative gap draws it over the base icon) and
 * <code>overlayYOffset</code> pixels down; the trailing icon is placed
 * <code>trailingGap</code> pixels after the right-most icon.
 */
public class CompositeIconBuilder
	implements IconBuilder
{
	/**
	 * Nothing is cached: each call asks the base builder again, so a base icon that changes shows
	 * up in the next composite.
	 */
	private final IconBuilder baseIconBuilder;
	private final boolean overlayShown;
	private final Icon overlayIcon;
	private final int overlayGap;
	private final int overlayYOffset;
	private final int trailingGap;
	private final Icon trailingIcon;

	public CompositeIconBuilder(IconBuilder baseIconBuilder, boolean overlayShown, Icon overlayIcon, int overlayGap, int overlayYOffset, int trailingGap, Icon trailingIcon) {
		super();
		this.baseIconBuilder = baseIconBuilder;
		this.overlayShown = overlayShown;
		this.overlayIcon = overlayIcon;
		this.overlayGap = overlayGap;
		this.overlayYOffset = overlayYOffset;
		this.trailingGap = trailingGap;
		this.trailingIcon = trailingIcon;
	}

	public Icon buildIcon() {
		Icon baseIcon = this.baseIconBuilder.buildIcon();
		// Drop the overlay when the flag is false or the overlay icon is null.
		Icon overlay = this.overlayShown ? this.overlayIcon : null;
		// With nothing to add, return the base icon itself rather than a wrapper.
		if ((overlay == null) && (this.trailingIcon == null)) {
			return baseIcon;
		}
		return new LayeredIcon(baseIcon, overlay);
	}

	/**
	 * Paints the base icon, the overlay and the trailing icon at the
	 * positions computed once, shifted so that nothing is drawn left of or
	 * above the icon's origin.
	 */
	private class LayeredIcon implements Icon {
		private final Icon[] icons;
		private final int[] xs;
		private final int[] ys;
		private final int width;
		private final int height;

		LayeredIcon(Icon baseIcon, Icon overlay) {
			super();
			this.icons = new Icon[] { baseIcon, overlay, CompositeIconBuilder.this.trailingIcon };
			this.xs = new int[3];
			this.ys = new int[3];
			int baseWidth = width(baseIcon);
			this.xs[1] = baseWidth + CompositeIconBuilder.this.overlayGap;
			this.ys[1] = CompositeIconBuilder.this.overlayYOffset;
			// The trailing icon follows whichever edge reaches further right. For example, a base
			// 16 wide with gap -8 and an overlay 8 wide puts the overlay at 8 and the right edge
			// at 16; a trailing gap of 2 then puts the trailing icon at 18.
			int right = Math.max(baseWidth, (overlay == null) ? 0 : this.xs[1] + width(overlay));
			// The trailing icon stays at y 0, level with the base icon's top.
			this.xs[2] = right + CompositeIconBuilder.this.trailingGap;
			// Bounds start at 0 so the base icon's origin is always inside them; only a negative
			// gap or offset pushes minX or minY below 0.
			int minX = 0, minY = 0, maxX = 0, maxY = 0;
			for (int i = 0; i < 3; i++) {
				if (this.icons[i] != null) {
					minX = Math.min(minX, this.xs[i]);
					minY = Math.min(minY, this.ys[i]);
					maxX = Math.max(maxX, this.xs[i] + this.icons[i].getIconWidth());
					maxY = Math.max(maxY, this.ys[i] + this.icons[i].getIconHeight());
				}
			}
			// Shift everything by the minimum so nothing paints left of or above the origin. For
			// example, an overlayYOffset of -2 moves the base icon down to y 2 and makes a 16-high
			// base 18 high.
			for (int i = 0; i < 3; i++) {
				this.xs[i] -= minX;
				this.ys[i] -= minY;
			}
			this.width = maxX - minX;
			this.height = maxY - minY;
		}

		private int width(Icon icon) {
			return (icon == null) ? 0 : icon.getIconWidth();
		}

		public int getIconHeight() {
			return this.height;
		}

		public int getIconWidth() {
			return this.width;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			for (int i = 0; i < 3; i++) {
				if (this.icons[i] != null) {
					this.icons[i].paintIcon(c, g, x + this.xs[i], y + this.ys[i]);
				}
			}
		}
	}

}
