package oracle.toplink.workbench.utility.events;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the change listeners of a source object and fires change events to
 * them: property, collection, list and state changes. A listener is added
 * either for all the changes of its kind or for the changes of one named
 * aspect; a listener added twice hears each event twice, and removing a
 * listener that is not held does nothing.
 * <p>
 * A property change whose old and new values are equal is dropped; the
 * other events are fired as asked. Each event is delivered through the {@link ChangeNotifier} given by
 * {@link #notifier()} to a snapshot of the listeners, so a listener may remove
 * itself while it is notified. After an event is fired, {@link
 * #sourceChanged(String)} is called with the aspect name (<code>null</code>
 * for a state change), so subclasses can react to every change of the source.
 */
public class ChangeSupport {

	/**
	 * The object whose changes are fired.
	 */
	protected final Object source;

	/**
	 * The listeners added without an aspect name, by listener type.
	 */
	private final Map<Class<?>, List<EventListener>> genericListeners;

	/**
	 * The listeners added for a named aspect, by aspect name then listener type.
	 */
	private final Map<String, Map<Class<?>, List<EventListener>>> aspectListeners;

	/**
	 * Creates the change support of the given source.
	 */
	public ChangeSupport(Object source) {
		super();
		// Every event built here carries the source, and toString reads its class, so a null
		// source is refused at once.
		if (source == null) {
			throw new NullPointerException("The source cannot be null");
		}
		this.source = source;
		// These maps are only touched inside synchronized methods, which is what makes adding and
		// firing from different threads consistent.
		this.genericListeners = new HashMap<Class<?>, List<EventListener>>();
		this.aspectListeners = new HashMap<String, Map<Class<?>, List<EventListener>>>();
	}

	/**
	 * Returns the notifier that delivers the events; by default at once.
	 */
	protected ChangeNotifier notifier() {
		return DefaultChangeNotifier.instance();
	}

	/**
	 * Called after an event on the given aspect of the source was fired; the
	 * name is <code>null</code> for a state change. Does nothing by default.
	 */
	protected void sourceChanged(String aspectName) {
		// do nothing
	}


	// ********** listener bookkeeping **********

	private synchronized void addListener(String aspectName, Class<?> listenerType, EventListener listener) {
		// Refused here so that a null can never reach a snapshot and be handed to the notifier.
		if (listener == null) {
			throw new NullPointerException("The listener cannot be null");
		}
		// A null aspect name means the listener hears every change of its kind.
		Map<Class<?>, List<EventListener>> map = this.genericListeners;
		if (aspectName != null) {
			// Each aspect's map is made on first use and dropped again by removeListener once it
			// is empty.
			map = this.aspectListeners.get(aspectName);
			if (map == null) {
				map = new HashMap<Class<?>, List<EventListener>>();
				this.aspectListeners.put(aspectName, map);
			}
		}
		List<EventListener> listeners = map.get(listenerType);
		if (listeners == null) {
			listeners = new ArrayList<EventListener>();
			map.put(listenerType, listeners);
		}
		// a listener added twice hears each event twice, until it is removed twice
		listeners.add(listener);
	}

	private synchronized void removeListener(String aspectName, Class<?> listenerType, EventListener listener) {
		// The map may be null if nothing was ever added for this aspect.
		Map<Class<?>, List<EventListener>> map = (aspectName == null) ? this.genericListeners : this.aspectListeners.get(aspectName);
		List<EventListener> listeners = (map == null) ? null : map.get(listenerType);
		// a listener not held is not removed, and nothing fails
		if ((listeners == null) || ! listeners.remove(listener)) {
			return;
		}
		// Empty lists and aspect maps are pruned, so hasAnyListeners can rely on key presence
		// alone.
		if (listeners.isEmpty()) {
			map.remove(listenerType);
			// The generic map itself is never removed; only its entries are.
			if ((aspectName != null) && map.isEmpty()) {
				this.aspectListeners.remove(aspectName);
			}
		}
	}

	/**
	 * Returns a snapshot of the listeners of the given type that hear the
	 * given aspect: the generic ones first, then those of the aspect.
	 */
	@SuppressWarnings("unchecked")
	private synchronized <L> List<L> listeners(String aspectName, Class<L> listenerType) {
		// A fresh copy is built so listeners can add or remove listeners while being notified
		// without a ConcurrentModificationException. It also means the lock is not held while
		// listeners run.
		List<L> result = new ArrayList<L>();
		List<EventListener> listeners = this.genericListeners.get(listenerType);
		if (listeners != null) {
			// Generic listeners come first. A listener added both generically and for this aspect
			// appears twice and hears the event twice.
			result.addAll((List<L>) listeners);
		}
		// An event with a null aspect name reaches only the generic listeners.
		if (aspectName != null) {
			Map<Class<?>, List<EventListener>> map = this.aspectListeners.get(aspectName);
			if (map != null) {
				listeners = map.get(listenerType);
				if (listeners != null) {
					result.addAll((List<L>) listeners);
				}
			}
		}
		return result;
	}

	/**
	 * Whether the listener still hears the given aspect: one removed while an event is being
	 * delivered (by a listener heard before it) does not hear that event.
	 */
	private synchronized boolean hears(String aspectName, Class<?> listenerType, EventListener listener) {
		// This is checked against the live lists, not the snapshot. A listener removed by one
		// heard earlier in the same delivery is skipped.
		List<EventListener> listeners = this.genericListeners.get(listenerType);
		if ((listeners != null) && listeners.contains(listener)) {
			return true;
		}
		Map<Class<?>, List<EventListener>> map = (aspectName == null) ? null : this.aspectListeners.get(aspectName);
		listeners = (map == null) ? null : map.get(listenerType);
		return (listeners != null) && listeners.contains(listener);
	}

	/**
	 * Checking for the key is enough because removeListener drops a type's entry once its list is
	 * empty.
	 */
	private synchronized boolean hasAnyListeners(String aspectName, Class<?> listenerType) {
		if (this.genericListeners.containsKey(listenerType)) {
			return true;
		}
		Map<Class<?>, List<EventListener>> map = (aspectName == null) ? null : this.aspectListeners.get(aspectName);
		return (map != null) && map.containsKey(listenerType);
	}


	// ********** property change **********

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.addListener(null, PropertyChangeListener.class, listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.addListener(propertyName, PropertyChangeListener.class, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.removeListener(null, PropertyChangeListener.class, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.removeListener(propertyName, PropertyChangeListener.class, listener);
	}

	public boolean hasAnyPropertyChangeListeners(String propertyName) {
		return this.hasAnyListeners(propertyName, PropertyChangeListener.class);
	}

	/**
	 * Fires the given event unless its old and new values are equal.
	 */
	public void firePropertyChanged(PropertyChangeEvent event) {
		Object oldValue = event.getOldValue();
		Object newValue = event.getNewValue();
		// Equal non-null values are no change, e.g. "name" going from "a" to "a" is dropped, and
		// sourceChanged is not called.
		if ((oldValue != null) && (newValue != null) && oldValue.equals(newValue)) {
			return;
		}
		// Both values null counts as no change only when a property is named. A null property name
		// follows the java.beans meaning of an unspecified change, so it is still fired.
		if ((oldValue == null) && (newValue == null) && (event.getPropertyName() != null)) {
			return;
		}
		ChangeNotifier notifier = this.notifier();
		for (PropertyChangeListener listener : this.listeners(event.getPropertyName(), PropertyChangeListener.class)) {
			// Checked again because an earlier listener may have removed this one during this same
			// fire.
			if (this.hears(event.getPropertyName(), PropertyChangeListener.class, listener)) {
				// With a queued notifier such as AWTChangeNotifier, this check happens at queue
				// time, not when the listener actually runs.
				notifier.propertyChange(listener, event);
			}
		}
		// This runs after every listener was handed the event, even when there are no listeners at
		// all.
		this.sourceChanged(event.getPropertyName());
	}

	public void firePropertyChanged(String propertyName, Object oldValue, Object newValue) {
		this.firePropertyChanged(new PropertyChangeEvent(this.source, propertyName, oldValue, newValue));
	}

	public void firePropertyChanged(String propertyName, int oldValue, int newValue) {
		// Primitives are compared before boxing, so an unchanged value costs no Integer objects.
		if (oldValue != newValue) {
			this.firePropertyChanged(propertyName, Integer.valueOf(oldValue), Integer.valueOf(newValue));
		}
	}

	public void firePropertyChanged(String propertyName, boolean oldValue, boolean newValue) {
		if (oldValue != newValue) {
			this.firePropertyChanged(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
		}
	}


	// ********** collection change **********

	public void addCollectionChangeListener(CollectionChangeListener<?> listener) {
		this.addListener(null, CollectionChangeListener.class, listener);
	}

	public void addCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener) {
		this.addListener(collectionName, CollectionChangeListener.class, listener);
	}

	public void removeCollectionChangeListener(CollectionChangeListener<?> listener) {
		this.removeListener(null, CollectionChangeListener.class, listener);
	}

	public void removeCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener) {
		this.removeListener(collectionName, CollectionChangeListener.class, listener);
	}

	public boolean hasAnyCollectionChangeListeners(String collectionName) {
		return this.hasAnyListeners(collectionName, CollectionChangeListener.class);
	}

	/**
	 * Listeners are stored under the raw listener class, so the element type cannot be checked and
	 * raw casts are needed.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireItemsAdded(CollectionChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (CollectionChangeListener listener : this.listeners(event.getCollectionName(), CollectionChangeListener.class)) {
			if (this.hears(event.getCollectionName(), CollectionChangeListener.class, listener)) {
				notifier.itemsAdded(listener, (CollectionChangeEvent) event);
			}
		}
		// Called even when the event holds no items.
		this.sourceChanged(event.getCollectionName());
	}

	public void fireItemsAdded(String collectionName, Collection<?> addedItems) {
		// The event holds this collection by reference, so callers must not change it after
		// firing, least of all when delivery is queued.
		this.fireItemsAdded(new CollectionChangeEvent<Object>(this.source, collectionName, addedItems));
	}

	public void fireItemAdded(String collectionName, Object addedItem) {
		// Collections.singleton accepts null, so a null item is fired as a one-item collection.
		this.fireItemsAdded(collectionName, Collections.singleton(addedItem));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireItemsRemoved(CollectionChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (CollectionChangeListener listener : this.listeners(event.getCollectionName(), CollectionChangeListener.class)) {
			if (this.hears(event.getCollectionName(), CollectionChangeListener.class, listener)) {
				notifier.itemsRemoved(listener, (CollectionChangeEvent) event);
			}
		}
		this.sourceChanged(event.getCollectionName());
	}

	public void fireItemsRemoved(String collectionName, Collection<?> removedItems) {
		this.fireItemsRemoved(new CollectionChangeEvent<Object>(this.source, collectionName, removedItems));
	}

	public void fireItemRemoved(String collectionName, Object removedItem) {
		this.fireItemsRemoved(collectionName, Collections.singleton(removedItem));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireCollectionChanged(CollectionChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (CollectionChangeListener listener : this.listeners(event.getCollectionName(), CollectionChangeListener.class)) {
			if (this.hears(event.getCollectionName(), CollectionChangeListener.class, listener)) {
				notifier.collectionChanged(listener, (CollectionChangeEvent) event);
			}
		}
		this.sourceChanged(event.getCollectionName());
	}

	public void fireCollectionChanged(String collectionName) {
		this.fireCollectionChanged(new CollectionChangeEvent<Object>(this.source, collectionName));
	}


	// ********** list change **********

	public void addListChangeListener(ListChangeListener<?> listener) {
		this.addListener(null, ListChangeListener.class, listener);
	}

	public void addListChangeListener(String listName, ListChangeListener<?> listener) {
		this.addListener(listName, ListChangeListener.class, listener);
	}

	public void removeListChangeListener(ListChangeListener<?> listener) {
		this.removeListener(null, ListChangeListener.class, listener);
	}

	public void removeListChangeListener(String listName, ListChangeListener<?> listener) {
		this.removeListener(listName, ListChangeListener.class, listener);
	}

	public boolean hasAnyListChangeListeners(String listName) {
		return this.hasAnyListeners(listName, ListChangeListener.class);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireItemsAdded(ListChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (ListChangeListener listener : this.listeners(event.getListName(), ListChangeListener.class)) {
			if (this.hears(event.getListName(), ListChangeListener.class, listener)) {
				notifier.itemsAdded(listener, (ListChangeEvent) event);
			}
		}
		this.sourceChanged(event.getListName());
	}

	public void fireItemsAdded(String listName, int index, List<?> addedItems) {
		// The index is passed on unchecked.
		this.fireItemsAdded(new ListChangeEvent<Object>(this.source, listName, index, addedItems));
	}

	public void fireItemAdded(String listName, int index, Object addedItem) {
		this.fireItemsAdded(listName, index, Collections.singletonList(addedItem));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireItemsRemoved(ListChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (ListChangeListener listener : this.listeners(event.getListName(), ListChangeListener.class)) {
			if (this.hears(event.getListName(), ListChangeListener.class, listener)) {
				notifier.itemsRemoved(listener, (ListChangeEvent) event);
			}
		}
		this.sourceChanged(event.getListName());
	}

	public void fireItemsRemoved(String listName, int index, List<?> removedItems) {
		this.fireItemsRemoved(new ListChangeEvent<Object>(this.source, listName, index, removedItems));
	}

	public void fireItemRemoved(String listName, int index, Object removedItem) {
		this.fireItemsRemoved(listName, index, Collections.singletonList(removedItem));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireItemsReplaced(ListChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (ListChangeListener listener : this.listeners(event.getListName(), ListChangeListener.class)) {
			if (this.hears(event.getListName(), ListChangeListener.class, listener)) {
				notifier.itemsReplaced(listener, (ListChangeEvent) event);
			}
		}
		this.sourceChanged(event.getListName());
	}

	public void fireItemsReplaced(String listName, int index, List<?> newItems, List<?> replacedItems) {
		// New items come before replaced items, the same order as the ListChangeEvent constructor.
		this.fireItemsReplaced(new ListChangeEvent<Object>(this.source, listName, index, newItems, replacedItems));
	}

	public void fireItemReplaced(String listName, int index, Object newItem, Object replacedItem) {
		this.fireItemsReplaced(listName, index, Collections.singletonList(newItem), Collections.singletonList(replacedItem));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void fireListChanged(ListChangeEvent<?> event) {
		ChangeNotifier notifier = this.notifier();
		for (ListChangeListener listener : this.listeners(event.getListName(), ListChangeListener.class)) {
			if (this.hears(event.getListName(), ListChangeListener.class, listener)) {
				notifier.listChanged(listener, (ListChangeEvent) event);
			}
		}
		this.sourceChanged(event.getListName());
	}

	public void fireListChanged(String listName) {
		// The whole-list constructor sets the index to -1 and gives no items.
		this.fireListChanged(new ListChangeEvent<Object>(this.source, listName));
	}


	// ********** state change **********

	public void addStateChangeListener(StateChangeListener listener) {
		// State listeners have no aspect; they are always generic.
		this.addListener(null, StateChangeListener.class, listener);
	}

	public void removeStateChangeListener(StateChangeListener listener) {
		this.removeListener(null, StateChangeListener.class, listener);
	}

	public boolean hasAnyStateChangeListeners() {
		return this.hasAnyListeners(null, StateChangeListener.class);
	}

	public void fireStateChanged(StateChangeEvent event) {
		ChangeNotifier notifier = this.notifier();
		for (StateChangeListener listener : this.listeners(null, StateChangeListener.class)) {
			if (this.hears(null, StateChangeListener.class, listener)) {
				notifier.stateChanged(listener, event);
			}
		}
		// The null aspect name marks a state change for subclasses.
		this.sourceChanged(null);
	}

	public void fireStateChanged() {
		this.fireStateChanged(new StateChangeEvent(this.source));
	}

	@Override
	public String toString() {
		return "ChangeSupport(" + this.source.getClass().getSimpleName() + ")";
	}
}
