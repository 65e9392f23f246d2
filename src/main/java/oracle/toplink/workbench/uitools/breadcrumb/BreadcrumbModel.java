package oracle.toplink.workbench.uitools.breadcrumb;

/**
 * <code>BreadcrumbModel</code> represents a model for a {@link BreadcrumbBar}.
 */
public interface BreadcrumbModel<T>
{
   /**
    * Adds a listener that can be notified when a content related to this model
    * is changing.
    *
    * @param listener The listener to add
    */
   void addBreadcrumbModelListener(BreadcrumbModelListener<T> listener);

   /**
    * Returns the number of children the given object has.
    *
    * @param item The item to retrieve the number of children
    * @return The number of children the given object has
    */
   int childCount(T item);

   /**
    * Returns the array of nodes that are pushed within the {@link
    * BreadcrumbBar}.
    *
    * @param item The parent object
    * @return The array of nodes to be used as children within the
    * {@link BreadcrumbBar}
    */
   T[] children(T item);

   /**
    * Returns the item has been selected by {@link #setSelectedItem(Object)}, or
    * <code>null</code> if no node is selected.
    *
    * @return The selected item or <code>null</code> if no node is selected
    */
   T getSelectedItem();

   /**
    * Returns the help topic ID associated with the given object.
    *
    * @param item The item this {@link BreadcrumbModel} is representing
    * @return The help topic ID associated with the given object
    */
   String helpTopicID(T item);

   /**
    * Returns the array of nodes, from the root down to the given item, that
    * can be used by the {@link BreadcrumbBar}.
    *
    * @param item The item to calculate its path
    * @return The array of nodes to be used in the {@link BreadcrumbBar}
    * including the root and the given item to calculate its path for
    */
   T[] path(T item);

   /**
    * Notifies this model that a path changed.
    *
    * @param target The data representing the path that changed
    * @param modifiedValues The modified values
    */
   void pathChanged(Object[] target, Object[] modifiedValues);

   /**
    * Removes the indicated listener.
    *
    * @param listener The listener to remove
    */
   void removeBreadcrumbModelListener(BreadcrumbModelListener<T> listener);

   /**
    * Marks the following item as selected in this {@link BreadcrumbModel}.
    *
    * @param item The item to be selected
    */
   void setSelectedItem(T item);

   /**
    * Provides the given object that the underlying UI should mark itself as
    * having changed. This information is provided directly to the
    * {@link BreadcrumbModelListener}.
    *
    * @param item The object that changed
    */
   void stateChanged(T item);
}
