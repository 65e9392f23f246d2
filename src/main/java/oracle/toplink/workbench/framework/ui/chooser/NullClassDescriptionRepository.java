/*
 * Provides a shared do-nothing class description repository with no class or package-info
 * descriptions, empty display strings and no icon keys for any location.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Return a empty description for any location.
 *
 * This is a singleton.
 */
public final class NullClassDescriptionRepository
	implements ClassDescriptionRepository<Object>
{
	private static ClassDescriptionRepository<Object> INSTANCE;

	/**
	 * Return the singleton. 
	 */
	public static synchronized <T> ClassDescriptionRepository<T> instance() {
		// The instance is created on first call; the method is synchronized, so concurrent first
		// calls still share one instance, which is returned cast to the caller's type parameter.
		if (INSTANCE == null) {
			INSTANCE = new NullClassDescriptionRepository();
		}
		return (ClassDescriptionRepository<T>) INSTANCE;
	}

	/**
	 * Ensure the singleton usage.
	 */
	private NullClassDescriptionRepository() {
		super();
	}

	/**
	 * Returns an immutable empty map, so callers find no locations to list.
	 */
	public Map<URL, Collection<Object>> classDescriptions() {
		return Collections.emptyMap();
	}

	public String displayString() {
		return "";
	}

	public String displayString(URL location) {
		return "";
	}

	public String iconKey() {
		return null;
	}

	public String iconKey(URL location) {
		return null;
	}

	public Map<URL, Collection<Object>> packageInfoDescriptions() {
		return Collections.emptyMap();
	}

}
