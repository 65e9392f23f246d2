/*
 * Reads and writes a column mapping's column through the column element of its external ORM form.
 * Set creates, renames or clears that element and writes the table only when it is not the
 * entity's primary table. Get resolves the stored table and name back to a column. getExternalForm
 * and createExternalForm tie this source to the mapping's existing ORM declaration or a new one
 * from addORMDeclaration.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWColumnORMValueSource
	extends ORMAutoCreateValueSource<MWColumn,ExternalVersionMapping>
{
	private final MWColumnMapping columnMapping;
	
	MWColumnORMValueSource(MWColumnMapping mapping){
		this.columnMapping = mapping;
	}
	
	@Override
	public void setValue(MWColumn mwColumn, ExternalVersionMapping exForm) {
		ExternalEntityColumn exColumn = exForm.getColumn();
		if (mwColumn == null){
			// Clearing happens only when a column element exists; setting null on a form without
			// one changes nothing.
			if (exColumn !=null){
				exForm.setColumn(null); 
			}
		}else{
			// A missing element is created from the column name and then read back, so the table
			// logic below always has an element to update.
			if (exColumn == null){
				exForm.setColumn(mwColumn.getName());
				exColumn = exForm.getColumn();
			}else{
				exColumn.setName(mwColumn.getName());
			}
			MWRelation primaryTable = this.columnMapping.getParent().getPrimaryTable();
			// The table is stored only for a column outside the entity's primary table, and
			// cleared for one inside it.
			if (primaryTable != mwColumn.getParent()) {
				exColumn.setTable(mwColumn.getParent().getShortName());
			} else {
				exColumn.setTable(null);
			}
		}
	}
	
	@Override
	public MWColumn getValue(ExternalVersionMapping exForm) {
		ExternalEntityColumn exColumn = exForm.getColumn();
		// No column element means this source reports no column.
		if(exColumn == null){
			return null;
		}else{
			String columnName = exColumn.getName();
			String tableName = exColumn.getTable();
			if (!StringTools.stringIsEmpty(tableName)) {
				MWRelation relation = this.columnMapping.getParent().getMappableTableNamed(tableName);
				// When the stored table is not a mappable table of the entity, the lookup falls
				// through to the name-only search.
				if (relation != null) {
					return relation.anyColumnNamed(columnName);
				}
			}
			// This name-only lookup uses mappableColumnNamed, unlike the annotation source, which
			// ignores case.
			return this.columnMapping.getParent().mappableColumnNamed(exColumn.getName());
		}
	}
	
	@Override
	protected ExternalVersionMapping getExternalForm() {
		return this.columnMapping.getExternalORM();
	}
	
	@Override
	protected ExternalVersionMapping createExternalForm() {
		return this.columnMapping.addORMDeclaration();
	}
	
}
