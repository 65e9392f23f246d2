/*
 * Enumerates three flush clear-cache settings whose keys equal their constant names.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

public enum FlushClearCache
{
	Merge("Merge"),
	Drop("Drop"),
	DropInvalidate("DropInvalidate");

	private String key;

	FlushClearCache(final String key) {
		this.key = key;
	}

	/**
	 * Uses exact equals on the key; a null or unrecognized key returns null rather than throwing.
	 */
	static FlushClearCache value(final String key) {
		if (key != null) {
			for (FlushClearCache constant : values()) {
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
