/*
 * Models a database table as a relation that reports itself as a table; views and synonyms extend
 * it but report false. Columns and foreign-key references are refreshed by handing an external
 * table's columns or foreign keys to the relation's refresh methods.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;

/**
 * A table of the database.
 */
public class MWTable extends MWRelation {

	MWTable(MWDatabase database, String catalog, String schema, String shortName) {
		this(database, catalog, schema, shortName, false);
	}

	MWTable(MWDatabase database, String catalog, String schema, String shortName, boolean transientFlag) {
		super(database, catalog, schema, shortName, transientFlag);
	}

	@Override
	public boolean isTable() {
		return true;
	}

	public void refreshColumns(ExternalTable externalTable) {
		this.refreshColumns(externalTable.getColumns());
	}

	public void refreshReferences(ExternalTable externalTable) {
		this.refreshReferences(externalTable.getForeignKeys());
	}

}
