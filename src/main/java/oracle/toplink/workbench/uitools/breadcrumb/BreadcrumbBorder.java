package oracle.toplink.workbench.uitools.breadcrumb;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * <code>BreadcrumbBorder</code> defines the insets around a {@link Breadcrumb},
 * leaving room for the drop-down when it has children.
 */
final class BreadcrumbBorder extends AbstractBorder
{
   /**
    * Creates a new <code>BreadcrumbBorder</code>.
    */
   BreadcrumbBorder()
   {
      super();
   }

   /**
    * {@inheritDoc}
    */
   public Insets getBorderInsets(Component component)
   {
      return getBorderInsets(component, super.getBorderInsets(component));
   }

   /**
    * {@inheritDoc}
    */
   public Insets getBorderInsets(Component component, Insets insets)
   {
      final Breadcrumb<?> breadcrumbPath = (Breadcrumb<?>) component;
      // Breadcrumbs with children get 12 extra pixels on the right for the drop-down, so a
      // childless breadcrumb with the same text is 12 pixels narrower. The cast means this border
      // only works on a Breadcrumb.
      boolean dopDownVisible = breadcrumbPath.hasChildren();

      insets.bottom = 1;
      insets.top    = 1;
      insets.right  = 2;
      insets.left   = 2;

      if (dopDownVisible)
      {
         insets.right += 12;
      }

      return insets;
   }

   /**
    * {@inheritDoc}
    */
   public boolean isBorderOpaque()
   {
      return false;
   }

   /**
    * {@inheritDoc}
    */
   public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
   {
   }
}
