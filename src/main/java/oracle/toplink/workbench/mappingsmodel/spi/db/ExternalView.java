package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A view of a database; it has columns like a table, and no foreign keys of its own.
 */
public interface ExternalView extends ExternalTable {
	// a view is read like a table
}
