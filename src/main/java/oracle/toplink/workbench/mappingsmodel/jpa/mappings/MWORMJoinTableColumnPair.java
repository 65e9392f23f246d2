/*
 * Holds one source and reference column pair of a join table, and both columns come only from ORM
 * XML. The pair finds its external join column by index in the join table of the owning mapping's
 * external ORM. Each column property has one XML value source, uses ORM-only precedence and uses a
 * preference fixed to XML. The value sources store column names in the ExternalJoinColumn and turn
 * them back into MWColumns by looking them up in the source or reference table.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * MWORMJoinTableColumnPair is a MWJoinTableColumnPair implementation that is
 * initialized, updated and persisted to and from an external ORM metadata source.
 */
public class MWORMJoinTableColumnPair extends MWJoinTableColumnPair {
	
	public MWORMJoinTableColumnPair(MWJoinTableDefinition parent, int index) {
		super(parent);
		// This index is the only link to the external form. It must match the pair's position in
		// the external join table's join column list.
		this.setIndex(index);
	}
	
	/**
	 * Return the ExternalJoinColumn corresponding to this MWORMJoinTableColumnPair
	 * or null if none can be found. 
	 */
	private ExternalJoinColumn getExternalORM() {
		// The lookup is by position, so pair 0 reads the first join column of the external join
		// table each time it is called.
		return this.getParent().getParent().getExternalORM().getJoinTable().getJoinColumn(this.getIndex());
	}

	// ********** Source Column ***********************************
	
	@Override
	public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
		// XML is the only registered source and precedence is ORM-only, so annotation metadata
		// never affects this column.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty = 
			new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn",
									buildSourceColumnMetadataPreference(),
									new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
		
		// ORM Orientation
		sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, 
										buildSourceColumnORMValueSource());
		
		return sourceColumnProperty;
	}
	
	/** 
	 * Return the JPAMetadataPreference indicating what the source column name
	 * was defined in
	 */
	private JPAMetadataPreference buildSourceColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			@Override
			public JPAMetadataType getPreferredSource() {
				// This is fixed to XML and does not consult any user metadata preference.
				return JPAMetadataType.XML;
			}
		};
	}
	
	private ExternalValueSource<MWColumn> buildSourceColumnORMValueSource() {
		return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
			
			@Override
			public void setValue(MWColumn value, ExternalJoinColumn exForm) {
				// A null column writes a null name, which clears the attribute instead of leaving
				// the old value.
				exForm.setName(value == null ? null : value.getName());
			}
		
			@Override
			public MWColumn getValue(ExternalJoinColumn exForm) {
				MWRelation sourceTable = getSourceTable();
				if (sourceTable != null) {
					// The name is resolved against the source table. With no source table, or no
					// match in it, the result is null.
					return sourceTable.anyColumnNamed(exForm.getName());
				}
				
				return null;
			}		
		
			@Override
			protected ExternalJoinColumn getExternalForm() {
				// The external join column is fetched again on each call and is not cached on the
				// pair.
				return getExternalORM();
			}
		};
	}

	// ********** Reference Column ***********************************
	
	@Override
	public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
		// This mirrors the source column property, under the property name "targetColumn", with
		// the same ORM-only, XML-only setup.
		JPAMultiSourceProperty<MWColumn> sourceColumnProperty = 
			new JPAMultiSourceProperty<MWColumn>(this, "targetColumn",
									buildReferenceColumnMetadataPreference(),
									new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
		
		// ORM Orientation
		sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, 
										buildReferenceColumnORMValueSource());
		
		return sourceColumnProperty;
	}
	
	/** 
	 * Return the JPAMetadataPreference indicating what the reference column name
	 * was defined in
	 */
	private JPAMetadataPreference buildReferenceColumnMetadataPreference() {
		return new JPAMetadataPreference() {
			@Override
			public JPAMetadataType getPreferredSource() {
				// As for the source column, the preferred source is always XML.
				return JPAMetadataType.XML;
			}
		};
	}
	
	private ExternalValueSource<MWColumn> buildReferenceColumnORMValueSource() {
		return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
			
			@Override
			public void setValue(MWColumn value, ExternalJoinColumn exForm) {
				// This writes the referenced column name, not the name attribute that the source
				// column uses.
				exForm.setReferenceColumnName(value == null ? null : value.getName());
			}
		
			@Override
			public MWColumn getValue(ExternalJoinColumn exForm) {
				MWRelation referenceTable = getReferenceTable();
				if (referenceTable != null) {
					// The name is resolved against the reference table, and the result is null
					// when that table is missing.
					return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
				}
				
				return null;
			}		
		
			@Override
			protected ExternalJoinColumn getExternalForm() {
				return getExternalORM();
			}
		};
	}	
}
