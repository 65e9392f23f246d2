package oracle.toplink.workbench.uitools.app;

/**
 * A <code>SortedListValueModelAdapter</code> for lists whose items change
 * their sort key while in the list (the tree nodes sorted on their display
 * string): the source tells of such a change by replacing the item by
 * itself, and this adapter re-sorts the whole list on each change.
 *
 * @param <E> The type of the items
 */
public class SortedListValueModelAdapter2<E>
	extends SortedListValueModelAdapter<E>
{
	/**
	 * Accepts only a list source and uses the natural order; all other behavior comes from
	 * SortedListValueModelAdapter.
	 */
	public SortedListValueModelAdapter2(ListValueModel<? extends E> listHolder) {
		super(listHolder);
	}
}
