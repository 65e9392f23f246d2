/*
 * Pairs each DDL generation choice with its string key. value() finds a constant by exact key
 * match and returns null for a null or unknown key.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

public enum DDLGenerationType
{
	CREATE_TABLES("create-tables"), DROP_AND_CREATE_TABLES("drop-and-create-tables"), NONE("none");

	private String key;

	DDLGenerationType(final String key) {
		this.key = key;
	}

	static DDLGenerationType value(final String key) {
		if (key != null) {
			for (DDLGenerationType constant : values()) {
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
		// Printing a constant gives its key, for example "create-tables", not the constant name.
		return this.key;
	}
}
