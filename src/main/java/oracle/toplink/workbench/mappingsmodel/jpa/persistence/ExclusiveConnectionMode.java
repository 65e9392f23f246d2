/*
 * Names three exclusive connection modes, each carrying a capitalized string key that toString()
 * returns.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

public enum ExclusiveConnectionMode
{
	ALWAYS("Always"), ISOLATED("Isolated"), TRANSACTIONAL("Transactional");

	private String key;

	ExclusiveConnectionMode(final String key) {
		this.key = key;
	}

	/**
	 * Compares keys, not constant names, so "Always" resolves to ALWAYS while "ALWAYS" returns
	 * null.
	 */
	static ExclusiveConnectionMode value(final String key) {
		if (key != null) {
			for (ExclusiveConnectionMode constant : values()) {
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
