/*
 * Checks the sorted, filtered and transformed list adapters by mirroring them. A Mirror copies the
 * adapter's items once and from then on applies only its add, remove and replace events. After a
 * series of source edits, the mirror equals the adapter's current items only if each event carried
 * the right index and items. A whole-list event fails the test at once. The transformation test
 * also records which source items get transformed, to show that unchanged items are not
 * transformed again.
 */
package oracle.toplink.workbench.uitools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

import org.junit.Test;

/**
 * The lists derived from another list (sorted, filtered, transformed) follow
 * it while they have listeners, and tell them where the items came or went.
 */
public class ListValueModelAdaptersTest {

	/**
	 * Copies a model's current items by walking the iterator from getValue. Used for the expected
	 * side of the asserts and to seed a Mirror.
	 */
	private static List<String> items(ListValueModel<String> model) {
		List<String> items = new ArrayList<String>();
		for (ListIterator<String> iter = model.getValue(); iter.hasNext(); ) {
			items.add(iter.next());
		}
		return items;
	}

	/** Keeps its own copy of the list, updated from the events only. */
	private static final class Mirror implements ListChangeListener<String> {
		final List<String> list;
		/**
		 * The copy is taken before registering; from then on only events change the mirror's list.
		 */
		Mirror(ListValueModel<String> model) {
			this.list = items(model);
			model.addListChangeListener(ValueModel.VALUE, this);
		}
		public void itemsAdded(ListChangeEvent<String> e) {
			int i = e.getIndex();
			for (ListIterator<String> iter = e.items(); iter.hasNext(); ) {
				this.list.add(i++, iter.next());
			}
		}
		public void itemsRemoved(ListChangeEvent<String> e) {
			// Clears the removed span in place. An event at index 1 with two items drops positions
			// 1 and 2.
			this.list.subList(e.getIndex(), e.getIndex() + e.itemsSize()).clear();
		}
		public void itemsReplaced(ListChangeEvent<String> e) {
			int i = e.getIndex();
			for (ListIterator<String> iter = e.items(); iter.hasNext(); ) {
				this.list.set(i++, iter.next());
			}
		}
		public void listChanged(ListChangeEvent<String> e) {
			throw new AssertionError("a single change must not be told as a whole new list");
		}
	}

	@Test
	public void sortedListFollowsItsCollectionInOrder() {
		SimpleCollectionValueModel<String> source = new SimpleCollectionValueModel<String>(new ArrayList<String>(Arrays.asList("m", "c")));
		SortedListValueModelAdapter<String> sorted = new SortedListValueModelAdapter<String>(source);
		Mirror mirror = new Mirror(sorted);
		// The unsorted source m, c shows up as c, m before any event.
		assertEquals(Arrays.asList("c", "m"), mirror.list);

		source.addItem("a");
		source.addItem("x");
		source.addItem("e");
		source.removeItem("m");

		// Trace: adding a puts it at 0 (a c m), x at 3 (a c m x), e at 2 (a c e m x), and removing
		// m drops index 3, leaving a c e x. The mirror matches only if it got those same indexes.
		assertEquals(Arrays.asList("a", "c", "e", "x"), items(sorted));
		assertEquals(items(sorted), mirror.list);
	}

	@Test
	public void filteredListKeepsOnlyAcceptedItemsOfItsSource() {
		SimpleListValueModel<String> source = new SimpleListValueModel<String>(new ArrayList<String>(Arrays.asList("apple", "kiwi")));
		FilteringListValueModel<String> filtered = new FilteringListValueModel<String>(source) {
			@Override
			protected boolean accept(String value) {
				// Only strings longer than four letters pass: apple, banana and grape do, kiwi and
				// fig don't.
				return value.length() > 4;
			}
		};
		Mirror mirror = new Mirror(filtered);

		source.addItem(0, "banana");
		source.addItem(1, "fig");
		source.removeItem("apple");
		source.replaceItem(1, "grape");

		// Source trace: apple kiwi, then banana apple kiwi, then banana fig apple kiwi, then
		// banana fig kiwi, then fig at index 1 replaced by grape. The filtered list goes apple,
		// banana apple, unchanged for fig, banana, banana grape.
		assertEquals(Arrays.asList("banana", "grape"), items(filtered));
		assertEquals(items(filtered), mirror.list);
	}

	@Test
	public void transformedListTransformsOnlyTheItemsThatChange() {
		SimpleListValueModel<String> source = new SimpleListValueModel<String>(new ArrayList<String>(Arrays.asList("a", "b")));
		final List<String> transformed = new ArrayList<String>();
		TransformationListValueModelAdapter<String, String> upper = new TransformationListValueModelAdapter<String, String>(source) {
			@Override
			protected String transformItem(String item) {
				transformed.add(item);
				// new String gives each result its own object, so assertSame below can tell a kept
				// item from a re-transformed one.
				return new String(item.toUpperCase());
			}
		};
		Mirror mirror = new Mirror(upper);
		// Read after the mirror has started listening, so it is the item the adapter keeps.
		String b = upper.getItem(1);

		source.addItem(1, "z");
		source.removeItem(0);

		assertEquals(Arrays.asList("Z", "B"), items(upper));
		assertEquals(items(upper), mirror.list);
		// "b" was transformed once, when the listening started: its item is kept
		assertSame(b, upper.getItem(1));
		// The last three transformations are a and b, when listening started, and z when it was
		// added. Removing a transforms nothing, and b is not transformed again.
		assertEquals(Arrays.asList("a", "b", "z"), transformed.subList(transformed.size() - 3, transformed.size()));
	}
}
