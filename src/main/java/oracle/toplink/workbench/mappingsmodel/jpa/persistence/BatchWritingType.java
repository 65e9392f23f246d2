/*
 * Maps a string to the constant whose name matches it exactly; a null or unmatched string yields
 * null.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

public enum BatchWritingType
{
	BUFFERED, JDBC, ORACLE_JDBC;

	static BatchWritingType value(final String key) {
		if (key != null) {
			for (BatchWritingType constant : values()) {
				if (constant.name().equals(key)) {
					return constant;
				}
			}
		}
		return null;
	}
}
