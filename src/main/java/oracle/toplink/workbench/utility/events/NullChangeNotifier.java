package oracle.toplink.workbench.utility.events;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Delivers no event at all; used where changes must go unheard. A single
 * shared instance serves everyone.
 */
public final class NullChangeNotifier implements ChangeNotifier {

	/**
	 * The notifier holds no state, so a single instance can be shared.
	 */
	private static final NullChangeNotifier INSTANCE = new NullChangeNotifier();

	/**
	 * Returns the shared instance.
	 */
	public static ChangeNotifier instance() {
		return INSTANCE;
	}

	/**
	 * The constructor is private, so instance() is the only way to get a notifier.
	 */
	private NullChangeNotifier() {
		super();
	}

	/**
	 * Events are dropped here, but ChangeSupport still calls sourceChanged after each fire, so a
	 * subclass using this notifier still reacts to changes.
	 */
	public void stateChanged(StateChangeListener listener, StateChangeEvent event) {
		// do nothing
	}

	public void propertyChange(PropertyChangeListener listener, PropertyChangeEvent event) {
		// do nothing
	}

	public <E> void itemsAdded(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event) {
		// do nothing
	}

	public <E> void itemsRemoved(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event) {
		// do nothing
	}

	public <E> void collectionChanged(CollectionChangeListener<E> listener, CollectionChangeEvent<E> event) {
		// do nothing
	}

	public <E> void itemsAdded(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		// do nothing
	}

	public <E> void itemsRemoved(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		// do nothing
	}

	public <E> void itemsReplaced(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		// do nothing
	}

	public <E> void listChanged(ListChangeListener<E> listener, ListChangeEvent<E> event) {
		// do nothing
	}

	@Override
	public String toString() {
		return "NullChangeNotifier";
	}
}
