/*
 * Keeps a list of transformed items parallel to a source list value model. When not engaged, every
 * read transforms the whole source afresh; once engaged, engageModel listens to the source and
 * fills transformedList, and each source event updates just the affected range and fires the same
 * kind of event at the same index.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * Presents each item of a list (or collection) value model transformed by
 * {@link #transformItem(Object)}. While it has listeners, only the items
 * that the source adds or replaces are transformed, so the transformed items
 * of the others (e.g. tree nodes) are kept.
 *
 * @param <E> The type of the transformed items
 * @param <T> The type of the source items
 */
public class TransformationListValueModelAdapter<E, T>
	extends AbstractListValueModel<E>
{
	/** The source list. */
	protected final ListValueModel<? extends T> listHolder;

	/** The transformed items, while listening. */
	protected final List<E> transformedList;

	/**
	 * Forwards each of the four source events to the method of the same name here, so subclasses
	 * can override the handling.
	 */
	private final ListChangeListener<T> listChangeListener;

	public TransformationListValueModelAdapter(ListValueModel<? extends T> listHolder) {
		super();
		if (listHolder == null) {
			throw new NullPointerException();
		}
		this.listHolder = listHolder;
		this.transformedList = new ArrayList<E>();
		this.listChangeListener = new ListChangeListener<T>() {
			public void itemsAdded(ListChangeEvent<T> event) {
				TransformationListValueModelAdapter.this.itemsAdded(event);
			}
			public void itemsRemoved(ListChangeEvent<T> event) {
				TransformationListValueModelAdapter.this.itemsRemoved(event);
			}
			public void itemsReplaced(ListChangeEvent<T> event) {
				TransformationListValueModelAdapter.this.itemsReplaced(event);
			}
			public void listChanged(ListChangeEvent<T> event) {
				TransformationListValueModelAdapter.this.listChanged(event);
			}
			@Override
			public String toString() {
				return "source list listener";
			}
		};
	}

	public TransformationListValueModelAdapter(CollectionValueModel<? extends T> collectionHolder) {
		this(new CollectionListValueModelAdapter<T>(collectionHolder));
	}

	/**
	 * Transforms the given source item; by default it is passed as is.
	 */
	@SuppressWarnings("unchecked")
	protected E transformItem(T item) {
		// Unchecked cast: with no override, the source items must already be of type E.
		return (E) item;
	}

	/**
	 * Transforms the given source items.
	 */
	protected List<E> transformItems(ListIterator<T> items, int size) {
		List<E> result = new ArrayList<E>(size);
		while (items.hasNext()) {
			result.add(this.transformItem(items.next()));
		}
		return result;
	}

	private List<E> transformAll() {
		List<T> items = ListAspectAdapter.list(this.listHolder.getValue());
		return this.transformItems(items.listIterator(), items.size());
	}

	public ListIterator<E> getValue() {
		// Copying into an unmodifiable list keeps callers from changing transformedList through
		// the iterator and from seeing later updates.
		List<E> current = this.isEngaged() ? this.transformedList : this.transformAll();
		return Collections.unmodifiableList(new ArrayList<E>(current)).listIterator();
	}

	@Override
	public E getItem(int index) {
		return this.isEngaged() ? this.transformedList.get(index) : this.transformAll().get(index);
	}

	@Override
	public int size() {
		// When not engaged, the source's size is used instead of transforming everything, since
		// each source item maps to one transformed item.
		return this.isEngaged() ? this.transformedList.size() : this.listHolder.size();
	}

	@Override
	protected void engageModel() {
		// The listener is added before the snapshot is taken, so a source change made in between
		// is not lost.
		this.listHolder.addListChangeListener(VALUE, this.listChangeListener);
		this.transformedList.clear();
		this.transformedList.addAll(this.transformAll());
	}

	@Override
	protected void disengageModel() {
		this.listHolder.removeListChangeListener(VALUE, this.listChangeListener);
		this.transformedList.clear();
	}


	// ********** source changes **********

	protected void itemsAdded(ListChangeEvent<T> event) {
		List<T> items = ListAspectAdapter.list(event.items());
		List<E> added = this.transformItems(items.listIterator(), items.size());
		if (added.isEmpty()) {
			return;
		}
		// Clamping keeps addAll in range: an event at index 7 against 5 transformed items appends
		// at 5, and listeners are told index 5.
		int index = Math.min(event.getIndex(), this.transformedList.size());
		this.transformedList.addAll(index, added);
		this.fireItemsAdded(VALUE, index, added);
	}

	protected void itemsRemoved(ListChangeEvent<T> event) {
		int index = event.getIndex();
		// The end is clamped to the held size: removing 4 items from index 3 with 5 held removes
		// indices 3 and 4 only; nothing is fired when the index is at or past the end.
		int end = Math.min(index + event.itemsSize(), this.transformedList.size());
		if (index >= end) {
			return;
		}
		// Clearing the subList view removes the range from transformedList itself; the copy taken
		// first is what the listeners receive.
		List<E> range = this.transformedList.subList(index, end);
		List<E> removed = new ArrayList<E>(range);
		range.clear();
		this.fireItemsRemoved(VALUE, index, removed);
	}

	protected void itemsReplaced(ListChangeEvent<T> event) {
		List<T> items = ListAspectAdapter.list(event.items());
		List<E> added = this.transformItems(items.listIterator(), items.size());
		int index = event.getIndex();
		List<E> replaced = new ArrayList<E>(added.size());
		for (int i = 0; i < added.size(); i++) {
			// Each set returns the old transformed item, collected so listeners get both the new
			// and the old items.
			replaced.add(this.transformedList.set(index + i, added.get(i)));
		}
		this.fireItemsReplaced(VALUE, index, added, replaced);
	}

	protected void listChanged(ListChangeEvent<T> event) {
		this.transformedList.clear();
		this.transformedList.addAll(this.transformAll());
		this.fireListChanged(VALUE);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.transformedList;
	}
}
