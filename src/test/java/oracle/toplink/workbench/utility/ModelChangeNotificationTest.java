/*
 * Tests AbstractModel's listener bookkeeping and firing. A property change reaches the listeners
 * of that property and those registered for all properties, but not those of other properties. No
 * event is fired when old and new value are equal. Listeners are counted per registration, and one
 * removed during delivery is not called. The list and collection helpers fire events naming the
 * changed items, with their index for lists, and fire none when nothing changes.
 */
package oracle.toplink.workbench.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.events.ListChangeAdapter;
import oracle.toplink.workbench.utility.events.ListChangeEvent;

import org.junit.Test;

/**
 * The change notification of models: events are fired only for real changes,
 * to the listeners of the changed aspect and to those of all aspects, and the
 * collection and list helpers fire the items they changed.
 */
public class ModelChangeNotificationTest {

	/**
	 * Minimal model: setName fires under "name" with the old value. items is a plain list that the
	 * inherited helpers change and fire for.
	 */
	private static class TestModel extends AbstractModel {
		String name;
		final List<String> items = new ArrayList<String>();

		void setName(String name) {
			String old = this.name;
			this.name = name;
			this.firePropertyChanged("name", old, name);
		}
	}

	private static class RecordingPropertyListener implements PropertyChangeListener {
		final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		public void propertyChange(PropertyChangeEvent e) {
			this.events.add(e);
		}
	}

	@Test
	public void propertyChangeReachesNamedAndGenericListenersOnlyWhenTheValueChanges() {
		TestModel model = new TestModel();
		RecordingPropertyListener named = new RecordingPropertyListener();
		RecordingPropertyListener other = new RecordingPropertyListener();
		RecordingPropertyListener generic = new RecordingPropertyListener();
		model.addPropertyChangeListener("name", named);
		model.addPropertyChangeListener("other", other);
		model.addPropertyChangeListener(generic);

		model.setName("a");
		// Setting null after "a" still counts as a change and fires.
		model.setName("a");		// no change, no event
		model.setName(null);

		// Two events each, to a and then to null. other is registered for another property and
		// gets none.
		assertEquals(2, named.events.size());
		assertEquals(2, generic.events.size());
		assertEquals(0, other.events.size());
		assertEquals("a", named.events.get(0).getNewValue());
		// The second event is the change from a to null.
		assertEquals("a", named.events.get(1).getOldValue());

		model.removePropertyChangeListener("name", named);
		model.setName("b");
		assertEquals(2, named.events.size());
		// named was removed, so only generic hears b.
		assertEquals(3, generic.events.size());
	}

	@Test
	public void aListenerRemovedWhileAnEventIsDeliveredDoesNotHearIt() {
		TestModel model = new TestModel();
		RecordingPropertyListener removed = new RecordingPropertyListener();
		// the first listener drops the second, as a tree drops the nodes of a removed branch
		model.addPropertyChangeListener("name", e -> model.removePropertyChangeListener("name", removed));
		model.addPropertyChangeListener("name", removed);

		model.setName("a");

		assertEquals(0, removed.events.size());
	}

	@Test
	public void listenersAreCountedPerAspectAndPerRegistration() {
		TestModel model = new TestModel();
		assertTrue(model.hasNoPropertyChangeListeners("name"));
		RecordingPropertyListener generic = new RecordingPropertyListener();
		model.addPropertyChangeListener(generic);
		assertTrue(model.hasAnyPropertyChangeListeners("name"));
		// a listener added twice stays until it is removed twice
		model.addPropertyChangeListener(generic);
		model.removePropertyChangeListener(generic);
		assertTrue(model.hasAnyPropertyChangeListeners("name"));
		model.removePropertyChangeListener(generic);
		assertTrue(model.hasNoPropertyChangeListeners("name"));
		model.addPropertyChangeListener(generic);
		// it was registered for all properties, not for "name": nothing is removed, nothing fails
		model.removePropertyChangeListener("name", generic);
		assertTrue(model.hasAnyPropertyChangeListeners("name"));
	}

	@Test
	public void collectionAndListHelpersFireTheChangedItems() {
		final TestModel model = new TestModel();
		final List<String> events = new ArrayList<String>();
		model.addListChangeListener("items", new ListChangeAdapter<String>() {
			@Override
			public void itemsAdded(ListChangeEvent<String> e) {
				events.add("added " + e.getIndex() + " " + CollectionTools.list(e.items()));
			}
			@Override
			public void itemsRemoved(ListChangeEvent<String> e) {
				events.add("removed " + e.getIndex() + " " + CollectionTools.list(e.items()));
			}
		});
		model.addItemToList("a", model.items, "items");
		model.addItemsToList(Arrays.asList("b", "c"), model.items, "items");
		assertEquals("b", model.removeItemFromList(1, model.items, "items"));
		model.clearList(model.items, "items");
		model.clearList(model.items, "items");		// already empty: no event
		// Trace: a is added at 0; b and c are added at 1 as one event; removing index 1 takes b;
		// clearing [a, c] fires one removal from 0. The second clear fires nothing.
		assertEquals(Arrays.asList("added 0 [a]", "added 1 [b, c]", "removed 1 [b]", "removed 0 [a, c]"), events);

		final List<String> collectionEvents = new ArrayList<String>();
		List<String> collection = new ArrayList<String>();
		model.addCollectionChangeListener("things", new CollectionChangeListener<String>() {
			public void itemsAdded(CollectionChangeEvent<String> e) {
				collectionEvents.add("added " + CollectionTools.list(e.items()));
			}
			public void itemsRemoved(CollectionChangeEvent<String> e) {
				collectionEvents.add("removed " + CollectionTools.list(e.items()));
			}
			public void collectionChanged(CollectionChangeEvent<String> e) {
				collectionEvents.add("changed");
			}
		});
		// addItemToCollection returns true when the item was added and fires its event.
		assertTrue(model.addItemToCollection("x", collection, "things"));
		assertFalse(model.removeItemFromCollection("y", collection, "things"));		// not there: no event
		// x is removed and z isn't there, so the call returns true because something was removed,
		// and the event lists only x.
		assertTrue(model.removeItemsFromCollection(Arrays.asList("x", "z").iterator(), collection, "things"));
		assertEquals(Arrays.asList("added [x]", "removed [x]"), collectionEvents);
	}
}
