/*
 * Forwards each event unchanged to the one listener passed in by calling that listener's matching
 * method directly, so the listener's code runs inside the firing call and any exception it throws
 * reaches the firer. The object holds no state, so callers reach it only through instance().
 */
package oracle.toplink.workbench.utility.events;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Delivers each event to the listener at once, on the thread that fired it;
 * a single shared instance serves everyone.
 */
public final class DefaultChangeNotifier implements ChangeNotifier {

	/**
	 * Built eagerly when the class initializes, so instance() needs no lock or null check to hand
	 * it out.
	 */
	private static final DefaultChangeNotifier INSTANCE = new DefaultChangeNotifier();

	/**
	 * Returns the shared instance.
	 */
	public static ChangeNotifier instance() {
		return INSTANCE;
	}

	/**
	 * Private so that INSTANCE stays the only object of this class.
	 */
	private DefaultChangeNotifier() {
		super();
	}

	public void stateChanged(StateChangeListener listener, StateChangeEvent event) {
		listener.stateChanged(event);
	}

	public void propertyChange(PropertyChangeListener listener, PropertyChangeEvent event) {
		listener.propertyChange(event);
	}

	/**
	 * The itemsAdded and itemsRemoved overloads for collections and lists are chosen at compile
	 * time by the listener and event types passed in.
	 */
	public <E> void itemsAdded(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event) {
		listener.itemsAdded(event);
	}

	public <E> void itemsRemoved(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event) {
		listener.itemsRemoved(event);
	}

	public <E> void collectionChanged(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event) {
		listener.collectionChanged(event);
	}

	public <E> void itemsAdded(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		listener.itemsAdded(event);
	}

	public <E> void itemsRemoved(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		listener.itemsRemoved(event);
	}

	public <E> void itemsReplaced(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		listener.itemsReplaced(event);
	}

	public <E> void listChanged(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		listener.listChanged(event);
	}

	@Override
	public String toString() {
		return "DefaultChangeNotifier";
	}
}
