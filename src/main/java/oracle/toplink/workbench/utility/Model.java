package oracle.toplink.workbench.utility;

import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.events.StateChangeListener;

/**
 * An object whose changes can be listened to: changes of its properties, of
 * its named collections and lists, and of its state as a whole. A listener
 * added with an aspect name hears only that aspect; one added without a name
 * hears all the changes of its kind.
 */
public interface Model {

	/**
	 * The listener type here is java.beans.PropertyChangeListener, not the generic
	 * PropertyChangeListener of this package.
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * The wildcard lets listeners of any element type be added and removed.
	 */
	void addCollectionChangeListener(CollectionChangeListener<?> listener);

	void addCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener);

	void removeCollectionChangeListener(CollectionChangeListener<?> listener);

	void removeCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener);

	void addListChangeListener(ListChangeListener<?> listener);

	void addListChangeListener(String listName, ListChangeListener<?> listener);

	void removeListChangeListener(ListChangeListener<?> listener);

	void removeListChangeListener(String listName, ListChangeListener<?> listener);

	/**
	 * State listeners take no aspect name, so each one hears every state change of the model.
	 */
	void addStateChangeListener(StateChangeListener listener);

	void removeStateChangeListener(StateChangeListener listener);
}
