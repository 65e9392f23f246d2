package oracle.toplink.workbench.utility.string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds a string and the objects that share it (e.g. the descriptors of
 * several packages with the same short name).
 */
public class CollectionStringHolder<E> implements StringHolder {

	private final String string;
	private final Collection<E> objects;

	/**
	 * Creates a holder of the given string, without objects yet.
	 */
	public CollectionStringHolder(String string) {
		super();
		this.string = string;
		// A list, so objects keep the order they were added in and duplicates are kept.
		this.objects = new ArrayList<E>();
	}

	/**
	 * Adds an object that shares the string.
	 */
	public void add(E object) {
		this.objects.add(object);
	}

	/**
	 * Returns the objects that share the string.
	 */
	public Iterator<E> iterator() {
		// The iterator works on the live list: its remove() takes the object out of this holder.
		return this.objects.iterator();
	}

	public String getString() {
		return this.string;
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, this.string + this.objects);
	}
}
