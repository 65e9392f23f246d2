package oracle.toplink.workbench.uitools.breadcrumb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * <code>AbstractBreadcrumbModel</code> is a base object for any
 * {@link BreadcrumbModel}. An abstract class that
 * provides basic implementation for a {@link BreadcrumbModel}.
 */
public abstract class AbstractBreadcrumbModel<T> implements BreadcrumbModel<T>
{
   /**
    * The list of listeners interested in being notified when something related
    * to this model changes.
    */
   private Collection<BreadcrumbModelListener<T>> listeners;

   /**
    * The current selected item.
    */
   private T selectedItem;

   /**
    * Creates a new <code>AbstractBreadcrumbModel</code>.
    */
   protected AbstractBreadcrumbModel()
   {
      super();
      // Subclasses that override initialize() run before their own field initializers, so any
      // fields they assign there can be reset afterwards by those initializers.
      initialize();
   }

   /**
    * {@inheritDoc}
    */
   public final void addBreadcrumbModelListener(BreadcrumbModelListener<T> listener)
   {
      Assert.isNotNull(listener, "The BreadcrumbModelListener cannot be null");
      // A listener may be registered only once; a second registration would make it receive every
      // event twice.
      Assert.isLegal(!listeners.contains(listener), "The BreadcrumbModelListener cannot be registered twice");
      listeners.add(listener);
   }

   /**
    * Notifies all registered listeners the selected item changed.
    */
   private void fireSelectedItemChanged(T oldSelectedItem,
                                        T selectedItem)
   {
      // Notifications go over a copy of the listener list, so a listener may add or remove
      // listeners while an event is being fired.
      Iterator<BreadcrumbModelListener<T>> iter = listeners();
      while (iter.hasNext())
      {
         iter.next().selectedItemChanged(oldSelectedItem, selectedItem);
      }
   }

   /**
    * Notifies all listeners something about given object changed.
    */
   protected final void fireStateChanged(T item)
   {
      Iterator<BreadcrumbModelListener<T>> iter = listeners();
      while (iter.hasNext())
      {
         iter.next().stateChanged(item);
      }
   }

   /**
    * {@inheritDoc}
    */
   public T getSelectedItem()
   {
      return selectedItem;
   }

   /**
    * Initializes this model.
    */
   protected void initialize()
   {
      this.listeners = new ArrayList<BreadcrumbModelListener<T>>();
   }

   /**
    * Creates an <code>Iterator</code> used to notify all the listeners.
    */
   @SuppressWarnings("unchecked")
   private Iterator<BreadcrumbModelListener<T>> listeners()
   {
      return new CloneIterator<BreadcrumbModelListener<T>>(listeners);
   }

   /**
    * {@inheritDoc}
    */
   public final void removeBreadcrumbModelListener(BreadcrumbModelListener<T> listener)
   {
      Assert.isNotNull(listener, "BreadcrumbModelListener cannot be null");
      // Removing a listener that was never added is rejected rather than ignored.
      Assert.isLegal(listeners.contains(listener), "The BreadcrumbModelListener is not registered with this model: " + listener);
      listeners.remove(listener);
   }

   /**
    * {@inheritDoc}
    */
   @SuppressWarnings("unchecked")
   public void setSelectedItem(T selectedItem)
   {
      // Listeners are notified only on a real change: setting the same item, or null over null,
      // fires no event.
      if (CollectionTools.valuesAreDifferent(this.selectedItem, selectedItem))
      {
         T oldSelectedItem = this.selectedItem;
         // The field is updated before the event fires, so a listener that calls getSelectedItem()
         // already sees the new item.
         this.selectedItem = selectedItem;
         fireSelectedItemChanged(oldSelectedItem, selectedItem);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void stateChanged(T item)
   {
      fireStateChanged(item);
   }
}
