package oracle.toplink.workbench.utility.events;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Delivers change events to listeners: at once, on another thread, or not at
 * all. A {@link ChangeSupport} asks its notifier to deliver each event to
 * each listener.
 */
public interface ChangeNotifier {

	/**
	 * Each method delivers one event to one listener. ChangeSupport has already picked the
	 * listener and checked that it still hears. An implementation may deliver at once, later, or
	 * never.
	 */
	void stateChanged(StateChangeListener listener, StateChangeEvent event);

	void propertyChange(PropertyChangeListener listener, PropertyChangeEvent event);

	<E> void itemsAdded(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event);

	<E> void itemsRemoved(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event);

	<E> void collectionChanged(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event);

	<E> void itemsAdded(ListChangeListener<E> listener, ListChangeEvent<E> event);

	<E> void itemsRemoved(ListChangeListener<E> listener, ListChangeEvent<E> event);

	<E> void itemsReplaced(ListChangeListener<E> listener, ListChangeEvent<E> event);

	<E> void listChanged(ListChangeListener<E> listener, ListChangeEvent<E> event);
}
