/*
 * Binds the source and reference columns of one join column of a one-to-many mapping to the ORM
 * XML form. Each pair holds an index. That index selects a join column on the parent mapping's
 * external ORM object each time a value is read or written. The two columns are multi-source
 * properties with one XML value source each, storing a column as a name and turning a name back
 * into a column of the source or reference table. The pair reports XML as its value source.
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

public final class MWORMOneToManyMappingJoinColumnPair extends MWOneToManyMappingJoinColumnPair {

    /**
     * The index selects the external join column through getJoinColumn, so it must line up with
     * this pair's position in the mapping's external list.
     */
    public MWORMOneToManyMappingJoinColumnPair(MWOneToManyMapping parent, int index) {
        super(parent);
        setIndex(index);
    }
    
    /**
     * Fetched on each call instead of kept in a field, so the value sources always see the join
     * column now at this index.
     */
    private ExternalJoinColumn getExternalORM() {
        return getParent().getExternalORM().getJoinColumn(getIndex());
    }
    
    // **************** JPAColumn Defaults ************************************************************
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        // XML is the sole registered source, so the source column exists only as the external join
        // column's name.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildSourceColumnORMValueSource());
        return sourceColumnProperty;
    }
    
    /** 
     * INTERNAL:
     */
    private JPAMetadataPreference buildSourceColumnMetadataPreference() {
        // Gives XML on every call, the one source the property has.
        return new JPAMetadataPreference() {
            public JPAMetadataType getPreferredSource() {
                // use XML if possible
                return JPAMetadataType.XML;
            }
        };
    }
    
    /** 
     * INTERNAL:
     */
    private ExternalValueSource<MWColumn> buildSourceColumnORMValueSource() {
        // Maps between a workbench column and the external join column's name; getExternalForm
        // points the source at this pair's join column.
        return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalJoinColumn exForm) {
                // A null column becomes a null name, so clearing the value clears the XML name
                // without an exception.
                exForm.setName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The name is matched against the source table current at read time, through
                // anyColumnNamed.
                MWRelation sourceTable = MWORMOneToManyMappingJoinColumnPair.this.getSourceTable();
                if(sourceTable != null) {
                    return sourceTable.anyColumnNamed(exForm.getName());
                }
                // Without a source table the name cannot be resolved, so the property reads as
                // unset.
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMOneToManyMappingJoinColumnPair.this.getExternalORM();
            }
        };
    }
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
        // Built like the source column property but keyed "targetColumn" and tied to the reference
        // column name.
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "targetColumn", buildReferenceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildReferenceColumnORMValueSource());
        return sourceColumnProperty;
    }
    
    /** 
     * INTERNAL:
     */
    private JPAMetadataPreference buildReferenceColumnMetadataPreference() {
        return new JPAMetadataPreference() {
            public JPAMetadataType getPreferredSource() {
                // use XML if possible
                return JPAMetadataType.XML;
            }
        };
    }
    
    /** 
     * INTERNAL:
     */
    private ExternalValueSource<MWColumn> buildReferenceColumnORMValueSource() {
        return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalJoinColumn exForm) {
                // Stores through setReferenceColumnName, a different setter from the setName call
                // used for the source column.
                exForm.setReferenceColumnName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // Looks in the reference table rather than the source table; an unset reference
                // table yields null.
                MWRelation referenceTable = MWORMOneToManyMappingJoinColumnPair.this.getReferenceTable();
                if(referenceTable != null) {
                    return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
                }
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMOneToManyMappingJoinColumnPair.this.getExternalORM();
            }
        };
    }
    
    /**
     * Returns XML on every call, in line with the single metadata source both properties register.
     */
    @Override
    public JPAMetadataType getValueSource() {
        return JPAMetadataType.XML;
    }
    
}
