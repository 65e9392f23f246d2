package oracle.toplink.workbench.uitools.breadcrumb;

import java.awt.LayoutManager;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;

/**
 * <code>BreadcrumbBar</code> provides a way to present an object, its
 * parents and children.
 * <p>
 * As a rendering component:
 * <li>it uses {@link CellRendererAdapter#buildText(Object)} to create the
 * text of each {@link Breadcrumb}
 * <li>{@link CellRendererAdapter#buildAccessibleName(Object)} provides the
 * accessible name of each {@link Breadcrumb}
 */
@SuppressWarnings("serial")
public final class BreadcrumbBar<T> extends JComponent implements Accessible
{
   /**
    * The {@link CellRendererAdapter} providing to render each node of this
    * {@link BreadcrumbBar}.
    */
   private CellRendererAdapter<T> cellRendererAdapter;

   /**
    * The {@link BreadcrumbModel} that provides the data to this
    * {@link BreadcrumbBar}.
    */
   private BreadcrumbModel<T> model;

   /**
    * Creates a new <code>BreadcrumbBar</code>.
    *
    * @param model The {@link BreadcrumbModel} that provides the data to this
    * {@link BreadcrumbBar}
    * @param cellRendererAdapter The {@link CellRendererAdapter} providing to
    * render each node of this {@link BreadcrumbBar}
    */
   public BreadcrumbBar(BreadcrumbModel<? extends T> model,
                        CellRendererAdapter<? extends T> cellRendererAdapter)
   {
      super();
      initialize(model, cellRendererAdapter);
   }

   /**
    * Creates the {@link AccessibleBreadcrumbBar} of this {@link BreadcrumbBar}.
    */
   @SuppressWarnings("unchecked")
   protected AccessibleBreadcrumbBar buildAccessibleContext()
   {
      return new AccessibleBreadcrumbBar();
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unchecked")
   public final AccessibleBreadcrumbBar getAccessibleContext()
   {
      if (this.accessibleContext == null)
      {
         this.accessibleContext = buildAccessibleContext();
      }
      return (AccessibleBreadcrumbBar) this.accessibleContext;
   }

   /**
    * Returns the {@link CellRendererAdapter} that provides the rendering for
    * each node in this {@link BreadcrumbBar}.
    *
    * @return The {@link CellRendererAdapter} that provides the rendering for
    * each node in this {@link BreadcrumbBar}
    */
   CellRendererAdapter<T> getCellRendererAdapter()
   {
      return this.cellRendererAdapter;
   }

   /**
    * Returns the {@link BreadcrumbModel} that provides the data to this
    * {@link BreadcrumbBar}.
    *
    * @return The {@link BreadcrumbModel} that provides the data to this
    * {@link BreadcrumbBar}
    */
   public BreadcrumbModel<T> getModel()
   {
      return this.model;
   }

   /**
    * Returns the selected item, which may be <code>null</code>.
    *
    * @return The selected item or <code>null</code> if nothing is selected
    */
   public T getSelectedItem()
   {
      return this.model.getSelectedItem();
   }

   /**
    * Returns the {@link BreadcrumbBarUI} of this {@link BreadcrumbBar}.
    */
   public BreadcrumbBarUI<T> getUI()
   {
      return (BreadcrumbBarUI<T>) this.ui;
   }

   /**
    * Determines whether this {@link BreadcrumbBar} has a defined {@link
    * AccessibleBreadcrumbBar}.
    *
    * @return <code>true</code> if the {@link AccessibleContext} is not <code>null</code>
    */
   boolean hasAccessibleContext()
   {
      return (this.accessibleContext != null);
   }

   /**
    * Returns the index of the given {@link Breadcrumb}.
    *
    * @param breadcrumb The {@link Breadcrumb} to find its position from this
    * {@link BreadcrumbBar}
    * @return The position of the given {@link Breadcrumb}
    */
   int indexOf(Breadcrumb<T> breadcrumb)
   {
      return indexOf(breadcrumb.getItem());
   }

   /**
    * Returns the index of the given item.
    *
    * @param item The item to find its position
    * @return The index of the given item
    */
   public int indexOf(T item)
   {
      return getUI().indexOf(item);
   }

   /**
    * Initializes this {@link BreadcrumbBar}.
    *
    * @param model The {@link BreadcrumbModel} that provides the data to this
    * {@link BreadcrumbBar}
    * @param cellRendererAdapter The {@link CellRendererAdapter} providing to
    * render each node of this {@link BreadcrumbBar}
    */
   private void initialize(BreadcrumbModel<? extends T> model,
                           CellRendererAdapter<? extends T> cellRendererAdapter)
   {
      Assert.isNotNull(model, "The BreadcrumbModel cannot be null");
      Assert.isNotNull(cellRendererAdapter, "The CellRendererAdapter cannot be null");

      // Unchecked casts: the wildcard types given to the constructor are then used as T, and
      // nothing checks that at runtime.
      this.model               = (BreadcrumbModel<T>) model;
      this.cellRendererAdapter = (CellRendererAdapter<T>) cellRendererAdapter;
      // Called after the model and adapter are set, because the new BreadcrumbBarUI receives this
      // bar.
      updateUI();
   }

   /**
    * Determines whether all the {@link Breadcrumb}s are visible or not.
    *
    * @return <code>true</code> if all the {@link Breadcrumb}s are being drawn;
    * <code>false</code> if some of the {@link Breadcrumb}s are hidden
    */
   boolean isAllBreadcrumbsVisible()
   {
      return getUI().isAllBreadcrumbsVisible();
   }

   /**
    * Determines whether the border of this {@link BreadcrumbBar} is painted.
    */
   public boolean isBorderPainted()
   {
      return getUI().isBorderPainted();
   }

   /**
    * {@inheritDoc}
    */
   public boolean isValidateRoot()
   {
      // Being a validate root keeps revalidation inside this bar, so a breadcrumb change does not
      // lay out its ancestors again.
      return true;
   }

   /**
    * {@inheritDoc}
    */
   public void setBorder(Border border)
   {
      // Do not allow the developer to manually set the border except within this class
   }

   /**
    * Defines the {@link Border} only the internal code is allowed to this
    * method.
    *
    * @param border The {@link Border} to provide for this
    * {@link BreadcrumbBar}
    */
   void setBorderInternal(Border border)
   {
      super.setBorder(border);
   }

   /**
    * Defines whether or not this {@link BreadcrumbBar} should be border
    * painted.
    *
    * @param borderPainted <code>true</code> the {@link Border} should be
    * painted; <code>false</code> the border should not be painted
    */
   public void setBorderPainted(boolean borderPainted)
   {
      getUI().setBorderPainted(borderPainted);
   }

   /**
    * Passes the index of the first visible {@link Breadcrumb} to the UI.
    *
    * @param breadcrumbVisibleIndex The index of the first visible
    * {@link Breadcrumb}
    */
   void setBreadcrumbVisibleIndex(int breadcrumbVisibleIndex)
   {
      getUI().setBreadcrumbVisibleIndex(breadcrumbVisibleIndex);
   }

   /**
    * Defines the {@link LayoutManager} only if none has been set yet.
    *
    * @param layoutManager The {@link LayoutManager} to set as the one
    * responsible for laying out each {@link Breadcrumb}
    */
   public void setLayout(LayoutManager layoutManager)
   {
      // Only the first layout manager is kept; later calls are ignored, so the layout the UI
      // installs cannot be replaced.
      if (getLayout() == null)
      {
         super.setLayout(layoutManager);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void setOpaque(boolean isOpaque)
   {
      // Never allow the opaque value to be change
   }

   /**
    * Sets the opaque value; only the internal code is allowed to call this
    * method.
    */
   void setOpaqueInternal(boolean opaque)
   {
      super.setOpaque(opaque);
   }

   /**
    * Marks the following item as selected in this {@link BreadcrumbModel}.
    *
    * @param item The item to be selected
    */
   public void setSelectedItem(T item)
   {
      this.model.setSelectedItem(item);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void setUI(ComponentUI componentUI)
   {
      // The UI can be set only once; look-and-feel updates never replace the BreadcrumbBarUI.
      if (this.ui == null)
      {
         super.setUI(componentUI);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void updateUI()
   {
      if (this.ui == null)
      {
         setUI(new BreadcrumbBarUI<T>(this));
      }
   }

   /**
    * {@link AccessibleBreadcrumbBar} is an {@link AccessibleContext} for the
    * {@link BreadcrumbBar} too allow alternate technologies or forms to access
    * this component.
    */
   @SuppressWarnings("unchecked")
   protected class AccessibleBreadcrumbBar
      extends AccessibleJComponent
      implements AccessibleSelection
   {
      /**
       * Creates a new <code>AccessibleBreadcrumbBar</code>.
       */
      protected AccessibleBreadcrumbBar()
      {
         super();
      }

      /**
       * {@inheritDoc}
       */
      public void addAccessibleSelection(int i)
      {
         // Nothing happens when the index is out of range or already selected; otherwise the
         // selection moves to that breadcrumb's item, which fires the model's selection event.
         int index = getUI().indexOf(model.getSelectedItem());
         if (i != index && i >= 0 && i < getUI().breadcrumbsSize())
         {
            final Breadcrumb<T> breadcrumb = getUI().breadcrumb(i);
            model.setSelectedItem(breadcrumb.getItem());
         }
      }

      /**
       * {@inheritDoc}
       */
      public void clearAccessibleSelection()
      {
         int index = getUI().indexOf(model.getSelectedItem());
         int count = getUI().breadcrumbsSize();

         // Clearing does nothing when the selected item has no breadcrumb; otherwise the visuals
         // are reset before the model selection becomes null.
         if (index >= 0 && index < count)
         {
            Breadcrumb<T> breadcrumb = getUI().breadcrumb(index);
            if (breadcrumb != null)
            {
               getUI().deselectBreadcrumb(breadcrumb);
               getUI().setInvokerBreadcrumb(null);
            }
            model.setSelectedItem(null);
         }
      }

      /**
       * {@inheritDoc}
       */
      public String getAccessibleDescription()
      {
         return "to navigate press the left or right arrow";
      }

      /**
       * {@inheritDoc}
       */
      public String getAccessibleName()
      {
         return "breacrumb";
      }

      /**
       * {@inheritDoc}
       */
      public AccessibleRole getAccessibleRole()
      {
         return AccessibleRole.SWING_COMPONENT;
      }

      /**
       * {@inheritDoc}
       */
      public AccessibleSelection getAccessibleSelection()
      {
         return this;
      }

      /**
       * {@inheritDoc}
       */
      public Accessible getAccessibleSelection(int i)
      {
         // Indexes outside 0 to breadcrumbsSize() - 1 give null.
         if (i > -1 && i < getUI().breadcrumbsSize())
         {
            return (Accessible) getUI().breadcrumb(i);
         }
         else
         {
            return null;
         }
      }

      /**
       * {@inheritDoc}
       */
      public int getAccessibleSelectionCount()
      {
         // At most one breadcrumb is ever selected.
         return (model.getSelectedItem() != null) ? 1 : 0;
      }

      /**
       * {@inheritDoc}
       */
      public boolean isAccessibleChildSelected(int index)
      {
         Breadcrumb<?> breadcrumb = getUI().getSelectedBreadcrumb();
         if (breadcrumb == null)
         {
            return false;
         }
         else
         {
            return (index == breadcrumb.getIndex());
         }
      }

      /**
       * {@inheritDoc}
       */
      public void removeAccessibleSelection(int i)
      {
         // Here the bounds are checked against the selected item's child count, not against the
         // number of breadcrumbs.
         int count = model.childCount(model.getSelectedItem());

         if (i >= 0 && i < count)
         {
            Breadcrumb<T> breadcrumb = getUI().breadcrumb(i);
            if (breadcrumb != null)
            {
               getUI().deselectBreadcrumb(breadcrumb);
               getUI().setInvokerBreadcrumb(null);
            }
            model.setSelectedItem(null);
         }
      }

      /**
       * {@inheritDoc}
       */
      public void selectAllAccessibleSelection()
      {
      }
   }
}
