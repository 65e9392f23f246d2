package oracle.toplink.workbench.uitools.breadcrumb;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.plaf.ComponentUI;

import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * <code>Breadcrumb</code> is a lightweight component that is similar to a push
 * button. The {@link Icon} and {@link String} is provided by a {@link CellRendererAdapter}. When this
 * <code>Breadcrumb</code> is "pushed" it should set itself as the current selected
 * {@link Breadcrumb} to the {@link BreadcrumbBar}.
 */
@SuppressWarnings("serial")
final class Breadcrumb<T> extends AbstractButton implements Accessible
{
   /**
    * The {@link BreadcrumbBar} that contains this {@link Breadcrumb}.
    */
   private BreadcrumbBar<T> breadcrumbBar;

   /**
    * The {@link Object} contained by this {@link Breadcrumb}. Its icon and
    * text are provided by a {@link CellRendererAdapter}.
    */
   private T item;

   /**
    * Creates a new <code>Breadcrumb</code>.
    *
    * @param breadcrumbBar The {@link BreadcrumbBar} that contains all the
    * {@link Breadcrumb}s
    * @param item The {@link Object} this {@link Breadcrumb} is representing
    * @param cellRendererAdapter The {@link CellRendererAdapter} providing the
    * text and {@link Icon} displayed by this {@link Breadcrumb} and its
    * accessibilty name
    */
   Breadcrumb(BreadcrumbBar<T> breadcrumbBar, T item, CellRendererAdapter<T> cellRendererAdapter)
   {
      super();
      initialize(breadcrumbBar, item, cellRendererAdapter);
   }

   /**
    * Show that this {@link Breadcrumb} has the mouse hovering over it.
    */
   void addHovering()
   {
      getUI().addHovering();

      // Property changes go out only if the accessible context has been built already; asking for
      // it here would create one just to fire events nobody has heard of yet.
      if (this.accessibleContext != null)
      {
         // The old value is passed as null so the event always fires, even though the name itself
         // has not changed.
         this.accessibleContext.firePropertyChange(
            AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
            null,
            this.accessibleContext.getAccessibleName());

         this.accessibleContext.firePropertyChange(
            AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,
            null,
            this.accessibleContext.getAccessibleDescription());
      }
   }

   /**
    * Creates the {@link AccessibleContext} of this {@link Breadcrumb}.
    */
   @SuppressWarnings("unchecked")
   protected Breadcrumb<T>.AccessibleBreadcrumb buildAccessibleContext()
   {
      return new AccessibleBreadcrumb();
   }

   /**
    * Sets the visual state to indicate that this {@link Breadcrumb} is not
    * selected.
    */
   void deselect()
   {
      getUI().deselect();
   }

   /**
    * {@inheritDoc}
    */
   public AccessibleContext getAccessibleContext()
   {
      // The accessible context is built lazily, once, and then reused.
      if (this.accessibleContext == null)
      {
         this.accessibleContext = buildAccessibleContext();
      }
      return this.accessibleContext;
   }

   /**
    * Returns the {@link BreadcrumbBar} that is hosting this {@link Breadcrumb}.
    *
    * @return The {@link BreadcrumbBar} the hosts this {@link Breadcrumb}
    */
   BreadcrumbBar<T> getBreadcrumbBar()
   {
      return this.breadcrumbBar;
   }

   /**
    * Returns the index of this {@link Breadcrumb}.
    *
    * @return The index of this {@link Breadcrumb}
    */
   int getIndex()
   {
      // The index comes from the UI's lookup of this breadcrumb's item, so two breadcrumbs holding
      // equal items report the same index.
      return this.breadcrumbBar.indexOf(this);
   }

   /**
    * Returns the {@link Object} that is encapsulated by this
    * {@link Breadcrumb}.
    *
    * @return The {@link Object} being represented from this {@link Breadcrumb}
    */
   T getItem()
   {
      return this.item;
   }

   /**
    * {@inheritDoc}
    */
   public BreadcrumbUI<T> getUI()
   {
      return (BreadcrumbUI<T>) super.getUI();
   }

   /**
    * {@inheritDoc}
    */
   public String getUIClassID()
   {
      // The standard button UI class ID is returned, but setUI and updateUI below install a
      // BreadcrumbUI only when no UI exists yet, so look-and-feel changes never replace it.
      return "ButtonUI";
   }

   /**
    * Determines whether this {@link Breadcrumb} has at least one child.
    *
    * @return <code>true</code> if this {@link Breadcrumb} has one or more
    * children; <code>false</code> if there are no children from this
    * {@link Breadcrumb}
    */
   boolean hasChildren()
   {
      return (this.breadcrumbBar.getModel().childCount(item) > 0);
   }

   /**
    * Initializes this {@link Breadcrumb}.
    *
    * @param breadcrumbBar The {@link BreadcrumbBar} that contains all the
    * {@link Breadcrumb}s
    * @param item The {@link Object} this {@link Breadcrumb} is representing
    * @param cellRendererAdapter The {@link CellRendererAdapter} providing the
    * text and {@link Icon} displayed by this {@link Breadcrumb} and its
    * accessibilty name
    */
   private void initialize(BreadcrumbBar<T> breadcrumbBar, T item, CellRendererAdapter<T> cellRendererAdapter)
   {
      // The item and the bar must be assigned before the calls below, which use them through the
      // adapter and the model.
      this.item          = item;
      this.breadcrumbBar = breadcrumbBar;

      String text = cellRendererAdapter.buildText(item);
      setText(text);
      setIcon(cellRendererAdapter.buildIcon(item));
      // This call also builds the accessible context, so buildAccessibleContext runs during
      // construction.
      getAccessibleContext().setAccessibleName(cellRendererAdapter.buildAccessibleName(item));

      putClientProperty("toplink.help", breadcrumbBar.getModel().helpTopicID(item));
      // The text is kept as a client property so the accessible name can fall back to it when no
      // explicit name was set.
      putClientProperty("text", text);
      updateUI();
   }

   /**
    * Show that this {@link Breadcrumb} is no longer having the mouse hovering
    * over it.
    */
   void removeHovering()
   {
      getUI().removeHovering();
   }

   /**
    * Makes this {@link Breadcrumb} the currently selected one.
    */
   void select()
   {
      this.breadcrumbBar.setSelectedItem(this.item);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void setUI(ComponentUI componentUI)
   {
      // The given UI is ignored; a BreadcrumbUI is installed the first time only, and every later
      // call does nothing.
      if (this.ui == null)
      {
         super.setUI(new BreadcrumbUI<T>(this));
      }
   }

   /**
    * Sets the visual state to indicate that this {@link Breadcrumb} is
    * currently selected.
    */
   void showAsSelected()
   {
      getUI().select();
   }

   /**
    * Updates this {@link Breadcrumb} based on the given
    * {@link CellRendererAdapter}.
    *
    * @param cellRendererAdapter The {@link CellRendererAdapter} providing the
    * text, {@link Icon} and accessible name
    * @param updateText <code>true</code> to also update the displayed text
    */
   void update(CellRendererAdapter<T> cellRendererAdapter,
               boolean updateText)
   {
      String text = cellRendererAdapter.buildText(item);
      // The "text" client property is refreshed even when the displayed text is not, so the
      // accessible-name fallback follows the adapter.
      if (updateText)
      {
         setText(text);
      }

      setIcon(cellRendererAdapter.buildIcon(item));
      getAccessibleContext().setAccessibleName(cellRendererAdapter.buildAccessibleName(item));
      putClientProperty("text", text);
      revalidate();
      repaint();
   }

   /**
    * {@inheritDoc}
    */
   public void updateUI()
   {
      if (this.ui == null)
      {
         super.setUI(new BreadcrumbUI<T>(this));
      }
   }

   @SuppressWarnings("unchecked")
   private class AccessibleBreadcrumb extends AccessibleAbstractButton
   {
      /**
       * {@inheritDoc}
       */
      public String getAccessibleDescription()
      {
         return "breadcrumb path";
      }

      /**
       * {@inheritDoc}
       */
      public String getAccessibleName()
      {
         String name = super.getAccessibleName();

         // When the adapter gave no accessible name, the cached "text" client property is used
         // instead.
         if (name == null)
         {
            name = (String) getClientProperty("text");
         }

         return name;
      }
   }
}
