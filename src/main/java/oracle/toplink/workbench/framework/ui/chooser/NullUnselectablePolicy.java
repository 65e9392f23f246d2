package oracle.toplink.workbench.framework.ui.chooser;

/**
 * A policy that reports every item as unselectable.
 *
 * This is a shared singleton.
 */
public final class NullUnselectablePolicy
	implements UnselectablePolicy<Object>
{
	/**
	 * A single shared instance, created lazily under the class lock.
	 */
	private static UnselectablePolicy<Object> INSTANCE;

	/**
	 * Return the singleton. 
	 */
	public static synchronized <T> UnselectablePolicy<T> instance() {
		if (INSTANCE == null) {
			INSTANCE = new NullUnselectablePolicy();
		}
		return (UnselectablePolicy<T>) INSTANCE;
	}

	NullUnselectablePolicy() {
		super();
	}

	/**
	 * Always returns true, whatever the item, so with this policy nothing is ever selectable.
	 */
	public boolean classIsUnselectable(Object item) {
		return true;
	}

}
