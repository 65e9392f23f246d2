/*
 * Lists the DDL output targets, each carrying a lowercase string key that toString() and getKey()
 * return.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

public enum DDLOutputMode
{
	BOTH("both"),
	DATABASE("database"),
	NONE("none"),
	SQL_SCRIPT("sql-script");

	private String key;

	DDLOutputMode(final String key) {
		this.key = key;
	}

	/**
	 * The match is case-sensitive, so "Both" or null gives null.
	 */
	static DDLOutputMode value(final String key) {
		if (key != null) {
			for (DDLOutputMode constant : values()) {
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
