package oracle.toplink.workbench.uitools.breadcrumb;

/**
 * <code>BreadcrumbModelListener</code> can use this to listen to any change
 * with a {@link BreadcrumbModel}.
 */
public interface BreadcrumbModelListener<T>
{
   /**
    * Notifies the listener that the selected item changed.
    *
    * @param oldSelectedItem The selected data before the selected item is
    * changed
    * @param selectedItem The new selected data; <code>null</code> if nothing
    * is selected
    */
   void selectedItemChanged(T oldSelectedItem, T selectedItem);

   /**
    * Notifies the listener that the state of the given item changed.
    *
    * @param item The item that changed
    */
   void stateChanged(T item);
}
