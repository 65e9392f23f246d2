package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.geom.AffineTransform;

import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;

import sun.swing.SwingUtilities2;

/**
 * This label supports rendering a shadow below its text.
 */
@SuppressWarnings("serial")
public class ShadowedLabel extends JLabel {

	public ShadowedLabel() {
		super();
		// Top alignment keeps the text at the top of the extra height reserved for the shadow.
		setVerticalAlignment(TOP);
	}

	public ShadowedLabel(String text) {
		super(text);
		setVerticalAlignment(TOP);
	}

	private AccessibleShadowedLabel buildAccessibleContext() {
		return new AccessibleShadowedLabel();
	}

	/**
	 * Builds the {@link Color} used for the bottom part of the gradient paint. By
	 * default it returns transparent white.
	 *
	 * @return The {@link Color} used for the bottom part of the {@link LinearGradientPaint}
	 */
	protected Color buildBottomColor() {
		return new Color(255, 255, 255, 0);
	}

	/**
	 * Builds the {@link Color} used for the top part of the gradient paint. By
	 * default it returns translucent black.
	 *
	 * @return The {@link Color} used for the top part of the {@link LinearGradientPaint}
	 */
	protected Color buildTopColor() {
		return new Color(0, 0, 0, 95);
	}

	@Override
	public final AccessibleContext getAccessibleContext() {
		if (this.accessibleContext == null) {
			this.accessibleContext = buildAccessibleContext();
        }
		return this.accessibleContext;
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Reserves room for the shadow: 20 pixels of text height becomes 35.
		size.height += size.height * 0.75;
		return size;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		paintShadow((Graphics2D) graphics);
	}

	protected void paintShadow(Graphics2D graphics) {

		Paint oldPaint = graphics.getPaint();
		AffineTransform oldTransform = graphics.getTransform();

		// Positions of the shadow
		double y = getFontMetrics(getFont()).getHeight() - 3;

		// Gradient paint for the shadow
		LinearGradientPaint gradient =
			new LinearGradientPaint(
				0.0f,
				4.0f,
				0.0f, -10.0f,
				new float[] { 0.0f, 1.0f },
				new Color[] { buildTopColor(), buildBottomColor() }
			);

		// Flipping the y axis draws the text upside down below itself, as a reflection.
		graphics.translate(0, y);
		graphics.scale(1.0, -1.0);

		// Paint the shadow at the bottom of the text
		graphics.setPaint(gradient);
		// Draws one pixel to the right with the gradient paint, so the reflection fades from top
		// to bottom.
		SwingUtilities2.drawString(this, graphics, getText(), 1, 0);

		// Has no effect; the saved transform restored below undoes the flip and translation.
		graphics.scale(1.0, 1.0);
		graphics.translate(0, -y);
		graphics.setPaint(oldPaint);
		graphics.setTransform(oldTransform);
	}

	protected class AccessibleShadowedLabel extends JLabel.AccessibleJLabel {
		protected AccessibleShadowedLabel() {
			super();
		}
	}
}
