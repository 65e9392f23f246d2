package oracle.toplink.workbench.framework.resources;

/**
 * Thrown by a <code>ResourceRepository</code> when none of its bundles holds
 * the requested key. Callers often catch it to fall back on the raw key.
 */
public final class MissingStringException
	extends RuntimeException
{
	private final String key;

	private static final long serialVersionUID = 1L;

	public MissingStringException(String key) {
		super("Missing string for key: " + key);
		this.key = key;
	}

	/**
	 * Return the key that could not be found.
	 */
	public String getKey() {
		return this.key;
	}

}
