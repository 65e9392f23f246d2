/*
 * Binds the source and reference columns of one join column of a many-to-one mapping to the ORM
 * XML form. Each pair knows its index. Every access fetches the join column at that index from the
 * parent mapping's external ORM object. Both columns are multi-source properties with a single XML
 * value source, which writes a column as a name and reads a name back by searching the source or
 * reference table. The pair also reports XML as its value source.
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

public final class MWORMManyToOneMappingJoinColumnPair extends MWManyToOneMappingJoinColumnPair {

    /**
     * The index given here is what getExternalORM passes to getJoinColumn, so it must equal this
     * pair's position among the mapping's external join columns.
     */
    public MWORMManyToOneMappingJoinColumnPair(MWManyToOneMapping parent, int index) {
        super(parent);
        setIndex(index);
    }
    
    /**
     * Looked up on every call and not stored, so reads and writes follow the external join column
     * currently at this index.
     */
    private ExternalJoinColumn getExternalORM() {
        return getParent().getExternalORM().getJoinColumn(getIndex());
    }
    
    // **************** JPAColumn Defaults ************************************************************
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        // Only an XML source is added, so the source column is defined by the join column's name
        // alone.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildSourceColumnORMValueSource());
        return sourceColumnProperty;
    }
    
    /** 
     * INTERNAL:
     */
    private JPAMetadataPreference buildSourceColumnMetadataPreference() {
        // Returns XML on each call, the only source the property is given.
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
        // Translates between a workbench column and the name held in the external join column;
        // getExternalForm names which external object that is.
        return new ORMNonNullValueSource<MWColumn, ExternalJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalJoinColumn exForm) {
                // Passing null writes a null name, so unsetting the column removes the name rather
                // than failing.
                exForm.setName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The source table is fetched at read time, so a changed table changes which
                // column the same stored name resolves to.
                MWRelation sourceTable = MWORMManyToOneMappingJoinColumnPair.this.getSourceTable();
                if(sourceTable != null) {
                    return sourceTable.anyColumnNamed(exForm.getName());
                }
                // No source table means no column can match the name, so the value is null.
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMManyToOneMappingJoinColumnPair.this.getExternalORM();
            }
        };
    }
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
        // Mirrors the source column property under the key "targetColumn", backed by the reference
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
                // Writes through setReferenceColumnName, distinct from the setName call the source
                // column property uses.
                exForm.setReferenceColumnName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalJoinColumn exForm) {
                // The reference name is searched in the reference table via anyColumnNamed; null
                // when that table is missing.
                MWRelation referenceTable = MWORMManyToOneMappingJoinColumnPair.this.getReferenceTable();
                if(referenceTable != null) {
                    return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
                }
                return null;
            }
            
            @Override
            protected ExternalJoinColumn getExternalForm() {
                return MWORMManyToOneMappingJoinColumnPair.this.getExternalORM();
            }
        };
    }
    
    /**
     * Returns XML on every call, matching the only metadata source either property registers.
     */
    @Override
    public JPAMetadataType getValueSource() {
        return JPAMetadataType.XML;
    }
    
}
