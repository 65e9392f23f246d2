package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * An object of a database schema: a table, view, synonym or sequence.
 */
public interface ExternalDBObject {

	/**
	 * Return the catalog holding the object; null when the database has no catalogs.
	 */
	String getCatalogName();

	/**
	 * Return the schema holding the object; null when the database has no schemas.
	 */
	String getSchemaName();

	/**
	 * Return the object's unqualified name.
	 */
	String getName();

	/**
	 * Return the name qualified with the catalog and schema, e.g. "SCOTT.EMP".
	 */
	String getQualifiedName();

	/**
	 * Return a description of the object for the user (e.g. its type).
	 */
	String getAdditionalInfo();

}
