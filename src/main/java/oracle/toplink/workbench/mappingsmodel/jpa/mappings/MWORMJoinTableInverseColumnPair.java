/*
 * Binds the source and reference columns of one inverse join column of a join table to the ORM XML
 * form. Each pair is created with its position. Every read and write walks from the parent's
 * parent external ORM object to the join table's inverse join column at that position. Each column
 * is exposed as a multi-source property with a single XML value source. That source stores the
 * column as a name, and turns a stored name back into a column by searching the source or
 * reference table.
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

public class MWORMJoinTableInverseColumnPair extends MWJoinTableInverseColumnPair {

    /**
     * The index is what getExternalORM uses to pick the inverse join column, so it has to match
     * this pair's place in the external join table's list; a wrong index makes every read and
     * write land on another entry.
     */
    public MWORMJoinTableInverseColumnPair(MWJoinTableDefinition parent, int index) {
        super(parent);
        setIndex(index);
    }
    
    /**
     * Resolved anew on each call rather than cached, so the value sources below act on whatever
     * external join column sits at this index when they run.
     */
    private ExternalJoinColumn getExternalORM() {
        return getParent().getParent().getExternalORM().getJoinTable().getInverseJoinColumn(getIndex());
    }
    
    // **************** JPAColumn Defaults ************************************************************
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", this.buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        // XML is the only source registered, so the source column comes solely from the external
        // join column's name.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, this.buildSourceColumnORMValueSource());
        return sourceColumnProperty;
    }
    
    /** 
     * INTERNAL:
     */
    private JPAMetadataPreference buildSourceColumnMetadataPreference() {
        // The preference returns XML on every call, matching the single source the property holds.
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
        // setValue and getValue convert between a workbench column and the plain name kept in the
        // external join column; getExternalForm supplies the external object for this pair.
        return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalJoinColumn exForm) {
                // A null column is written as a null name, so clearing the column clears the XML
                // attribute instead of throwing.
                exForm.setName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The stored name means nothing without a table, so it is matched through
                // anyColumnNamed against the current source table.
                MWRelation sourceTable = MWORMJoinTableInverseColumnPair.this.getSourceTable();
                if(sourceTable != null) {
                    return sourceTable.anyColumnNamed(exForm.getName());
                }
                // With no source table the name cannot be matched, and the property reads as
                // unset.
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMJoinTableInverseColumnPair.this.getExternalORM();
            }
        };
    }
    
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
        // Same shape as the source column property, but registered under "targetColumn" and backed
        // by the external reference column name.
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
                // Uses the reference-name setter, which is separate from the setName call used by
                // the source column property.
                exForm.setReferenceColumnName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The reference name is resolved against the reference table, not the source
                // table; null when that table is unset.
                MWRelation referenceTable = MWORMJoinTableInverseColumnPair.this.getReferenceTable();
                if(referenceTable != null) {
                    return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
                }
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMJoinTableInverseColumnPair.this.getExternalORM();
            }
        };
    }
    
}
