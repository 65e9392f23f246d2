/*
 * Stand-in for oracle.toplink.internal.helper.DatabaseTable (the persistence runtime, not available
 * here): hands on to the served EclipseLink type org.eclipse.persistence.internal.helper.DatabaseTable.
 */
package oracle.toplink.internal.helper;

public class DatabaseTable extends org.eclipse.persistence.internal.helper.DatabaseTable {

	public DatabaseTable() {
		super();
	}

	public DatabaseTable(String name) {
		super(name);
	}

	/** Returns the given table as this type: the same object when it already is one, else a copy (null stays null). */
	public static DatabaseTable from(org.eclipse.persistence.internal.helper.DatabaseTable table) {
		if (table == null || table instanceof DatabaseTable) {
			return (DatabaseTable) table;
		}
		DatabaseTable copy = new DatabaseTable(table.getName());
		copy.setTableQualifier(table.getTableQualifier());
		return copy;
	}
}
