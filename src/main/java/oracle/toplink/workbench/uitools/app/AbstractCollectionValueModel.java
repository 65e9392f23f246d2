package oracle.toplink.workbench.uitools.app;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base of the collection value models that derive their items from another
 * model: they listen to it only while they have collection listeners of
 * their own, and they are read-only unless a subclass says otherwise.
 *
 * @param <T> The type of the items
 */
public abstract class AbstractCollectionValueModel<T>
	extends ChangeListeningModel
	implements CollectionValueModel<T>
{
	protected AbstractCollectionValueModel() {
		super();
	}

	@Override
	protected boolean hasListeners() {
		// Only collection listeners on VALUE engage the model. Property listeners alone don't
		// start the listening.
		return this.hasAnyCollectionChangeListeners(VALUE);
	}

	public int size() {
		// Counting walks the whole iterator, so each call costs one step per item.
		int size = 0;
		for (Iterator<T> iter = this.getValue(); iter.hasNext(); ) {
			iter.next();
			size++;
		}
		return size;
	}

	public void addItem(T item) {
		// Derived collections are read-only unless a subclass overrides these methods.
		throw new UnsupportedOperationException();
	}

	public void addItems(Collection<? extends T> items) {
		throw new UnsupportedOperationException();
	}

	public void removeItem(T item) {
		throw new UnsupportedOperationException();
	}

	public void removeItems(Collection<? extends T> items) {
		throw new UnsupportedOperationException();
	}
}
