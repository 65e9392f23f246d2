package oracle.toplink.workbench.utility;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.ArrayListIterator;
import oracle.toplink.workbench.utility.iterators.EnumerationIterator;
import oracle.toplink.workbench.utility.iterators.SingleElementIterator;

/**
 * Static helpers for collections, arrays and iterators. Methods named
 * <code>new...</code> and <code>generic...</code> hand back untyped content
 * (arrays of <code>Object</code>, raw collections) under the element type the
 * caller asks for.
 */
public final class CollectionTools {

	/**
	 * An empty array of objects.
	 */
	public static final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * Constructor - cannot instantiate.
	 */
	private CollectionTools() {
		super();
		throw new UnsupportedOperationException();
	}

	// ********** add **********

	/**
	 * Returns a new array holding the elements of the given array followed by
	 * the given value.
	 */
	public static <E> E[] add(E[] array, E value) {
		int length = array.length;
		// newArrayLike keeps the runtime component type, so a String[] stays a String[].
		E[] result = newArrayLike(array, length + 1);
		System.arraycopy(array, 0, result, 0, length);
		result[length] = value;
		return result;
	}

	/**
	 * Returns a new array holding the elements of the given array with the
	 * given value inserted at the given index.
	 */
	public static <E> E[] add(E[] array, int index, E value) {
		int length = array.length;
		// An index equal to the length is allowed and appends.
		if ((index < 0) || (index > length)) {
			throw new IndexOutOfBoundsException("index: " + index + " length: " + length);
		}
		E[] result = newArrayLike(array, length + 1);
		System.arraycopy(array, 0, result, 0, index);
		result[index] = value;
		// For {a, b, c}, index 1 and value x, this copies the last 2 elements one place right,
		// giving {a, x, b, c}.
		System.arraycopy(array, index, result, index + 1, length - index);
		return result;
	}

	@SuppressWarnings("unchecked")
	private static <E> E[] newArrayLike(E[] array, int length) {
		// Uses the runtime component type of the argument, which may be a subtype of E. An
		// Integer[] passed as a Number[] then throws ArrayStoreException on a Double.
		return (E[]) Array.newInstance(array.getClass().getComponentType(), length);
	}

	// ********** addAll **********

	/**
	 * Adds all the elements of the given iterator to the given collection;
	 * returns whether the collection changed.
	 */
	public static <E> boolean addAll(Collection<? super E> collection, Iterator<? extends E> iterator) {
		boolean modified = false;
		while (iterator.hasNext()) {
			// |= rather than || so add is called for every element, even after the first change.
			modified |= collection.add(iterator.next());
		}
		return modified;
	}

	/**
	 * Adds all the elements of the given array to the given collection;
	 * returns whether the collection changed.
	 */
	public static <E> boolean addAll(Collection<? super E> collection, E[] array) {
		boolean modified = false;
		for (E element : array) {
			modified |= collection.add(element);
		}
		return modified;
	}

	/**
	 * Returns a new array holding the elements of the first array followed
	 * by those of the second.
	 */
	public static <E> E[] addAll(E[] array1, E[] array2) {
		// The result takes the component type of the first array.
		E[] result = newArrayLike(array1, array1.length + array2.length);
		System.arraycopy(array1, 0, result, 0, array1.length);
		System.arraycopy(array2, 0, result, array1.length, array2.length);
		return result;
	}

	// ********** array **********

	/**
	 * Returns an array holding the elements of the given iterator.
	 */
	public static Object[] array(Iterator<?> iterator) {
		return list(iterator).toArray();
	}

	/**
	 * Returns an array of the given type holding the elements of the given
	 * iterator.
	 */
	public static <E> E[] array(Class<E> componentType, Iterator<? extends E> iterator) {
		return array(componentType, list(iterator));
	}

	/**
	 * Returns an array of the given type holding the elements of the given
	 * collection.
	 */
	@SuppressWarnings("unchecked")
	public static <E> E[] array(Class<E> componentType, Collection<? extends E> collection) {
		// Sized to the collection so toArray fills this array instead of allocating another.
		return collection.toArray((E[]) Array.newInstance(componentType, collection.size()));
	}

	/**
	 * Returns a new array of the given component type and length.
	 */
	@SuppressWarnings("unchecked")
	public static <E> E[] buildArray(Class<E> componentType, int length) {
		return (E[]) Array.newInstance(componentType, length);
	}

	// ********** bag **********

	/**
	 * Returns a bag holding the elements of the given iterator.
	 */
	public static <E> HashBag<E> bag(Iterator<? extends E> iterator) {
		HashBag<E> bag = new HashBag<E>();
		addAll(bag, iterator);
		return bag;
	}

	// ********** collection **********

	/**
	 * Returns a collection holding the elements of the given iterator.
	 */
	public static <E> Collection<E> collection(Iterator<? extends E> iterator) {
		return list(iterator);
	}

	/**
	 * Returns a collection holding the elements of the given array.
	 */
	@SafeVarargs
	public static <E> Collection<E> collection(E... array) {
		return list(array);
	}

	// ********** contains **********

	/**
	 * Returns whether the given iterator returns the given value (compared
	 * with <code>equals</code>).
	 */
	public static boolean contains(Iterator<?> iterator, Object value) {
		while (iterator.hasNext()) {
			// Compared with equals, so a null value matches a null element.
			if (valuesAreEqual(iterator.next(), value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether the given array holds the given value (compared with
	 * <code>equals</code>).
	 */
	public static boolean contains(Object[] array, Object value) {
		return indexOf(array, value) != -1;
	}

	// ********** generic **********

	/**
	 * Returns the given untyped collection under the element type the caller
	 * asks for.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Collection<E> genericCollection(Object collection) {
		// Unchecked cast. A wrong element type shows up later as a ClassCastException where an
		// element is read, not here.
		return (Collection<E>) collection;
	}

	/**
	 * Returns the given untyped list under the element type the caller asks for.
	 */
	@SuppressWarnings("unchecked")
	public static <E> List<E> genericList(Object list) {
		return (List<E>) list;
	}

	/**
	 * Returns the given set under the element type of its elements (or the
	 * one the caller asks for, for a raw set).
	 */
	@SuppressWarnings("unchecked")
	public static <E> Set<E> genericSet(Set<? extends E> set) {
		return (Set<E>) set;
	}

	// ********** get **********

	/**
	 * Returns the element at the given index of the given iterator.
	 */
	public static <E> E get(Iterator<? extends E> iterator, int index) {
		int i = 0;
		while (iterator.hasNext()) {
			E next = iterator.next();
			// Indexes are zero-based. The iterator is consumed up to and including the found
			// element.
			if (i++ == index) {
				return next;
			}
		}
		// A negative index or one past the end uses up the whole iterator. Index 5 on 3 elements
		// gives "5:3".
		throw new IndexOutOfBoundsException(String.valueOf(index) + ':' + String.valueOf(i));
	}

	// ********** indexOf **********

	/**
	 * Returns the index of the first element of the given iterator equal to
	 * the given value, or -1.
	 */
	public static int indexOf(Iterator<?> iterator, Object value) {
		for (int i = 0; iterator.hasNext(); i++) {
			if (valuesAreEqual(iterator.next(), value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first element of the given array equal to the
	 * given value, or -1.
	 */
	public static int indexOf(Object[] array, Object value) {
		for (int i = 0; i < array.length; i++) {
			if (valuesAreEqual(array[i], value)) {
				return i;
			}
		}
		return -1;
	}

	// ********** iterator **********

	/**
	 * Returns an iterator over the given array.
	 */
	@SafeVarargs
	public static <E> Iterator<E> iterator(E... array) {
		return new ArrayIterator<E>(array);
	}

	// ********** length **********

	/**
	 * Returns the length of the given array; <code>null</code> has length 0.
	 */
	public static int length(Object[] array) {
		// A null array has length 0.
		return (array == null) ? 0 : array.length;
	}

	/**
	 * Returns an iterator over the given collection.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Iterator<E> iterator(Collection<? extends E> collection) {
		return (Iterator<E>) collection.iterator();
	}

	// ********** list **********

	/**
	 * Returns a list holding the elements of the given iterator.
	 */
	public static <E> List<E> list(Iterator<? extends E> iterator) {
		List<E> list = new ArrayList<E>();
		addAll(list, iterator);
		return list;
	}

	/**
	 * Returns a list holding the elements of the given array, or null when there is no array
	 * (such as the default of an annotation member that has none).
	 */
	@SafeVarargs
	public static <E> List<E> list(E... array) {
		// A null array gives null, not an empty list. The copy into an ArrayList lets the result
		// grow, unlike the fixed-size Arrays.asList.
		return (array == null) ? null : new ArrayList<E>(Arrays.asList(array));
	}

	/**
	 * Returns a list iterator over the elements of the given iterator.
	 */
	public static <E> ListIterator<E> listIterator(Iterator<? extends E> iterator) {
		// The type witness makes the list a List<E> rather than a list of the wildcard's capture
		// type.
		return CollectionTools.<E>list(iterator).listIterator();
	}

	/**
	 * Returns a list iterator over the given array.
	 */
	@SafeVarargs
	public static <E> ListIterator<E> listIterator(E... array) {
		return new ArrayListIterator<E>(array);
	}

	// ********** new (untyped content) **********

	/**
	 * Returns an array of the given type holding the elements of the given
	 * untyped array.
	 */
	@SuppressWarnings("unchecked")
	public static <E> E[] newArray(Class<E> componentType, Object[] array) {
		E[] result = (E[]) Array.newInstance(componentType, array.length);
		// Throws ArrayStoreException if an element is not an instance of the component type.
		System.arraycopy(array, 0, result, 0, array.length);
		return result;
	}

	/**
	 * Returns a new array of the given primitive type (e.g. <code>int[]</code>)
	 * holding the unwrapped values of the given array of wrappers.
	 */
	public static Object newPrimitiveArray(Class<?> componentType, Object[] array) {
		Object result = Array.newInstance(componentType, array.length);
		for (int i = 0; i < array.length; i++) {
			// Array.set unwraps each wrapper and may widen it, so an Integer goes into a long[]. A
			// null or non-fitting element throws IllegalArgumentException.
			Array.set(result, i, array[i]);
		}
		return result;
	}

	/**
	 * Returns a collection holding the elements of the given untyped array.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Collection<E> newCollection(Object[] array) {
		// A null array gives null, as in list(E...).
		return (Collection<E>) list(array);
	}

	/**
	 * Returns a collection holding the elements of the given untyped iterator.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Collection<E> newCollection(Iterator<?> iterator) {
		return (Collection<E>) list(iterator);
	}

	/**
	 * Returns an iterator over the elements of the given untyped iterator.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Iterator<E> newIterator(Iterator<?> iterator) {
		return (Iterator<E>) iterator;
	}

	/**
	 * Returns an iterator over the elements of the given untyped array.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Iterator<E> newIterator(Object[] array) {
		return (Iterator<E>) iterator(array);
	}

	/**
	 * Returns a list holding the elements of the given untyped array.
	 */
	@SuppressWarnings("unchecked")
	public static <E> List<E> newList(Object[] array) {
		return (List<E>) list(array);
	}

	/**
	 * Returns a list iterator over the elements of the given untyped iterator.
	 */
	@SuppressWarnings("unchecked")
	public static <E> ListIterator<E> newListIterator(Iterator<?> iterator) {
		return (ListIterator<E>) listIterator(iterator);
	}

	// ********** remove **********

	/**
	 * Removes from the given collection all the elements returned by the
	 * given iterator; returns whether the collection changed.
	 */
	public static boolean removeAll(Collection<?> collection, Iterator<?> iterator) {
		boolean modified = false;
		while (iterator.hasNext()) {
			// Each element removes at most one occurrence.
			modified |= collection.remove(iterator.next());
		}
		return modified;
	}

	/**
	 * Returns a new array holding the elements of the given array except all
	 * those equal to the given value.
	 */
	public static <E> E[] removeAllOccurrences(E[] array, Object value) {
		List<E> list = new ArrayList<E>(array.length);
		for (E element : array) {
			// Compared with equals, so a null value removes all nulls.
			if (valuesAreDifferent(element, value)) {
				list.add(element);
			}
		}
		// The array is sized exactly to the kept elements, so toArray fills it in place.
		return list.toArray(newArrayLike(array, list.size()));
	}

	/**
	 * Removes from the given collection all the elements not returned by the
	 * given iterator; returns whether the collection changed.
	 */
	public static boolean retainAll(Collection<?> collection, Iterator<?> iterator) {
		// Copied into a list because retainAll needs a collection. Its contains is linear, so the
		// cost grows with both sizes multiplied.
		return collection.retainAll(list(iterator));
	}

	// ********** set **********

	/**
	 * Returns a set holding the elements of the given iterator.
	 */
	public static <E> Set<E> set(Iterator<? extends E> iterator) {
		Set<E> set = new HashSet<E>();
		addAll(set, iterator);
		return set;
	}

	/**
	 * Returns a set holding the elements of the given array.
	 */
	@SafeVarargs
	public static <E> Set<E> set(E... array) {
		// Duplicates collapse to one element.
		return new HashSet<E>(Arrays.asList(array));
	}

	// ********** singleton **********

	/**
	 * Returns an iterator that returns the given value once.
	 */
	public static <E> Iterator<E> singletonIterator(E value) {
		return new SingleElementIterator<E>(value);
	}

	/**
	 * Returns a list iterator that returns the given value once.
	 */
	public static <E> ListIterator<E> singletonListIterator(E value) {
		// The singleton list cannot be changed, so set, add and remove through this iterator throw
		// UnsupportedOperationException.
		return Collections.singletonList(value).listIterator();
	}

	// ********** size **********

	/**
	 * Returns the number of elements returned by the given iterator, which is
	 * used up.
	 */
	public static int size(Iterator<?> iterator) {
		int size = 0;
		// Uses up the iterator; it cannot be read again afterwards.
		while (iterator.hasNext()) {
			iterator.next();
			size++;
		}
		return size;
	}

	// ********** sort **********

	/**
	 * Sorts the given list in the natural order of its elements and returns it.
	 */
	public static <E extends Comparable<? super E>> List<E> sort(List<E> list) {
		// Sorts in place and returns the same list, keeping equal elements in their order.
		Collections.sort(list);
		return list;
	}

	/**
	 * Sorts the given list with the given comparator and returns it.
	 */
	public static <E> List<E> sort(List<E> list, Comparator<? super E> comparator) {
		Collections.sort(list, comparator);
		return list;
	}

	/**
	 * Returns a list of the elements of the given iterator in their natural order.
	 */
	public static <E extends Comparable<? super E>> List<E> sort(Iterator<? extends E> iterator) {
		return sort(CollectionTools.<E>list(iterator));
	}

	/**
	 * Returns a list of the elements of the given iterator sorted with the
	 * given comparator.
	 */
	public static <E> List<E> sort(Iterator<? extends E> iterator, Comparator<? super E> comparator) {
		return sort(CollectionTools.<E>list(iterator), comparator);
	}

	/**
	 * Returns a list of the elements of the given array sorted with the given
	 * comparator.
	 */
	public static <E> List<E> sortedList(E[] array, Comparator<? super E> comparator) {
		return sort(list(array), comparator);
	}

	// ********** values **********

	/**
	 * Returns whether the given values are different; two <code>null</code>s
	 * are the same.
	 */
	public static boolean valuesAreDifferent(Object value1, Object value2) {
		return ! valuesAreEqual(value1, value2);
	}

	/**
	 * Returns whether the given values are equal; two <code>null</code>s are
	 * equal.
	 */
	public static boolean valuesAreEqual(Object value1, Object value2) {
		if (value1 == null) {
			// Only value1's equals is asked, so an asymmetric equals can give a different answer
			// when the arguments are swapped.
			return value2 == null;
		}
		return value1.equals(value2);
	}

	// ********** vector **********

	/**
	 * Returns a vector holding the elements of the given iterator.
	 */
	public static <E> Vector<E> vector(Iterator<? extends E> iterator) {
		Vector<E> vector = new Vector<E>();
		addAll(vector, iterator);
		return vector;
	}

	/**
	 * Returns a vector holding the elements of the given array.
	 */
	@SafeVarargs
	public static <E> Vector<E> vector(E... array) {
		return new Vector<E>(Arrays.asList(array));
	}
}
