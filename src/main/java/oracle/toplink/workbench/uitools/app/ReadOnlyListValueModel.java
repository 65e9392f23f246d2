/*
 * Holds a fixed snapshot of items, in their given order, taken at construction from a list, an
 * array or an iterator; it never fires changes.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A <code>ListValueModel</code> whose items never change.
 *
 * @param <T> The type of the items
 */
public class ReadOnlyListValueModel<T>
	extends AbstractListValueModel<T>
{
	private final List<T> list;

	public ReadOnlyListValueModel(List<? extends T> list) {
		super();
		this.list = Collections.unmodifiableList(new ArrayList<T>(list));
	}

	public ReadOnlyListValueModel(T[] items) {
		this(Arrays.asList(items));
	}

	public ReadOnlyListValueModel(Iterator<? extends T> items) {
		super();
		List<T> list = new ArrayList<T>();
		while (items.hasNext()) {
			list.add(items.next());
		}
		// The iterator is drained here, so it is left exhausted for the caller; the list is
		// wrapped unmodifiable so list iterators cannot change it.
		this.list = Collections.unmodifiableList(list);
	}

	public ListIterator<T> getValue() {
		return this.list.listIterator();
	}

	@Override
	public T getItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
		return this.list.get(index);
	}

	@Override
	public int size() {
		return this.list.size();
	}

	@Override
	protected void engageModel() {
		// nothing changes
	}

	@Override
	protected void disengageModel() {
		// nothing changes
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.list;
	}
}
