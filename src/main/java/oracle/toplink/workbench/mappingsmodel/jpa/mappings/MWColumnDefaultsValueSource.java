/*
 * Supplies the default column for a column mapping: the column whose name matches the mapping
 * name. It searches the entity's mappable columns ignoring case, then falls back to any column
 * with that name in the primary table.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;

final class MWColumnDefaultsValueSource 
	extends DefaultsValueSource<MWColumn> 
{
	
	private final MWColumnMapping columnMapping;
	
	MWColumnDefaultsValueSource(MWColumnMapping mapping) {
		this.columnMapping = mapping;
	}

	@Override
	public MWColumn getValue() {
		// The default column name is the mapping's own name, for example mapping "salary" looks
		// for column "salary".
		String defaultsColumnName = this.columnMapping.getName();
		MWColumn column = this.columnMapping.getParent().mappableColumnNamedIgnoreCase(defaultsColumnName);
		MWRelation primaryTable = this.columnMapping.getParent().getPrimaryTable();
		// The fallback is skipped when the entity has no primary table, so the result is null.
		if (column == null && primaryTable != null){
			column = primaryTable.anyColumnNamed(defaultsColumnName);
		}
		return column;
	}
}
