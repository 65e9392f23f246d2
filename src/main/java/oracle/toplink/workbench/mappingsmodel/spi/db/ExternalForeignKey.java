package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A foreign key constraint of a table.
 */
public interface ExternalForeignKey {

	String getName();

	/**
	 * Return the table the key refers to.
	 */
	ExternalTable getTargetTable();

	/**
	 * One pair per key column, so a composite key has several pairs.
	 */
	ExternalForeignKeyColumnPair[] getColumnPairs();

}
