package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

// The key is the value written to the cache type property, like
// Full, SoftWeak, Weak, NONE, etc
public enum CacheType
{
	FULL("Full"),
	HARD_WEAK("HardWeak"),
	NONE("NONE"),
	SOFT("Soft"),
	SOFT_WEAK("SoftWeak"),
	WEAK("Weak");

	private String key;

	CacheType(final String key) {
		this.key = key;
	}

	/**
	 * Looks up by the written key, not the constant name, so "SoftWeak" finds SOFT_WEAK but
	 * "SOFT_WEAK" returns null; null input also returns null.
	 */
	static CacheType value(final String key) {
		if (key != null) {
			for (CacheType constant : values()) {
				if (constant.key.equals(key)) {
					return constant;
				}
			}
		}
		return null;
	}

	String getKey() {
		return this.key;
	}

	@Override
	public String toString() {
		return this.key;
	}
}
