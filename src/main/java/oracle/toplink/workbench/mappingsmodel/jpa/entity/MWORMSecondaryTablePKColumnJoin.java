/*
 * Backs one primary-key join column of a secondary table with the matching entry in the XML ORM
 * metadata, found by the stored index within the parent definition's external form. Its source and
 * reference column properties read and write only XML. They store column names in the external
 * entry and resolve them back to columns of the source or reference table on read. Because the
 * entry is looked up on every access, the parent must keep the index in step when entries are
 * added or removed.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

final class MWORMSecondaryTablePKColumnJoin extends MWSecondaryTablePKColumnJoin
{
	
	MWORMSecondaryTablePKColumnJoin(MWORMSecondaryTableDefinition parent, int index) {
		super(parent);
		this.setIndex(index);
	}
	
	/**
	 * The constructor accepts only the ORM definition, which this cast relies on to reach
	 * getExternalORM.
	 */
	public MWORMSecondaryTableDefinition getParent() {
		return (MWORMSecondaryTableDefinition) super.getParent();
	}

	private ExternalPrimaryKeyJoinColumn getExternalORM() {
		// Looked up on each call through the parent's current external form and this object's
		// index, not cached.
		return this.getParent().getExternalORM().getPrimaryKeyJoinColumn(this.getIndex());
	}
	
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
		// Only XML feeds this property, since both the preference and the precedence select it.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", buildSourceColumnMetadataPreference(),new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
		sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildSourceColumnORMValueSource());
		return sourceColumnProperty;
	}	
	
	
	private JPAMetadataPreference buildSourceColumnMetadataPreference() {
		return new JPAMetadataPreference () {
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.XML;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildSourceColumnORMValueSource() {
		return new ORMNonNullValueSource<MWColumn, ExternalPrimaryKeyJoinColumn>() {
			public void setValue(MWColumn value, ExternalPrimaryKeyJoinColumn exForm ) { 
				// A null column clears the stored name.
				exForm.setName(value == null ? null : value.getName());
			}
			
			public MWColumn getValue(ExternalPrimaryKeyJoinColumn exForm) { 
				MWRelation sourceTable = MWORMSecondaryTablePKColumnJoin.this.getSourceTable();
				// With no source table there is no column to resolve, so the value is null.
				if(sourceTable == null) {
					return null;
				}
				return sourceTable.anyColumnNamed(exForm.getName());
			}
			
			protected ExternalPrimaryKeyJoinColumn getExternalForm() {
				return getExternalORM();
			}
		};
	}
		
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
		// Registered as targetColumn, but it holds the reference column, matched in the reference
		// table.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "targetColumn", buildReferenceColumnMetadataPreference(),new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
		sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildReferenceColumnORMValueSource());
		return sourceColumnProperty;
	}	
	
		
	private JPAMetadataPreference buildReferenceColumnMetadataPreference() {
		return new JPAMetadataPreference () {
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.XML;
			}
		};
	}

	private ExternalValueSource<MWColumn> buildReferenceColumnORMValueSource() {
		return new ORMNonNullValueSource<MWColumn, ExternalPrimaryKeyJoinColumn>() {
			public void setValue(MWColumn value, ExternalPrimaryKeyJoinColumn exForm ) { 
				exForm.setReferenceColumnName(value == null ? null : value.getName());
			}
			
			public MWColumn getValue(ExternalPrimaryKeyJoinColumn exForm) { 
				MWRelation referenceTable = MWORMSecondaryTablePKColumnJoin.this.getReferenceTable();
				if(referenceTable == null) {
					return null;
				}else{
					// The stored name is looked up in the reference table, not the source table.
					String cName = exForm.getReferenceColumnName();
					return referenceTable.anyColumnNamed(cName);
				}
			}
			
			protected ExternalPrimaryKeyJoinColumn getExternalForm() {
				return getExternalORM();
			}
		};
	}
	
	/**
	 * XML, the only source either property registers.
	 */
	public JPAMetadataType getValueSource() {
		return JPAMetadataType.XML;
	}

}
