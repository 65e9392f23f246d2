package oracle.toplink.workbench.uitools.app;

import java.util.Iterator;

import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * Presents a <code>ListValueModel</code> as a
 * <code>CollectionValueModel</code>: while it has listeners, items added to or
 * removed from the list are passed on as added to or removed from the
 * collection, a replaced item as removed and added.
 *
 * @param <E> The type of the items
 */
public class ListCollectionValueModelAdapter<E>
	extends AbstractCollectionValueModel<E>
{
	/** The source list. */
	protected final ListValueModel<E> listHolder;

	private final ListChangeListener<E> listChangeListener;

	@SuppressWarnings("unchecked")
	public ListCollectionValueModelAdapter(ListValueModel<? extends E> listHolder) {
		super();
		// Fails at construction rather than on the first use of the list.
		if (listHolder == null) {
			throw new NullPointerException();
		}
		// The cast lets the listener be typed by E; this adapter only reads items from the list
		// and never adds any.
		this.listHolder = (ListValueModel<E>) listHolder;
		this.listChangeListener = new ListChangeListener<E>() {
			public void itemsAdded(ListChangeEvent<E> event) {
				// A collection has no positions, so the event's index is dropped.
				ListCollectionValueModelAdapter.this.fireItemsAdded(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void itemsRemoved(ListChangeEvent<E> event) {
				ListCollectionValueModelAdapter.this.fireItemsRemoved(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void itemsReplaced(ListChangeEvent<E> event) {
				// A collection has no replace event: the replaced items go first as removed, then
				// the new ones as added.
				ListCollectionValueModelAdapter.this.fireItemsRemoved(VALUE, ListAspectAdapter.list(event.replacedItems()));
				ListCollectionValueModelAdapter.this.fireItemsAdded(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void listChanged(ListChangeEvent<E> event) {
				ListCollectionValueModelAdapter.this.fireCollectionChanged(VALUE);
			}
			@Override
			public String toString() {
				return "source list listener";
			}
		};
	}

	public Iterator<E> getValue() {
		return this.listHolder.getValue();
	}

	@Override
	public int size() {
		return this.listHolder.size();
	}

	@Override
	protected void engageModel() {
		// The adapter listens to the list only while it has listeners of its own.
		this.listHolder.addListChangeListener(VALUE, this.listChangeListener);
	}

	@Override
	protected void disengageModel() {
		this.listHolder.removeListChangeListener(VALUE, this.listChangeListener);
	}
}
