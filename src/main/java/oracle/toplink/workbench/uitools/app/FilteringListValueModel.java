package oracle.toplink.workbench.uitools.app;

import java.util.Iterator;
import java.util.List;

/**
 * Presents the items of a list value model that pass {@link #accept(Object)},
 * in the order of the source. While it has listeners, it follows the source
 * and tells them of the accepted items that came or went.
 *
 * @param <E> The type of the items
 */
public class FilteringListValueModel<E>
	extends ListValueModelAdapter<E, E>
{
	public FilteringListValueModel(ListValueModel<? extends E> listHolder) {
		super(listHolder);
	}

	public FilteringListValueModel(CollectionValueModel<? extends E> collectionHolder) {
		this(new CollectionListValueModelAdapter<E>(collectionHolder));
	}

	/**
	 * Returns whether the given item is part of this list; by default all
	 * items are.
	 */
	protected boolean accept(E value) {
		return true;
	}

	@Override
	protected List<E> buildList() {
		List<E> items = this.sourceItems();
		// sourceItems() gives a new list on every call, so rejected items are removed from that
		// copy only and the source keeps them; accepted items stay in source order.
		for (Iterator<E> iter = items.iterator(); iter.hasNext(); ) {
			if ( ! this.accept(iter.next())) {
				iter.remove();
			}
		}
		return items;
	}
}
