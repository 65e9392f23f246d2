package oracle.toplink.workbench.utility;

import java.util.AbstractCollection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * An unordered collection that may hold the same element several times: each
 * distinct element is kept once in a hash map with the number of its
 * occurrences, so <code>contains</code> and <code>remove</code> take constant
 * time. <code>remove</code> takes away one occurrence. <code>null</code> is
 * allowed.
 */
public class HashBag<E> extends AbstractCollection<E> implements Cloneable, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The distinct elements, each with its number of occurrences (at least 1).
	 */
	private HashMap<E, Integer> counts;

	/**
	 * The total number of occurrences.
	 */
	private int size;

	/**
	 * The number of structural changes, to detect changes during an iteration.
	 */
	private transient int modCount;

	/**
	 * Creates an empty bag.
	 */
	public HashBag() {
		super();
		this.counts = new HashMap<E, Integer>();
		this.size = 0;
	}

	@Override
	public boolean add(E o) {
		Integer count = this.counts.get(o);
		this.counts.put(o, (count == null) ? 1 : count + 1);
		this.size++;
		this.modCount++;
		return true;
	}

	@Override
	public void clear() {
		this.counts.clear();
		this.size = 0;
		this.modCount++;
	}

	@Override
	@SuppressWarnings("unchecked")
	public HashBag<E> clone() {
		try {
			HashBag<E> clone = (HashBag<E>) super.clone();
			// The map is cloned so the two bags do not share counts; the Integer counts are
			// immutable, so sharing them is harmless.
			clone.counts = (HashMap<E, Integer>) this.counts.clone();
			return clone;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	@Override
	public boolean contains(Object o) {
		return this.counts.containsKey(o);
	}

	@Override
	public Iterator<E> iterator() {
		return new LocalIterator();
	}

	@Override
	public boolean remove(Object o) {
		Integer count = this.counts.get(o);
		if (count == null) {
			return false;
		}
		if (count == 1) {
			this.counts.remove(o);
		}
		else {
			// put needs a key of type E while o is only an Object, so the stored key equal to o is
			// found by scanning all keys; that scan grows with the number of distinct elements.
			this.counts.put(this.keyFor(o), count - 1);
		}
		this.size--;
		this.modCount++;
		return true;
	}

	private E keyFor(Object o) {
		for (E key : this.counts.keySet()) {
			if (CollectionTools.valuesAreEqual(key, o)) {
				return key;
			}
		}
		throw new IllegalStateException();
	}

	@Override
	public int size() {
		return this.size;
	}

	/**
	 * Iterates over each distinct element as many times as it occurs.
	 */
	private class LocalIterator implements Iterator<E> {

		private final Iterator<Map.Entry<E, Integer>> entries = HashBag.this.counts.entrySet().iterator();
		private Map.Entry<E, Integer> entry;
		private int returned;
		private boolean removeAllowed;
		private int expectedModCount = HashBag.this.modCount;

		public boolean hasNext() {
			// Every stored count is at least 1, so any entry left in the map still has an element
			// to give.
			return ((this.entry != null) && (this.returned < this.entry.getValue())) || this.entries.hasNext();
		}

		public E next() {
			this.checkModCount();
			if ((this.entry == null) || (this.returned >= this.entry.getValue())) {
				if ( ! this.entries.hasNext()) {
					throw new NoSuchElementException();
				}
				this.entry = this.entries.next();
				this.returned = 0;
			}
			this.returned++;
			this.removeAllowed = true;
			return this.entry.getKey();
		}

		public void remove() {
			this.checkModCount();
			if ( ! this.removeAllowed) {
				throw new IllegalStateException();
			}
			int count = this.entry.getValue();
			if (count == 1) {
				// Removing through the entry iterator keeps it valid; entry is cleared so next()
				// moves on to the following entry.
				this.entries.remove();
				this.entry = null;
			}
			else {
				// Decrementing returned keeps the rest right: with 3 occurrences and 2 returned,
				// the count becomes 2 and returned 1, so one more is given.
				this.entry.setValue(count - 1);
				this.returned--;
			}
			HashBag.this.size--;
			HashBag.this.modCount++;
			// Resynchronize so this iterator's own removal does not cause a
			// ConcurrentModificationException.
			this.expectedModCount = HashBag.this.modCount;
			this.removeAllowed = false;
		}

		private void checkModCount() {
			if (this.expectedModCount != HashBag.this.modCount) {
				throw new ConcurrentModificationException();
			}
		}
	}
}
