package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A pair of a foreign key: the source column and the target column it refers to.
 */
public interface ExternalForeignKeyColumnPair {

	/**
	 * The source column lies in the key's table, the target column in getTargetTable().
	 */
	ExternalColumn getSourceColumn();

	ExternalColumn getTargetColumn();
}
