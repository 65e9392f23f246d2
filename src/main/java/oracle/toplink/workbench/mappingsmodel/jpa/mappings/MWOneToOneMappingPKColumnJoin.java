/*
 * Base for primary-key join columns of a one-to-one mapping. The source table is the primary table
 * of the entity that owns the mapping. The reference table is the primary table of the mapping's
 * target entity, or null when no target is set. The two default value sources take the column of
 * the owner's id mapping and look up a column with the same name in the source table or the
 * reference table. Subclasses supply the metadata value source through getValueSource.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWPKColumnJoin;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public abstract class MWOneToOneMappingPKColumnJoin
	extends MWPKColumnJoin
{	
	public MWOneToOneMappingPKColumnJoin(MWOneToOneMapping parent) {
		super(parent);
	}

	@Override
	public MWOneToOneMapping getParent() {
		return (MWOneToOneMapping) super.getParent();
	}
	
	ExternalValueSource<MWColumn> buildSourceColumnDefaultsValueSource() {
		return new DefaultsValueSource<MWColumn>() {
			// The default is worked out again on every call, so it follows later changes to the id
			// mapping or the tables.
			@Override
			public MWColumn getValue() {
				MWEntity owner = MWOneToOneMappingPKColumnJoin.this.getParent().getParent();
				MWIdMapping pkMapping = owner.getIdMapping();
				if (pkMapping != null) {
					MWColumn column = pkMapping.getColumn();
					if (column != null) {
						MWRelation sourceTable = MWOneToOneMappingPKColumnJoin.this.getSourceTable();
						return sourceTable.anyColumnNamed(column.getName());
					}
				}
				// There is no default when the owner has no id mapping or the id mapping has no
				// column.
				return null;
			}
		};
	}

	ExternalValueSource<MWColumn> buildReferenceColumnDefaultsValueSource() {
		return new DefaultsValueSource<MWColumn>() {
			@Override
			public MWColumn getValue() {
				MWEntity owner = MWOneToOneMappingPKColumnJoin.this.getParent().getParent();
				MWIdMapping pkMapping = owner.getIdMapping();
				if (pkMapping != null) {
					// The name comes from the owning entity's id column, not the target's, so the
					// reference default only exists when the target table has a column with that
					// same name.
					MWColumn column = pkMapping.getColumn();
					if (column != null) {
						MWRelation referenceTable = MWOneToOneMappingPKColumnJoin.this.getReferenceTable();
						// The reference table is null while the mapping has no target entity, and
						// then there is no default.
						return referenceTable == null ? null : referenceTable.anyColumnNamed(column.getName());
					}
				}
				return null;
			}
		};
	}
	
	public abstract JPAMetadataType getValueSource();
	
	@Override
	public MWRelation getReferenceTable() {
		// This is the mapping's target, while getSourceTable goes up two parents to the owning
		// entity.
		MWEntity targetEntity = this.getParent().getTargetEntity();
		if(targetEntity != null)
			return targetEntity.getPrimaryTable();
		return null;
	}
	@Override
	public MWRelation getSourceTable() {
		return this.getParent().getParent().getPrimaryTable();
	}
}
