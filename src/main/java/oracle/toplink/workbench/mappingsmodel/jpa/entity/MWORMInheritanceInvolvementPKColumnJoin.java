/*
 * Backs one primary-key join column of an inheritance involvement policy with an entry in the XML
 * ORM metadata, found by position. Each column property reads and writes through a value source
 * that looks up the external join column on every call through getExternalORM. The stored index
 * must therefore stay in step with the entry's place in the owning entity's list. Source and
 * reference columns are stored as names and turned back into MWColumn objects by looking them up
 * in the source or reference table.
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

final class MWORMInheritanceInvolvementPKColumnJoin extends MWInheritanceInvolvmentPKColumnJoin	
{
	/**
	 * The index picks which primary-key join column of the owning entity's ORM form this object
	 * mirrors. It is set right after super, so every later lookup uses it.
	 */
	MWORMInheritanceInvolvementPKColumnJoin(MWInheritanceInvolvementPolicy parent, int index) {
		super(parent);
		this.setIndex(index);
	}

	/**
	 * Looked up fresh on each call through the grandparent's external form and the current index
	 * rather than cached, so if the index changes the same object points at a different entry.
	 */
	private ExternalPrimaryKeyJoinColumn getExternalORM() {
		return this.getParent().getParent().getExternalORM().getPrimaryKeyJoinColumn(this.getIndex());
	}
	
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
		// Only XML metadata feeds this property: the preference and the ORM-only precedence both
		// pick XML, and only an XML source is registered.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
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
				// A null column clears the name in the metadata rather than failing.
				exForm.setName(value == null ? null : value.getName());
			}
			
			public MWColumn getValue(ExternalPrimaryKeyJoinColumn exForm) { 
				MWRelation sourceTable = MWORMInheritanceInvolvementPKColumnJoin.this.getSourceTable();
				// Without a source table there is nothing to match the stored name against, so the
				// column reads as null.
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
		// Registered under the name targetColumn, though it holds the reference column.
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
				MWRelation referenceTable = MWORMInheritanceInvolvementPKColumnJoin.this.getReferenceTable();
				if(referenceTable == null) {
					return null;
				}
				// The stored reference name is matched against the reference table's columns, not
				// the source table's.
				return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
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
