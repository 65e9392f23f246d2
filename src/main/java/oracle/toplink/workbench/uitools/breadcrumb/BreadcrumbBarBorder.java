/*
 * Paints a two-pixel frame with rounded corners: an outer ring of translucent white and an inner
 * ring of gray. The side edges of each ring are filled with a vertical gradient running from the
 * ring's top color to its bottom color. Four translucent gray pixels then soften the inner
 * corners. The insets are fixed at 2 on every side, one pixel for each ring. Before painting, the
 * Graphics2D color, paint and two rendering hints are saved, and they are put back at the end.
 */
package oracle.toplink.workbench.uitools.breadcrumb;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * <code>BreadcrumbBarBorder</code> paints a non-opaque "breadcrumb bar"
 * border around a {@link BreadcrumbBar}.
 * <p>
 * {@link BreadcrumbBar#setBorder(Border)} ignores any {@link Border}, so
 * {@link BreadcrumbBar#setBorderInternal(Border)} has to be used to set this
 * one.
 */
public final class BreadcrumbBarBorder extends AbstractBorder
{
   /**
    * {@inheritDoc}
    */
   public Insets getBorderInsets(Component component)
   {
      // The two-argument overload overwrites all four fields, so the Insets from the superclass
      // only serves as the object that is returned.
      return getBorderInsets(component, super.getBorderInsets(component));
   }

   /**
    * {@inheritDoc}
    */
   public Insets getBorderInsets(Component component, Insets insets)
   {
      // The outer ring is drawn at offset 0 and the inner ring at offset 1 from each edge, so two
      // pixels on each side cover both rings.
      insets.right  = 2;
      insets.bottom = 2;
      insets.left   = 2;
      insets.top    = 2;

      return insets;
   }

   /**
    * {@inheritDoc}
    */
   public boolean isBorderOpaque()
   {
      // Returns false because the outer ring and the corner pixels use alpha colors, so the
      // background shows through them.
      return false;
   }

   /**
    * {@inheritDoc}
    */
   public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
   {
      // The cast needs a Graphics2D; any other Graphics throws ClassCastException.
      Graphics2D graphics2D = (Graphics2D) g;

      // These values are restored at the end so the antialiasing and colors set here do not carry
      // over into later painting.
      Color   oldColor         = graphics2D.getColor();
      Paint   oldPaint         = graphics2D.getPaint();
      Object  oldAntialiasing  = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      Object  oldRendering     = graphics2D.getRenderingHint(RenderingHints.KEY_RENDERING);

      graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

      Color topColor;
      Color bottomColor;

      /**
       * Draw the outside border
       */
      topColor  = new Color(255, 255, 255, 79);
      graphics2D.setColor(topColor);
      // Each corner arc fits in a 4x4 box, so the straight edge runs from x+3 to x+width-4 to meet
      // the arcs. For example, with width 100 the top line spans x+3 to x+96, and the right arc's
      // box starts at x+95.
      graphics2D.drawArc(x, y, 4, 4, 90, 90);
      graphics2D.drawArc(x + width - 5, y, 4, 4, 0, 90);
      graphics2D.drawLine(x + 3, y, x + width - 4, y);

      bottomColor  = new Color(255, 255, 255, 110);
      graphics2D.setColor(bottomColor);
      graphics2D.drawLine(x + 3, y + height - 1, x + width - 4, y + height - 1);
      graphics2D.drawArc(x, y + height - 5, 4, 4, 180, 90);
      graphics2D.drawArc(x + width - 5, y + height - 5, 4, 4, 270, 90);

      GradientPaint gradientPaint = new GradientPaint(x, y, topColor, x, y + height - 1, bottomColor);
      graphics2D.setPaint(gradientPaint);
      graphics2D.drawLine(x, y + 3, x, y + height - 4);
      graphics2D.drawLine(x + width - 1, y + 3, x + width - 1, y + height - 4);
      graphics2D.setPaint(oldPaint);

      /**
       * Draw the inside border
       */
      topColor  = new Color(100, 100, 100);
      graphics2D.setColor(topColor);
      graphics2D.drawLine(x + 3, y + 1, x + width - 4, y + 1);
      graphics2D.drawArc(x + 1, y + 1, 4, 4, 90, 90);
      graphics2D.drawArc(x + width - 6, y + 1, 4, 4, 0, 90);

      bottomColor  = new Color(150, 150, 150);
      graphics2D.setColor(bottomColor);
      graphics2D.drawLine(x + 3, y + height - 2, x + width - 4, y + height - 2);
      graphics2D.drawArc(x + 1, y + height - 6, 4, 4, 180, 90);
      graphics2D.drawArc(x + width - 6, y + height - 6, 4, 4, 270, 90);

      gradientPaint = new GradientPaint(x + 1, y + 1, topColor, x + 1, y + height - 2, bottomColor);
      graphics2D.setPaint(gradientPaint);
      graphics2D.drawLine(x + 1, y + 3, x + 1, y + height - 4);
      graphics2D.drawLine(x + width - 2, y + 3, x + width - 2, y + height - 4);

      /**
       * Draw the corners of the inside border
       */
      topColor  = new Color(128, 128, 128, 79);
      graphics2D.setColor(topColor);
      // A line whose two endpoints are the same plots a single pixel, here one per inner corner.
      graphics2D.drawLine(x + 1, y + 1, x + 1, y + 1);
      graphics2D.drawLine(x + width - 2, y + 1, x + width - 2, y + 1);
      graphics2D.drawLine(x + 1, y + height - 2, x + 1, y + height - 2);
      graphics2D.drawLine(x + width - 2, y + height - 2, x + width - 2, y + height - 2);

      graphics2D.setPaint(oldPaint);
      graphics2D.setColor(oldColor);
      graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
      graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, oldRendering);
   }
}
