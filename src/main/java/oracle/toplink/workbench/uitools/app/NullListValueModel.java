/*
 * Stands for a list value model with no items: its list iterator yields nothing, its size is zero,
 * and engaging or disengaging does nothing.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.Collections;
import java.util.ListIterator;

/**
 * A <code>ListValueModel</code> that is always empty.
 */
public final class NullListValueModel
	extends AbstractListValueModel<Object>
{
	private static NullListValueModel INSTANCE;

	/**
	 * Returns the singleton.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> ListValueModel<T> instance() {
		// Built lazily on the first call; the method is synchronized so concurrent first calls
		// share one instance.
		if (INSTANCE == null) {
			INSTANCE = new NullListValueModel();
		}
		return (ListValueModel<T>) (ListValueModel<?>) INSTANCE;
	}

	private NullListValueModel() {
		super();
	}

	public ListIterator<Object> getValue() {
		return Collections.emptyList().listIterator();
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
		return "NullListValueModel";
	}
}
