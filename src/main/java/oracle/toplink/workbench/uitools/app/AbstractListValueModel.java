package oracle.toplink.workbench.uitools.app;

import java.util.List;
import java.util.ListIterator;

/**
 * Base of the list value models that derive their items from another model:
 * they listen to it only while they have list listeners of their own, and
 * they are read-only unless a subclass says otherwise.
 *
 * @param <T> The type of the items
 */
public abstract class AbstractListValueModel<T>
	extends ChangeListeningModel
	implements ListValueModel<T>
{
	protected AbstractListValueModel() {
		super();
	}

	@Override
	protected boolean hasListeners() {
		return this.hasAnyListChangeListeners(VALUE);
	}

	public T getItem(int index) {
		// The walk starts at the first item each time. getItem(i) costs i + 1 steps, and reading
		// every item by index is quadratic.
		ListIterator<T> iter = this.getValue();
		for (int i = 0; i < index; i++) {
			iter.next();
		}
		// Past the last item, the iterator's next throws rather than returning null.
		return iter.next();
	}

	public int size() {
		int size = 0;
		// Counting walks the whole iterator, so each call costs one step per item.
		for (ListIterator<T> iter = this.getValue(); iter.hasNext(); ) {
			iter.next();
			size++;
		}
		return size;
	}

	public void addItem(int index, T item) {
		// Derived lists are read-only unless a subclass overrides these methods.
		throw new UnsupportedOperationException();
	}

	public void addItems(int index, List<? extends T> items) {
		throw new UnsupportedOperationException();
	}

	public T removeItem(int index) {
		throw new UnsupportedOperationException();
	}

	public List<T> removeItems(int index, int length) {
		throw new UnsupportedOperationException();
	}

	public T replaceItem(int index, T item) {
		throw new UnsupportedOperationException();
	}
}
