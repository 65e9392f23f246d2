package oracle.toplink.workbench.utility;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.events.ChangeSupport;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.events.StateChangeListener;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Base of the models: keeps the listeners in a {@link ChangeSupport} built on
 * first use by {@link #buildChangeSupport()}, fires the change events, and
 * offers helpers that change a collection or list of the model and fire the
 * matching event in one step.
 */
public abstract class AbstractModel implements Model {

	/**
	 * The listeners of this model, built on first use.
	 */
	private ChangeSupport changeSupport;

	/**
	 * Creates a new model.
	 */
	protected AbstractModel() {
		super();
	}

	/**
	 * Builds the change support of this model; subclasses override to
	 * deliver the events differently or to react to every change.
	 */
	protected ChangeSupport buildChangeSupport() {
		return new ChangeSupport(this);
	}

	/**
	 * Returns the change support of this model, building it if needed.
	 */
	protected final synchronized ChangeSupport getChangeSupport() {
		// Built lazily so the model costs no listener storage until needed. The method is
		// synchronized so two threads asking at once still share a single change support.
		if (this.changeSupport == null) {
			// Called here rather than in the constructor so that a subclass override runs after
			// the subclass's own fields are set. The override runs while holding this model's
			// lock.
			this.changeSupport = this.buildChangeSupport();
		}
		return this.changeSupport;
	}


	// ********** listeners **********

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// The listener methods lock on this model, the same lock as getChangeSupport, so adding
		// and removing listeners are serialized with the lazy build.
		this.getChangeSupport().addPropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.getChangeSupport().addPropertyChangeListener(propertyName, listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		this.getChangeSupport().removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.getChangeSupport().removePropertyChangeListener(propertyName, listener);
	}

	public synchronized void addCollectionChangeListener(CollectionChangeListener<?> listener) {
		this.getChangeSupport().addCollectionChangeListener(listener);
	}

	public synchronized void addCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener) {
		this.getChangeSupport().addCollectionChangeListener(collectionName, listener);
	}

	public synchronized void removeCollectionChangeListener(CollectionChangeListener<?> listener) {
		this.getChangeSupport().removeCollectionChangeListener(listener);
	}

	public synchronized void removeCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener) {
		this.getChangeSupport().removeCollectionChangeListener(collectionName, listener);
	}

	public synchronized void addListChangeListener(ListChangeListener<?> listener) {
		this.getChangeSupport().addListChangeListener(listener);
	}

	public synchronized void addListChangeListener(String listName, ListChangeListener<?> listener) {
		this.getChangeSupport().addListChangeListener(listName, listener);
	}

	public synchronized void removeListChangeListener(ListChangeListener<?> listener) {
		this.getChangeSupport().removeListChangeListener(listener);
	}

	public synchronized void removeListChangeListener(String listName, ListChangeListener<?> listener) {
		this.getChangeSupport().removeListChangeListener(listName, listener);
	}

	public synchronized void addStateChangeListener(StateChangeListener listener) {
		this.getChangeSupport().addStateChangeListener(listener);
	}

	public synchronized void removeStateChangeListener(StateChangeListener listener) {
		this.getChangeSupport().removeStateChangeListener(listener);
	}

	/**
	 * Returns whether any listener hears the given property.
	 */
	public boolean hasAnyPropertyChangeListeners(String propertyName) {
		// Not synchronized itself, but getChangeSupport is, so asking builds the change support if
		// it does not exist yet.
		return this.getChangeSupport().hasAnyPropertyChangeListeners(propertyName);
	}

	/**
	 * Returns whether no listener hears the given property.
	 */
	public boolean hasNoPropertyChangeListeners(String propertyName) {
		return ! this.hasAnyPropertyChangeListeners(propertyName);
	}

	/**
	 * Returns whether any listener hears the given collection.
	 */
	public boolean hasAnyCollectionChangeListeners(String collectionName) {
		return this.getChangeSupport().hasAnyCollectionChangeListeners(collectionName);
	}

	/**
	 * Returns whether no listener hears the given collection.
	 */
	public boolean hasNoCollectionChangeListeners(String collectionName) {
		return ! this.hasAnyCollectionChangeListeners(collectionName);
	}

	/**
	 * Returns whether any listener hears the given list.
	 */
	public boolean hasAnyListChangeListeners(String listName) {
		return this.getChangeSupport().hasAnyListChangeListeners(listName);
	}

	/**
	 * Returns whether no listener hears the given list.
	 */
	public boolean hasNoListChangeListeners(String listName) {
		return ! this.hasAnyListChangeListeners(listName);
	}

	/**
	 * Returns whether any listener hears the state changes.
	 */
	public boolean hasAnyStateChangeListeners() {
		return this.getChangeSupport().hasAnyStateChangeListeners();
	}

	/**
	 * Returns whether no listener hears the state changes.
	 */
	public boolean hasNoStateChangeListeners() {
		return ! this.hasAnyStateChangeListeners();
	}


	// ********** firing **********

	protected final void firePropertyChanged(String propertyName, Object oldValue, Object newValue) {
		// Every fire method goes through getChangeSupport, so firing before any listener was added
		// still builds the change support.
		this.getChangeSupport().firePropertyChanged(propertyName, oldValue, newValue);
	}

	protected final void firePropertyChanged(String propertyName, int oldValue, int newValue) {
		this.getChangeSupport().firePropertyChanged(propertyName, oldValue, newValue);
	}

	protected final void firePropertyChanged(String propertyName, boolean oldValue, boolean newValue) {
		this.getChangeSupport().firePropertyChanged(propertyName, oldValue, newValue);
	}

	protected final void fireItemAdded(String collectionName, Object addedItem) {
		this.getChangeSupport().fireItemAdded(collectionName, addedItem);
	}

	protected final void fireItemsAdded(String collectionName, Collection<?> addedItems) {
		this.getChangeSupport().fireItemsAdded(collectionName, addedItems);
	}

	protected final void fireItemRemoved(String collectionName, Object removedItem) {
		this.getChangeSupport().fireItemRemoved(collectionName, removedItem);
	}

	protected final void fireItemsRemoved(String collectionName, Collection<?> removedItems) {
		this.getChangeSupport().fireItemsRemoved(collectionName, removedItems);
	}

	protected final void fireCollectionChanged(String collectionName) {
		this.getChangeSupport().fireCollectionChanged(collectionName);
	}

	protected final void fireItemAdded(String listName, int index, Object addedItem) {
		this.getChangeSupport().fireItemAdded(listName, index, addedItem);
	}

	protected final void fireItemsAdded(String listName, int index, List<?> addedItems) {
		this.getChangeSupport().fireItemsAdded(listName, index, addedItems);
	}

	protected final void fireItemRemoved(String listName, int index, Object removedItem) {
		this.getChangeSupport().fireItemRemoved(listName, index, removedItem);
	}

	protected final void fireItemsRemoved(String listName, int index, List<?> removedItems) {
		this.getChangeSupport().fireItemsRemoved(listName, index, removedItems);
	}

	protected final void fireItemReplaced(String listName, int index, Object newItem, Object replacedItem) {
		this.getChangeSupport().fireItemReplaced(listName, index, newItem, replacedItem);
	}

	protected final void fireItemsReplaced(String listName, int index, List<?> newItems, List<?> replacedItems) {
		this.getChangeSupport().fireItemsReplaced(listName, index, newItems, replacedItems);
	}

	protected final void fireListChanged(String listName) {
		this.getChangeSupport().fireListChanged(listName);
	}

	protected final void fireStateChanged() {
		this.getChangeSupport().fireStateChanged();
	}


	// ********** collections **********

	/**
	 * Adds the given item to the given collection and, if the collection
	 * changed, fires an "item added" event; returns whether it changed.
	 */
	protected <E> boolean addItemToCollection(E item, Collection<E> collection, String collectionName) {
		// Relies on the return value of add. Adding an item a set already holds returns false and
		// fires no event.
		if (collection.add(item)) {
			this.fireItemAdded(collectionName, item);
			return true;
		}
		return false;
	}

	/**
	 * Adds the given items to the given collection and fires an "items added"
	 * event for those that changed it; returns whether it changed.
	 */
	protected <E> boolean addItemsToCollection(Iterator<? extends E> items, Collection<E> collection, String collectionName) {
		// Only the items that changed the collection go into the event. Given a set holding "a"
		// and the items "a", "b", "b", the event lists just "b". A list would take all three.
		List<E> addedItems = new ArrayList<E>();
		while (items.hasNext()) {
			E item = items.next();
			if (collection.add(item)) {
				addedItems.add(item);
			}
		}
		// An empty iterator, or one whose items all failed to change the collection, fires
		// nothing.
		if (addedItems.isEmpty()) {
			return false;
		}
		this.fireItemsAdded(collectionName, addedItems);
		return true;
	}

	/**
	 * Adds the given items to the given collection and fires an "items added"
	 * event for those that changed it; returns whether it changed.
	 */
	protected <E> boolean addItemsToCollection(Collection<? extends E> items, Collection<E> collection, String collectionName) {
		return this.addItemsToCollection(items.iterator(), collection, collectionName);
	}

	/**
	 * Removes the given item from the given collection and, if it was there,
	 * fires an "item removed" event; returns whether it was there.
	 */
	protected boolean removeItemFromCollection(Object item, Collection<?> collection, String collectionName) {
		// Collection.remove takes out one occurrence, so a list or bag holding the item twice
		// still holds it once afterwards.
		if (collection.remove(item)) {
			this.fireItemRemoved(collectionName, item);
			return true;
		}
		return false;
	}

	/**
	 * Removes the given items from the given collection and fires an "items
	 * removed" event for those that were there; returns whether any was.
	 */
	protected boolean removeItemsFromCollection(Iterator<?> items, Collection<?> collection, String collectionName) {
		List<Object> removedItems = new ArrayList<Object>();
		while (items.hasNext()) {
			Object item = items.next();
			// Each item given removes at most one occurrence. An item given twice can remove two
			// occurrences and then appears twice in the event.
			if (collection.remove(item)) {
				removedItems.add(item);
			}
		}
		if (removedItems.isEmpty()) {
			return false;
		}
		this.fireItemsRemoved(collectionName, removedItems);
		return true;
	}

	/**
	 * Removes the given items from the given collection and fires an "items
	 * removed" event for those that were there; returns whether any was.
	 */
	protected boolean removeItemsFromCollection(Collection<?> items, Collection<?> collection, String collectionName) {
		return this.removeItemsFromCollection(items.iterator(), collection, collectionName);
	}

	/**
	 * Empties the given collection and, if it held anything, fires an "items
	 * removed" event with its former items; returns whether it held anything.
	 */
	protected boolean clearCollection(Collection<?> collection, String collectionName) {
		if (collection.isEmpty()) {
			return false;
		}
		// Copied before clearing because the event must carry the former items and clear empties
		// the collection.
		List<Object> removedItems = new ArrayList<Object>(collection);
		collection.clear();
		this.fireItemsRemoved(collectionName, removedItems);
		return true;
	}


	// ********** lists **********

	/**
	 * Adds the given item at the end of the given list and fires an "item
	 * added" event.
	 */
	protected <E> void addItemToList(E item, List<E> list, String listName) {
		// The size is read before inserting, so the event reports the new item's index. A list of
		// 3 gets its item at index 3.
		this.addItemToList(list.size(), item, list, listName);
	}

	/**
	 * Inserts the given item at the given index of the given list and fires
	 * an "item added" event.
	 */
	protected <E> void addItemToList(int index, E item, List<E> list, String listName) {
		// An index out of range throws here, before any event is fired.
		list.add(index, item);
		this.fireItemAdded(listName, index, item);
	}

	/**
	 * Adds the given items at the end of the given list and fires an "items
	 * added" event.
	 */
	protected <E> void addItemsToList(List<? extends E> items, List<E> list, String listName) {
		this.addItemsToList(list.size(), items, list, listName);
	}

	/**
	 * Inserts the given items at the given index of the given list and fires
	 * an "items added" event.
	 */
	protected <E> void addItemsToList(int index, List<? extends E> items, List<E> list, String listName) {
		// addAll returns false for empty items, so no event is fired. The event gets the caller's
		// items list itself.
		if (list.addAll(index, items)) {
			this.fireItemsAdded(listName, index, items);
		}
	}

	/**
	 * Removes the item at the given index of the given list, fires an "item
	 * removed" event and returns the item.
	 */
	protected <E> E removeItemFromList(int index, List<E> list, String listName) {
		// Removing first means an invalid index throws before an event is fired. The event reports
		// the index the item had.
		E item = list.remove(index);
		this.fireItemRemoved(listName, index, item);
		return item;
	}

	/**
	 * Removes the given item from the given list and, if it was there, fires
	 * an "item removed" event; returns its former index, or -1.
	 */
	protected int removeItemFromList(Object item, List<?> list, String listName) {
		// Only the first occurrence is found and removed, compared with equals.
		int index = list.indexOf(item);
		if (index != -1) {
			// The index is an int, so this calls the index overload. To remove an Integer by
			// value, callers must pass it typed as Object; a plain int argument selects removal by
			// index.
			this.removeItemFromList(index, list, listName);
		}
		return index;
	}

	/**
	 * Replaces the first occurrence of the given old item of the given list
	 * with the given new item, fires an "item replaced" event and returns the
	 * replaced item.
	 *
	 * @exception IllegalArgumentException if the old item is not in the list
	 */
	protected <E> E replaceItemInList(E oldItem, E newItem, List<E> list, String listName) {
		// Only the first occurrence is replaced, compared with equals.
		int index = list.indexOf(oldItem);
		if (index == -1) {
			throw new IllegalArgumentException("not in the list: " + oldItem);
		}
		// The event reports the instance that was in the list, which equals oldItem but may be a
		// different object.
		E replacedItem = list.set(index, newItem);
		this.fireItemReplaced(listName, index, newItem, replacedItem);
		return replacedItem;
	}

	/**
	 * Empties the given list and, if it held anything, fires an "items
	 * removed" event with its former items.
	 */
	protected void clearList(List<?> list, String listName) {
		if (list.isEmpty()) {
			return;
		}
		// Copied before clearing so the event can carry the former items.
		List<Object> removedItems = new ArrayList<Object>(list);
		list.clear();
		// Index 0 because the removed run starts at the front of the list.
		this.fireItemsRemoved(listName, 0, removedItems);
	}


	// ********** values **********

	/**
	 * Returns whether the given attribute values differ.
	 */
	protected final boolean attributeValueHasChanged(Object oldValue, Object newValue) {
		// Compares with equals, and a null-to-null change counts as unchanged.
		return CollectionTools.valuesAreDifferent(oldValue, newValue);
	}

	/**
	 * Returns whether the given values are equal; two <code>null</code>s are equal.
	 */
	protected static boolean valuesAreEqual(Object value1, Object value2) {
		return CollectionTools.valuesAreEqual(value1, value2);
	}

	/**
	 * Returns whether the given values differ.
	 */
	protected static boolean valuesAreDifferent(Object value1, Object value2) {
		return CollectionTools.valuesAreDifferent(value1, value2);
	}

	/**
	 * Appends details of this model to its <code>toString()</code>; does
	 * nothing by default.
	 */
	public void toString(StringBuilder sb) {
		// do nothing
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		this.toString(sb);
		// The builder form is filled first, so subclasses add details by overriding
		// toString(StringBuilder) rather than this method.
		return StringTools.buildToStringFor(this, sb);
	}
}
