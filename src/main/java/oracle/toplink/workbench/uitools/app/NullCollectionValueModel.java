/*
 * Stands for a collection value model with no items: its iterator yields nothing, its size is
 * zero, and engaging or disengaging listeners does nothing since no source is watched.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.Collections;
import java.util.Iterator;

/**
 * A <code>CollectionValueModel</code> that is always empty.
 */
public final class NullCollectionValueModel
	extends AbstractCollectionValueModel<Object>
{
	private static NullCollectionValueModel INSTANCE;

	/**
	 * Returns the singleton.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> CollectionValueModel<T> instance() {
		if (INSTANCE == null) {
			INSTANCE = new NullCollectionValueModel();
		}
		// Casting through the wildcard lets the one instance serve as a model of any item type,
		// which holds because it never yields an item.
		return (CollectionValueModel<T>) (CollectionValueModel<?>) INSTANCE;
	}

	private NullCollectionValueModel() {
		super();
	}

	public Iterator<Object> getValue() {
		return Collections.emptyList().iterator();
	}

	@Override
	public int size() {
		return 0;
	}

	@Override
	protected void engageModel() {
		// nothing changes
	}

	@Override
	protected void disengageModel() {
		// nothing changes
	}

	@Override
	public String toString() {
		return "NullCollectionValueModel";
	}
}
