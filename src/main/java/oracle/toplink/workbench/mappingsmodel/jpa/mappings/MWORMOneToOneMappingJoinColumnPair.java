/*
 * Binds the source and reference columns of one join column of a one-to-one mapping to the ORM XML
 * form. Each pair carries an index. The index picks a join column from the parent mapping's
 * external ORM object whenever the pair is read or written. Both columns are multi-source
 * properties with a single XML value source, which saves a column as its name and resolves a saved
 * name to a column of the source or reference table. The pair reports XML as its value source.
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

public final class MWORMOneToOneMappingJoinColumnPair extends MWOneToOneMappingJoinColumnPair {

    /**
     * getExternalORM uses this index in getJoinColumn, so the index has to equal this pair's
     * position among the mapping's external join columns.
     */
    public MWORMOneToOneMappingJoinColumnPair(MWOneToOneMapping parent, int index) {
        super(parent);
        setIndex(index);
    }
    
    /**
     * Resolved on each call and not cached, so work always targets the join column currently found
     * at this index.
     */
    private ExternalJoinColumn getExternalORM() {
        return getParent().getExternalORM().getJoinColumn(getIndex());
    }
    
    // **************** JPAColumn Defaults ************************************************************
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", this.buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        // Only the XML source is added, so the source column is read from and written to the join
        // column's name alone.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, this.buildSourceColumnORMValueSource());
        return sourceColumnProperty;
    }
    
    /** 
     * INTERNAL:
     */
    private JPAMetadataPreference buildSourceColumnMetadataPreference() {
        // Returns XML on each call, the single source registered on the property.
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
        // Converts between a workbench column and the name stored in the external join column;
        // getExternalForm supplies that join column.
        return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalJoinColumn exForm) {
                // Null is written as a null name, so unsetting the column removes the name instead
                // of failing.
                exForm.setName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The source table is read when the value is read, so the same stored name can
                // resolve differently after the table changes.
                MWRelation sourceTable = MWORMOneToOneMappingJoinColumnPair.this.getSourceTable();
                if(sourceTable != null) {
                    return sourceTable.anyColumnNamed(exForm.getName());
                }
                // When no source table is set the name cannot match anything, and null is
                // returned.
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMOneToOneMappingJoinColumnPair.this.getExternalORM();
            }
        };
    }
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
        // Same pattern as the source column property, keyed "targetColumn" and bound to the
        // reference column name.
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "targetColumn", this.buildReferenceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, this.buildReferenceColumnORMValueSource());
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
                // Goes through setReferenceColumnName, apart from the setName call used by the
                // source column property.
                exForm.setReferenceColumnName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The reference name is resolved in the reference table via anyColumnNamed; null
                // if that table is unset.
                MWRelation referenceTable = MWORMOneToOneMappingJoinColumnPair.this.getReferenceTable();
                if(referenceTable != null) {
                    return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
                }
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMOneToOneMappingJoinColumnPair.this.getExternalORM();
            }
        };
    }

    
    /**
     * Returns XML on every call, agreeing with the only metadata source the two properties
     * register.
     */
    @Override
    public JPAMetadataType getValueSource() {
        return JPAMetadataType.XML;
    }
    
}
