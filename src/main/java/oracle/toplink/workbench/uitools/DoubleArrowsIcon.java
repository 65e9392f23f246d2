package oracle.toplink.workbench.uitools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Icon that draws double arrows pointing top, down, left or right
 * (default is right) with a configurable height and width.

 * <strong>WARNING:</strong>
 * This class implements <code>Serializable</code>, but objects of this class
 * are not guaranteed to be compatible with future releases. Serialized objects
 * of this class should not be used for archival purposes.
 */
public final class DoubleArrowsIcon
	implements Icon, Accessible, Serializable
{

	/** The direction the <code>Icon</code> should point. */
	private int orientation = SwingConstants.EAST;

	/** The width, in pixels, of the <code>Icon</code>. */
	private int width;

	/** The height, in pixels, of the <code>Icon</code>. */
	private int height;

	/** A description of the icon that can be used by screen readers. */
	private String description;

	/** The <code>AccessibleContext</code> of this <code>DoubleArrowsIcon</code>. */
	private AccessibleContext accessibleContext;


	// ********** constructors  **********

	/**
	 * Constructs a <code>DoubleArrowsIcon</code> that draws itself pointing right, and
	 * has a size of 10 x 10.
	 */
	public DoubleArrowsIcon()
	{
		this(10, 10);
	}

	/**
	 * Constructs a <code>DoubleArrowsIcon</code> that draws itself in the
	 * specified direction, and has a size of 10 x 10.
	 */
	public DoubleArrowsIcon(int orientation)
	{
		this();
		setOrientation(orientation);
	}


	/**
	 * Constructs a <code>DoubleArrowsIcon</code> that draws itself pointing right, and
	 * has a size of the specified width and height.
	 *
	 * @param width  The width of the <code>Icon</code>.
	 * @param height The height of the <code>Icon</code>.
	 */
	public DoubleArrowsIcon(int width, int height)
	{
		setIconWidth(width);
		setIconHeight(height);
	}

	/**
	 * Constructs a <code>DoubleArrowsIcon</code> that draws itself in the
	 * specified direction, and has a size of the specified width and height.
	 *
	 * @param width  The width of the <code>Icon</code>.
	 * @param height The height of the <code>Icon</code>.
	 * @param orientation The orientation of the arrow (SwingConstants.EAST,
	 * SwingConstants.WEST, SwingConstants.NORTH or SwingConstants.SOUTH).
	 */
	public DoubleArrowsIcon(int width, int height, int orientation)
	{
		this(width, height);
		setOrientation(orientation);
	}


	// ********** helpers **********

	/**
	 * Draw the arrows.
	 */
	private void drawDoubleArrows(Component component, Graphics graphics, int arrowWidth, int arrowHeight, int iconDimension) {

		// The drawable length is split into thirds: one third per arrow and one third of gap
		// between them, e.g. a length of 9 gives 3 strokes, a gap of 3, then 3 strokes.
		int iterationCount = iconDimension / 3;

		int startX = 0;
		int endX;

		// An orientation other than the four compass constants matches no branch, so nothing is
		// drawn.
		if (getOrientation() == SwingConstants.EAST) {
			// draw the first arrow
			startX = 0;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				// Each pass draws both diagonals of one chevron shifted one pixel along the axis,
				// so iterationCount passes thicken the arrow to that many pixels.
				graphics.drawLine(startX, 0, startX + arrowHeight - 1, arrowHeight - 1);
				graphics.drawLine(startX, arrowWidth - 1, startX + arrowHeight - 1, arrowHeight - 1);
			}

			// draw the second arrow
			startX = startX + iterationCount;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				graphics.drawLine(startX, 0, startX + arrowHeight - 1, arrowHeight - 1);
				graphics.drawLine(startX, arrowWidth - 1, startX + arrowHeight - 1, arrowHeight - 1);
			}
		}
		else if (getOrientation() == SwingConstants.WEST) {
			// draw the first arrow
			startX = 0;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				graphics.drawLine(startX, arrowHeight - 1, startX + arrowHeight - 1, 0);
				graphics.drawLine(startX, arrowHeight - 1, startX + arrowHeight - 1, arrowWidth - 1);
			}

			// draw the second arrow
			startX = startX + iterationCount;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				graphics.drawLine(startX, arrowHeight - 1, startX + arrowHeight - 1, 0);
				graphics.drawLine(startX, arrowHeight - 1, startX + arrowHeight - 1, arrowWidth - 1);
			}
		}
		else if (getOrientation() == SwingConstants.NORTH) {
			// draw the top arrow
			startX = 0;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				// For vertical orientations the loop variable walks down the y axis instead of x,
				// with arrowWidth spanning x.
				graphics.drawLine(0, startX + arrowHeight - 1, arrowHeight - 1, startX);
				graphics.drawLine(arrowHeight - 1, startX, arrowWidth - 1, startX + arrowHeight - 1);
			}

			// draw the bottom arrow
			startX = startX + iterationCount;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				graphics.drawLine(0, startX + arrowHeight - 1, arrowHeight - 1, startX);
				graphics.drawLine(arrowHeight - 1, startX, arrowWidth - 1, startX + arrowHeight - 1);
			}
		}
		else if (getOrientation() == SwingConstants.SOUTH) {
			// draw the top arrow
			startX = 0;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				graphics.drawLine(0, startX, arrowHeight - 1, startX + arrowHeight - 1);
				graphics.drawLine(arrowHeight - 1, startX + arrowHeight - 1, arrowWidth - 1, startX);
			}

			// draw the bottom arrow
			startX = startX + iterationCount;
			endX = startX + iterationCount;

			for (; startX < endX; startX++) {
				graphics.drawLine(0, startX, arrowHeight - 1, startX + arrowHeight - 1);
				graphics.drawLine(arrowHeight - 1, startX + arrowHeight - 1, arrowWidth - 1, startX);
			}
		}
	}


	// ********** Accessible implementation **********

	/**
	 * Return the <code>AccessibleContext</code> associated with this <code>DoubleArrowsIcon</code>.
	 *
	 * @return The <code>AccessibleContext</code> associated with the
	 *         <code>DoubleArrowsIcon</code>.
	 */
	public AccessibleContext getAccessibleContext()
	{
		// Created lazily on first request and then reused.
		if (accessibleContext == null) {
			accessibleContext = new AccessibleDoubleArrowsIcon();
		}
		return accessibleContext;
	}


	// ********** Icon implementation/overrides **********

	/**
	 * Returns the description of this Icon, which may be null.
	 *
	 * @return The description of this <code>Icon</code>, which may be null.
	 *
	 * @see #setDescription(String)
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Return the height of the <code>DoubleArrowsIcon</code>.
	 *
	 * @return The height of the <code>DoubleArrowsIcon</code>.
	 *
	 * @see #getIconWidth()
	 * @see #setIconHeight(int)
	 */
	public int getIconHeight()
	{
		return height;
	}

	/**
	 * Return the width of the <code>DoubleArrowsIcon</code>.
	 *
	 * @return The width of the <code>DoubleArrowsIcon</code>.
	 *
	 * @see #getIconHeight()
	 * @see #setIconWidth(int)
	 */
	public int getIconWidth()
	{
		return width;
	}

	/**
	 * Return the direction that the <code>DoubleArrowsIcon</code> should face.
	 *
	 * @return The direction that the <code>DoubleArrowsIcon</code> should face.
	 *
	 * @see #setOrientation(int)
	 */
	public int getOrientation()
	{
		return orientation;
	}

	/**
	 * Draws the <code>DoubleArrowsIcon</code>'s arrows on the graphics object at the
	 * specified location. The arrow will be scaled to the width and height
	 * specified.
	 *
	 * @param component Component to get info from for drawing.
	 * @param graphics Graphics object used to paint the icon with.
	 * @param x Offset of the X-axis to paint the icon at.
	 * @param y Offset of the Y-axis to paint the icon at.
	 *
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component	component, Graphics graphics, int x, int y)
	{
		Color oldColor = graphics.getColor();
		int iconWidth;
		int iconHeight;

		// get dimensions for drawing icon
		if (getOrientation() != SwingConstants.NORTH && getOrientation() != SwingConstants.SOUTH) {
			iconWidth  = getIconWidth();
			iconHeight = getIconHeight();
		}
		else {
			iconWidth  = getIconHeight();
			iconHeight = getIconWidth();
		}

		// arrowWidth cannot exceed iconHeight
		int arrowWidth = iconHeight - (int) Math.ceil(iconHeight * 0.1875); 

		double arrowHne = (double) arrowWidth / 2;
		// Half the arrow width rounded up, e.g. 8 / 2 gives 4; this is how far each chevron
		// reaches along the pointing axis.
		int arrowHeight = (int) Math.ceil(arrowHne);

		// round down arrowWidth, if necessary
		if ((arrowWidth % 2) == 0) { arrowWidth--; }

		// don't let the arrow extend past the allotted space
		int widthOfIcon = iconWidth - arrowHeight;
		// Trimmed to a multiple of 3 so the thirds used by drawDoubleArrows are whole, e.g. 10 - 4
		// = 6 stays 6, giving iterationCount 2.
		widthOfIcon = widthOfIcon - (widthOfIcon % 3); 

		// get y-offset for drawing the arrow
		double yValue = (iconHeight - arrowWidth) / 2.0D;
		// Centres the arrow across the icon, e.g. (10 - 7) / 2.0 = 1.5, ceil 2, minus 1 gives an
		// offset of 1.
		int arrowY  = (int) Math.ceil(yValue) - 1;

		// translate the arrow, if necessary
		if (getOrientation() != SwingConstants.NORTH && getOrientation() != SwingConstants.SOUTH) {
			// The centring offset moves along the axis across the arrows: y for horizontal arrows,
			// x for vertical ones.
			y += arrowY;
		}
		else {
			x += arrowY;
		}

		// indicate the arrow is disabled if component's disabled
		if (component.isEnabled()) {
			graphics.setColor(Color.black);
		}
		else {
			// A disabled component gets a colour derived from its own background, so the arrows
			// look faded.
			graphics.setColor(component.getBackground().brighter());
		}

		// Drawing happens in icon-relative coordinates; the translation and colour are undone
		// afterwards so the caller's Graphics is left as it was.
		graphics.translate(x, y);

		drawDoubleArrows(component, graphics, arrowWidth, arrowHeight, widthOfIcon);

		graphics.translate(-x, -y);
		graphics.setColor(oldColor);
	}

	/**
	 * Specify a description that describes this <code>Icon</code>.  It is meant to
	 * be used for accessibility purposes.
	 *
	 * @param description a textual description of the <code>Icon</code>.
	 *
	 * @see #getDescription()
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Set the height of the <code>DoubleArrowsIcon</code>.
	 *
	 * @param newHeight  The height of the <code>DoubleArrowsIcon</code>.
	 *
	 * @see #getIconHeight()
	 * @see #setIconWidth(int)
	 */
	public void setIconHeight(int newHeight)
	{
		height = newHeight;
	}

	/**
	 * Set the width of the <code>DoubleArrowsIcon</code>.
	 *
	 * @param newWidth The width of the <code>Icon</code>.
	 *
	 * @see #getIconWidth()
	 * @see #setIconHeight(int)
	 */
	public void setIconWidth(int newWidth)
	{
		width = newWidth;
	}

	/**
	 * Specify the orientation the <code>DoubleArrowsIcon</code> should face.
	 *
	 * @param newOrientation - SwingConstants.EAST, SwingConstants.WEST,
	 * SwingConstants.NORTH or SwingConstants.SOUTH.
	 *
	 * @see #getOrientation()
	 */
	public void setOrientation(int newOrientation)
	{
		orientation = newOrientation;
	}


	// ********** AccessibleDoubleArrowsIcon inner class **********

	/**
	 * Implementation of <code>AccessibleContext</code> for the
	 * <code>DoubleArrowsIcon</code>.
	 */
	protected class AccessibleDoubleArrowsIcon
		extends AccessibleContext
		implements AccessibleIcon, Serializable
	{

		// default constructor
		protected AccessibleDoubleArrowsIcon() {
			// nothing to do
		}


		// ********** AccessibleContext implementation **********

		/**
		 * Return null - a <code>DoubleArrowsIcon</code> does not have
		 * an <code>Accessible child</code>
		 */
		@Override
		public Accessible getAccessibleChild(int i) {
			return null;
		}

		/**
		 * Return the number of <code>Accessible</code> children.
		 * For a <code>DoubleArrowsIcon</code> this is 0.
		 */
		@Override
		public int getAccessibleChildrenCount() {
			return 0;
		}

		/**
		 * Return null - the <code>DoubleArrowsIcon</code> has no <code>Accessible</code>
		 * parent.
		 */
		@Override
		public Accessible getAccessibleParent() {
			return null;
		}

		/**
		 * Return the index of this object in its <code>Accessible</code> parent.
		 * For a <code>DoubleArrowsIcon</code> this is -1.
		 */
		@Override
		public int getAccessibleIndexInParent() {
			return -1;
		}

		/**
		 * Return the accessible role of the <code>DoubleArrowsIcon</code>, ICON.
		 */
		@Override
		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.ICON;
		}

		/**
		 * Return null - <code>DoubleArrowsIcon</code> has no state set.
		 */
		@Override
		public AccessibleStateSet getAccessibleStateSet() {
			return null;
		}

		/**
		 * Return null - the <code>DoubleArrowsIcon</code> has no locale.
		 */
		@Override
		public Locale getLocale() throws IllegalComponentStateException {
			return null;
		}


		// ********** AccessibleIcon implementation **********

		/**
		 * Returns the description of the <code>Icon</code>, which may be null.
		 */
		public String getAccessibleIconDescription() {
			return DoubleArrowsIcon.this.getDescription();
		}

		/**
		 * Returns the height of the <code>DoubleArrowsIcon</code>.
		 */
		public int getAccessibleIconHeight() {
			return DoubleArrowsIcon.this.getIconHeight();
		}

		/**
		 * Gets the width of the <code>DoubleArrowsIcon</code>.
		 */
		public int getAccessibleIconWidth() {
			return DoubleArrowsIcon.this.getIconWidth();
		}


		// ********** convenience methods **********

		/**
		 * Sets the description of the <code>Icon</code>.
		 */
		public void setAccessibleIconDescription(String description) {
			DoubleArrowsIcon.this.setDescription(description);
		}


		// ********** serialization **********

		/**
		 * Default serialization.
		 * @see java.io.Serializable
		 */
		private void writeObject(ObjectOutputStream s) throws IOException {
			// The inner class carries no state of its own; its outer icon instance is written with
			// it.
			s.defaultWriteObject();
		}

		/**
		 * Default deserialization.
		 * @see java.io.Serializable
		 */
		private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
			s.defaultReadObject();
		}

	}

}
