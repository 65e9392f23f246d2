package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.utility.AbstractModel;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.events.StateChangeListener;

/**
 * Base of the models that follow another model: they listen to their source
 * only while they have listeners of their own. The first listener engages the
 * source ({@link #engageModel()}), the removal of the last one disengages it
 * ({@link #disengageModel()}), so a model nobody looks at holds no listener on
 * its source and can be garbage-collected with it.
 */
public abstract class ChangeListeningModel
	extends AbstractModel
{
	/**
	 * Subclasses decide in hasListeners() which listeners count. Engaging and disengaging follow
	 * only the change between none and some.
	 */
	protected ChangeListeningModel() {
		super();
	}

	/**
	 * Returns whether this model currently has listeners on its value.
	 */
	protected abstract boolean hasListeners();

	/**
	 * Starts listening to the source.
	 */
	protected abstract void engageModel();

	/**
	 * Stops listening to the source.
	 */
	protected abstract void disengageModel();

	/**
	 * Returns whether this model listens to its source.
	 */
	protected boolean isEngaged() {
		// Engagement is never stored. It is read from the listener count, so engageModel() and
		// disengageModel() must keep the source in step with it.
		return this.hasListeners();
	}

	/**
	 * Engages only on the move from no listeners to some. Later listeners find the source already
	 * engaged.
	 */
	private void listenerAdded(boolean hadListeners) {
		if ( ! hadListeners && this.hasListeners()) {
			this.engageModel();
		}
	}

	/**
	 * Disengages only when the last counted listener goes. Removing an unknown listener leaves the
	 * count as it was, so nothing happens.
	 */
	private void listenerRemoved(boolean hadListeners) {
		if (hadListeners && ! this.hasListeners()) {
			this.disengageModel();
		}
	}


	// ********** listener registration **********

	@Override
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// Read before the add, so the move from none to some can be seen. Synchronized, so two
		// adds cannot both see "none".
		boolean had = this.hasListeners();
		super.addPropertyChangeListener(listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		boolean had = this.hasListeners();
		super.addPropertyChangeListener(propertyName, listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		boolean had = this.hasListeners();
		super.removePropertyChangeListener(listener);
		this.listenerRemoved(had);
	}

	@Override
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		boolean had = this.hasListeners();
		super.removePropertyChangeListener(propertyName, listener);
		this.listenerRemoved(had);
	}

	@Override
	public synchronized void addListChangeListener(ListChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.addListChangeListener(listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void addListChangeListener(String listName, ListChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.addListChangeListener(listName, listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void removeListChangeListener(ListChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.removeListChangeListener(listener);
		this.listenerRemoved(had);
	}

	@Override
	public synchronized void removeListChangeListener(String listName, ListChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.removeListChangeListener(listName, listener);
		this.listenerRemoved(had);
	}

	@Override
	public synchronized void addCollectionChangeListener(CollectionChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.addCollectionChangeListener(listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void addCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.addCollectionChangeListener(collectionName, listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void removeCollectionChangeListener(CollectionChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.removeCollectionChangeListener(listener);
		this.listenerRemoved(had);
	}

	@Override
	public synchronized void removeCollectionChangeListener(String collectionName, CollectionChangeListener<?> listener) {
		boolean had = this.hasListeners();
		super.removeCollectionChangeListener(collectionName, listener);
		this.listenerRemoved(had);
	}

	@Override
	public synchronized void addStateChangeListener(StateChangeListener listener) {
		boolean had = this.hasListeners();
		super.addStateChangeListener(listener);
		this.listenerAdded(had);
	}

	@Override
	public synchronized void removeStateChangeListener(StateChangeListener listener) {
		boolean had = this.hasListeners();
		super.removeStateChangeListener(listener);
		this.listenerRemoved(had);
	}
}
