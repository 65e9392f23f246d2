package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A column of a table, view or synonym.
 */
public interface ExternalColumn {

	String getName();

	/**
	 * Return the name of the column's type as the database gives it, e.g. "VARCHAR2".
	 */
	String getTypeName();

	/**
	 * Return the column's size (length or precision); 0 when the type has none.
	 */
	int getSize();

	/**
	 * Return the column's scale (digits after the decimal point); 0 when the type has none.
	 */
	int getScale();

	boolean isNullable();

	boolean isPrimaryKey();

	boolean isUnique();

}
