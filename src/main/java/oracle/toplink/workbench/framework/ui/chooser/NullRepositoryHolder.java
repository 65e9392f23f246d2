package oracle.toplink.workbench.framework.ui.chooser;

import oracle.toplink.workbench.utility.filters.NullFilter;

/**
 * This sub-class has no special behavior; it simply has minimal functionality.
 *
 * This is a shared singleton.
 */
final class NullRepositoryHolder
	extends RepositoryHolder<Object>
{
	/**
	 * A single shared instance, created lazily under the class lock.
	 */
	private static RepositoryHolder<Object> INSTANCE;

	/**
	 * Return the singleton. 
	 */
	static synchronized <T> RepositoryHolder<T> instance() {
		if (INSTANCE == null) {
			INSTANCE = new NullRepositoryHolder();
		}
		return (RepositoryHolder<T>) INSTANCE;
	}

	NullRepositoryHolder() {
		// The constructor passes null where other holders pass a real value, and uses its own
		// class name as the identifier. Every description lookup comes back empty.
		super(null, NullRepositoryHolder.class.getName(),
				NullClassDescriptionRepository.instance(),
				NullFilter.instance(),
				new ClassNameFilter());
	}

}
