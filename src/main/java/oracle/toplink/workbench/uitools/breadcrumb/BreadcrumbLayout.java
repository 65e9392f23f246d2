package oracle.toplink.workbench.uitools.breadcrumb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

/**
 * <code>BreadcrumbLayout</code> tries to use at most the preferred size of
 * each {@link Breadcrumb}. If the preferred width is equal or smaller than the
 * width of the owning {@link BreadcrumbBar} then all {@link Breadcrumb} are
 * visible. But, if the total preferred size is larger, then only the first
 * {@link Breadcrumb} and the last ones that fit are visible.
 */
final class BreadcrumbLayout implements LayoutManager2
{
   /**
    * Cached list of every {@link Breadcrumb} showing the
    * <code>BreadcrumbPath</code> from the root {@link Breadcrumb} to the last
    * selected {@link Breadcrumb}.
    */
   private List<Breadcrumb<?>> breadcrumbs;

   /**
    * Creates a new <code>BreadcrumbLayout</code>.
    */
   BreadcrumbLayout()
   {
      super();
      this.breadcrumbs = new ArrayList<Breadcrumb<?>>();
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("boxing")
   public void addLayoutComponent(Component component,
                                  Object  constraints)
   {
      // The constraint must be an Integer giving the insertion index; anything else throws, and an
      // index outside 0..size() throws as well.
      this.breadcrumbs.add((Integer) constraints, (Breadcrumb<?>) component);
   }

   /**
    * {@inheritDoc}
    */
   public void addLayoutComponent(String  name,
                                  Component comp)
   {
   }

   /**
    * {@inheritDoc}
    */
   public float getLayoutAlignmentX(Container target)
   {
      return 0f;
   }

   /**
    * {@inheritDoc}
    */
   public float getLayoutAlignmentY(Container target)
   {
      return 0f;
   }

   /**
    * {@inheritDoc}
    */
   public void invalidateLayout(Container target)
   {
   }

   /**
    * Lays out each {@link Breadcrumb} using the preferred width of the
    * {@link Breadcrumb}. If all {@link Breadcrumb}s cannot be displayed within
    * the width of the {@link BreadcrumbBar}, then the root {@link Breadcrumb}
    * is shown followed by the last ones that fit, the others being hidden; a
    * {@link Breadcrumb} that does not fully fit is truncated.
    */
   public void layoutContainer(Container container)
   {
      // With no breadcrumbs nothing is laid out, so index 0 below always exists.
      if(this.breadcrumbs.isEmpty())
         return;

      BreadcrumbBar<?> breadcrumbBar = (BreadcrumbBar<?>) container;
      Insets margin = container.getInsets();
      Dimension requiredSize = preferredLayoutSize(container);

      int x      = margin.left;
      int y      = margin.top;
      int width  = container.getWidth() - margin.left - margin.right;
      int height = container.getHeight() - margin.top - margin.bottom;

      // On overflow the root at index 0 always keeps its preferred width, and the remaining width
      // is filled from the end of the path.
      if (requiredSize.width > width)
      {
         Breadcrumb<?> breadcrumb = this.breadcrumbs.get(0);
         Dimension size = breadcrumb.getPreferredSize();
         breadcrumb.setBounds(x, y, size.width, height);
         x += size.width;

         // Find which Breadcrumb should be visible
         int startIndex = startIndex(width - x);
         breadcrumbBar.setBreadcrumbVisibleIndex(startIndex);

         // startIndex returns size() when even the last breadcrumb does not fit; it is clamped so
         // the last one still shows, truncated.
         if (startIndex == this.breadcrumbs.size())
         {
            startIndex = this.breadcrumbs.size() - 1;
         }

         // Hide the Breadcrumbs between the root and the first visible one
         for (int index = 1; index < startIndex; index++)
         {
            breadcrumb = this.breadcrumbs.get(index);
            breadcrumb.setVisible(false);
         }

         for (int index = startIndex; index < this.breadcrumbs.size(); index++)
         {
            breadcrumb = this.breadcrumbs.get(index);
            size       = breadcrumb.getPreferredSize();

            breadcrumb.setVisible(true);

            if (x + size.width <= width)
            {
               breadcrumb.setBounds(x, y, size.width, height);
            }
            else
            {
               // The last breadcrumb is trimmed to the space left. For width 300, x 250 and
               // preferred width 80, the width becomes 50.
               breadcrumb.setBounds(x, y, size.width - (x + size.width - width), height);
               breadcrumbBar.setBreadcrumbVisibleIndex(index);
            }

            x += size.width;
         }
      }
      else
      {
         // Passing size() as the visible index means no breadcrumb is hidden.
         breadcrumbBar.setBreadcrumbVisibleIndex(this.breadcrumbs.size());

         for (int index = 0; index < this.breadcrumbs.size(); index++)
         {
            final Breadcrumb<?> breadcrumb = this.breadcrumbs.get(index);
            Dimension size = breadcrumb.getPreferredSize();

            breadcrumb.setBounds(x, y, size.width, height);
            breadcrumb.setVisible(true);
            x += size.width;
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public Dimension maximumLayoutSize(Container parent)
   {
      // Minimum and maximum both equal the preferred size, so the bar never asks for more or less
      // than its content.
      return preferredLayoutSize(parent);
   }

   /**
    * {@inheritDoc}
    */
   public Dimension minimumLayoutSize(Container parent)
   {
      return preferredLayoutSize(parent);
   }

   /**
    * Computes the total preferred width from the given container.
    *
    * @param parent The {@link Container} to compute the space requirement for
    * @return The total width and maximum height of all the {@link Breadcrumb}
    * added to this {@link LayoutManager}
    */
   public Dimension preferredLayoutSize(Container parent)
   {
      Dimension size = new Dimension();
      Insets margin  = parent.getInsets();

      size.width  += margin.left + margin.right;
      size.height += margin.top + margin.bottom;
      int height   = 0;

      for (Breadcrumb<?> breadcrumb : this.breadcrumbs)
      {
         Dimension pathSize = breadcrumb.getPreferredSize();
         height = Math.max(height, pathSize.height);
         // Widths add up because breadcrumbs sit side by side; the height is the tallest one.
         size.width += pathSize.width;
      }

      size.height += height;

      return size;
   }

   /**
    * {@inheritDoc}
    */
   public void removeLayoutComponent(Component component)
   {
      // A component that is not in the list is left alone.
      this.breadcrumbs.remove(component);
   }

   /**
    * Determines what {@link Breadcrumb} should be the first one displayed based
    * on the remaining width that can be used starting at the end of the list.
    * If all the {@link Breadcrumb} can be fully displayed then the first
    * to display is "1". However, if every Breadcrumb cannot be fully displayed
    * then find out the first one from which all sub-sequential ones can be
    * visibly displayed.
    *
    * @param width The actual space that be consumed to have all visible
    * {@link Breadcrumb} be seen
    * @return The first {@link Breadcrumb} that can be seen starting from the
    * last one
    */
   private int startIndex(int width)
   {
      int index = this.breadcrumbs.size();
      Breadcrumb<?> breadcrumb;
      Dimension size;

      // The walk runs from the last breadcrumb back toward index 1; index 0 is the root, whose
      // width the caller has already taken off.
      while (--index >= 1)
      {
         breadcrumb = this.breadcrumbs.get(index);
         size = breadcrumb.getPreferredSize();

         if (width < size.width)
         {
            // The breadcrumb that does not fit is left out, so the next one becomes the first
            // shown. With size() 5 and breadcrumb 4 too wide, the result is 5.
            return index + 1;
         }

         width -= size.width;
      }

      return 1;
   }
}
