package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A relation (table, view or synonym) of a database: something with columns.
 */
public interface ExternalRelation extends ExternalDBObject {
	// the columns are given by the sub-interfaces
}
