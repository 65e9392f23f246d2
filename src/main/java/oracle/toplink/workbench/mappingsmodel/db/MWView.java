package oracle.toplink.workbench.mappingsmodel.db;

/**
 * A view of the database; it is read and mapped like a table.
 */
public final class MWView extends MWTable {

	MWView(MWDatabase database, String catalog, String schema, String shortName) {
		this(database, catalog, schema, shortName, false);
	}

	MWView(MWDatabase database, String catalog, String schema, String shortName, boolean transientFlag) {
		super(database, catalog, schema, shortName, transientFlag);
	}

	@Override
	public boolean isTable() {
		// Extends MWTable but reports itself as a view, not a table; isSynonym stays false.
		return false;
	}

	@Override
	public boolean isView() {
		return true;
	}

}
