/*
 * A primary-key column join owned by a secondary table definition: its source table is that
 * definition's table, and its reference table is the owning entity's primary table.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public abstract class MWSecondaryTablePKColumnJoin extends MWPKColumnJoin {

	MWSecondaryTablePKColumnJoin(MWSecondaryTableDefinition parent) {
		super(parent);
	}

	@Override
    public MWSecondaryTableDefinition getParent() {
		return (MWSecondaryTableDefinition) super.getParent();
	}

	public MWRelation getSourceTable() {
		return this.getParent().getTable();
	}
	public MWRelation getReferenceTable() {
		return this.getParent().getParent().getPrimaryTable();
	}

	public abstract JPAMetadataType getValueSource();

}
