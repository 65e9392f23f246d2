package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * Presents one or more lists of a subject as a <code>ListValueModel</code>.
 * Subclasses read the items in {@link #getValueFromSubject()} (and may give
 * a faster {@link #sizeFromSubject()}); both are only called with a non-null
 * {@link #subject}. While the adapter has listeners, each change of the
 * named lists of the subject is passed on as the same change of
 * {@link ValueModel#VALUE}, and a change of subject as a whole list change.
 *
 * @param <E> The type of the items
 * @param <S> The type of the subject
 */
public abstract class ListAspectAdapter<E, S>
	extends AspectAdapter<S>
	implements ListValueModel<E>
{
	/** The names of the subject's lists. */
	protected final String[] listNames;

	/** Listens to the lists of the subject. */
	private final ListChangeListener<E> subjectListListener;

	public ListAspectAdapter(ValueModel<? extends S> subjectHolder, String... listNames) {
		super(subjectHolder);
		this.listNames = listNames;
		this.subjectListListener = this.buildSubjectListListener();
	}

	/**
	 * Adapts the given list of a subject that never changes.
	 */
	public ListAspectAdapter(String aspectName, S subject) {
		this(new ReadOnlyPropertyValueModel<S>(subject), aspectName);
	}

	private ListChangeListener<E> buildSubjectListListener() {
		return new ListChangeListener<E>() {
			public void itemsAdded(ListChangeEvent<E> event) {
				ListAspectAdapter.this.itemsAdded(event);
			}
			public void itemsRemoved(ListChangeEvent<E> event) {
				ListAspectAdapter.this.itemsRemoved(event);
			}
			public void itemsReplaced(ListChangeEvent<E> event) {
				ListAspectAdapter.this.itemsReplaced(event);
			}
			public void listChanged(ListChangeEvent<E> event) {
				ListAspectAdapter.this.listChanged(event);
			}
			@Override
			public String toString() {
				return "subject list listener";
			}
		};
	}

	@Override
	protected boolean hasListeners() {
		// Only list change listeners on VALUE count as listeners of this adapter.
		return this.hasAnyListChangeListeners(VALUE);
	}

	public ListIterator<E> getValue() {
		if (this.subject() == null) {
			// With no subject the list is empty, and getValueFromSubject() is not called.
			return Collections.<E>emptyList().listIterator();
		}
		return this.getValueFromSubject();
	}

	/**
	 * Reads the items from the non-null {@link #subject}.
	 */
	protected ListIterator<E> getValueFromSubject() {
		// Subclasses must override this; the default throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of items of the non-null {@link #subject}.
	 */
	protected int sizeFromSubject() {
		// Counts by walking every item, so it costs one full read of the list; override it when
		// the subject can give its size directly.
		int size = 0;
		for (Iterator<E> iter = this.getValueFromSubject(); iter.hasNext(); ) {
			iter.next();
			size++;
		}
		return size;
	}

	public int size() {
		return (this.subject() == null) ? 0 : this.sizeFromSubject();
	}

	public E getItem(int index) {
		// Walks from the first item, so it costs index + 1 steps. An index at or past the end
		// makes next() throw NoSuchElementException.
		ListIterator<E> iter = this.getValue();
		for (int i = 0; i < index; i++) {
			iter.next();
		}
		return iter.next();
	}

	public void addItem(int index, E item) {
		throw new UnsupportedOperationException();
	}

	public void addItems(int index, List<? extends E> items) {
		// Inserts one item at a time at consecutive indexes, so the items keep their order. For
		// example, index 2 and [a, b] put a at 2 and b at 3. A failure partway leaves the earlier
		// items added.
		for (int i = 0; i < items.size(); i++) {
			this.addItem(index + i, items.get(i));
		}
	}

	public E removeItem(int index) {
		throw new UnsupportedOperationException();
	}

	public List<E> removeItems(int index, int length) {
		List<E> removed = new ArrayList<E>(length);
		for (int i = 0; i < length; i++) {
			// Always uses the same index because each removal shifts the following items down. For
			// example, index 1 and length 3 remove the original items 1, 2 and 3, in that order.
			removed.add(this.removeItem(index));
		}
		return removed;
	}

	public E replaceItem(int index, E item) {
		throw new UnsupportedOperationException();
	}


	// ********** following the subject **********

	@Override
	protected Object currentValue() {
		// A list has no single old or new value to report, so both are null and fireAspectChange()
		// ignores them.
		return null;
	}

	@Override
	protected void fireAspectChange(Object oldValue, Object newValue) {
		this.fireListChanged(VALUE);
	}

	@Override
	protected void engageNonNullSubject() {
		for (String listName : this.listNames) {
			// The same listener goes on every named list. An event's index is passed on unchanged,
			// as an index into that list of the subject.
			this.subjectModel().addListChangeListener(listName, this.subjectListListener);
		}
	}

	@Override
	protected void disengageNonNullSubject() {
		for (String listName : this.listNames) {
			this.subjectModel().removeListChangeListener(listName, this.subjectListListener);
		}
	}

	protected void itemsAdded(ListChangeEvent<E> event) {
		this.fireItemsAdded(VALUE, event.getIndex(), list(event.items()));
	}

	protected void itemsRemoved(ListChangeEvent<E> event) {
		this.fireItemsRemoved(VALUE, event.getIndex(), list(event.items()));
	}

	protected void itemsReplaced(ListChangeEvent<E> event) {
		this.fireItemsReplaced(VALUE, event.getIndex(), list(event.items()), list(event.replacedItems()));
	}

	protected void listChanged(ListChangeEvent<E> event) {
		this.fireListChanged(VALUE);
	}

	/**
	 * Drains the iterator, which is used up afterwards.
	 */
	static <T> List<T> list(Iterator<? extends T> iterator) {
		List<T> list = new ArrayList<T>();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		return list;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.subject + ")";
	}
}
