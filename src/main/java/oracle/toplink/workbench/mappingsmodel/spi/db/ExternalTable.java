package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A table of a database: its columns and its foreign keys.
 */
public interface ExternalTable extends ExternalRelation {

	/**
	 * Return the table's columns, in the table's order.
	 */
	ExternalColumn[] getColumns();

	/**
	 * Return the table's foreign key constraints.
	 */
	ExternalForeignKey[] getForeignKeys();

}
