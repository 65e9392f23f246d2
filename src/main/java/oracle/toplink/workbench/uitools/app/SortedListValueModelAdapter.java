package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.events.ListChangeEvent;

/**
 * Presents the items of a list or collection value model sorted, by the
 * given <code>Comparator</code> or else by their natural order. While it has
 * listeners, it follows the source and tells them of the items that moved,
 * came or went; an item replaced by itself (its sort key may have changed) is
 * re-sorted, and passed on as replaced when it stays in place.
 *
 * @param <E> The type of the items
 */
public class SortedListValueModelAdapter<E>
	extends ListValueModelAdapter<E, E>
{
	/** The comparator used to sort, <code>null</code> for the natural order. */
	protected Comparator<? super E> comparator;

	public SortedListValueModelAdapter(ListValueModel<? extends E> listHolder) {
		this(listHolder, null);
	}

	public SortedListValueModelAdapter(ListValueModel<? extends E> listHolder, Comparator<? super E> comparator) {
		super(listHolder);
		this.comparator = comparator;
	}

	public SortedListValueModelAdapter(CollectionValueModel<? extends E> collectionHolder) {
		this(collectionHolder, null);
	}

	public SortedListValueModelAdapter(CollectionValueModel<? extends E> collectionHolder, Comparator<? super E> comparator) {
		this(new CollectionListValueModelAdapter<E>(collectionHolder), comparator);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<E> buildList() {
		List<E> sorted = this.sourceItems();
		if (this.comparator == null) {
			// With no comparator the items must be mutually Comparable, else the sort throws
			// ClassCastException.
			Collections.sort((List<Comparable<Object>>) sorted);
		}
		else {
			Collections.sort(sorted, this.comparator);
		}
		return sorted;
	}

	@Override
	protected void itemsReplaced(ListChangeEvent<E> event) {
		List<E> oldList = this.list;
		List<E> newList = this.buildList();
		// Any difference in order or content is handed to synchronizeList; only an unchanged list
		// goes on below.
		if ( ! oldList.equals(newList)) {
			this.synchronizeList(newList);
			return;
		}
		// same order: tell the listeners the replaced items changed in place
		this.list = newList;
		for (Iterator<E> iter = event.items(); iter.hasNext(); ) {
			E item = iter.next();
			// An item not found in the sorted list is skipped; with duplicates, the index of the
			// first equal item is used.
			int index = newList.indexOf(item);
			if (index != -1) {
				List<E> items = Collections.singletonList(item);
				// The item is reported as replacing itself, with the same object in the new and
				// the old lists.
				this.fireItemsReplaced(VALUE, index, items, new ArrayList<E>(items));
			}
		}
	}
}
