/*
 * Binds the source and reference columns of one primary-key join column of a one-to-one mapping to
 * the ORM XML form. Each instance holds an index that selects a primary-key join column from the
 * parent mapping's external ORM object on every access. The source column property differs from
 * the reference column property. It uses a no-annotations precedence and has two sources: the XML
 * name and an inherited defaults source. The reference column has only the XML source under an
 * ORM-only precedence. Columns are saved as names and resolved back by searching the source or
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
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
* The subclass that holds the ORM information.
*/
public class MWORMOneToOneMappingPKColumnJoin extends MWOneToOneMappingPKColumnJoin {
    
    /**
     * The index is passed to getPrimaryKeyJoinColumn, so it must match this entry's position in
     * the mapping's external primary-key join column list.
     */
    public MWORMOneToOneMappingPKColumnJoin(MWOneToOneMapping parent, int index) {
        super(parent);
        setIndex(index);
    }
    
    /**
     * Fetched on every call rather than stored, so value sources always act on the primary-key
     * join column currently at this index.
     */
    private ExternalPrimaryKeyJoinColumn getExternalORM() {
        return getParent().getExternalORM().getPrimaryKeyJoinColumn(getIndex());
    }

    // **************** JPAColumn Defaults ************************************************************
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty() {
        // Unlike the reference column property, this one is built with the no-annotations
        // precedence object rather than the ORM-only one.
        JPAMultiSourceProperty<MWColumn> sourceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "sourceColumn", buildSourceColumnMetadataPreference(), new JPAMetadataPrecedence.NoAnnotationsMetadataPrecedence());
        // The XML source reads and writes the primary-key join column's name.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildSourceColumnORMValueSource());
        // A second, DEFAULTS source is added here; buildSourceColumnDefaultsValueSource is not
        // declared in this class, so it comes from a superclass.
        sourceColumnProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildSourceColumnDefaultsValueSource());
        return sourceColumnProperty;
    }
    
    /** 
     * INTERNAL:
     */
    private JPAMetadataPreference buildSourceColumnMetadataPreference() {
        // Returns XML on every call, so of the two registered sources the XML one is preferred.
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
        // Converts between a workbench column and the name in the external primary-key join
        // column; getExternalForm picks that column by index.
        return new ORMNonNullValueSource<MWColumn, ExternalPrimaryKeyJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalPrimaryKeyJoinColumn exForm) {
                // A null column is stored as a null name, clearing the XML value instead of
                // throwing.
                exForm.setName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalPrimaryKeyJoinColumn exForm) {
                // The stored name is matched through anyColumnNamed against the source table in
                // place at read time.
                MWRelation sourceTable = MWORMOneToOneMappingPKColumnJoin.this.getSourceTable();
                if(sourceTable != null) {
                    return sourceTable.anyColumnNamed(exForm.getName());
                }
                // With no source table there is nothing to search, so the XML source yields null.
                return null;
            }
            
            @Override
            protected ExternalPrimaryKeyJoinColumn getExternalForm() {
                return MWORMOneToOneMappingPKColumnJoin.this.getExternalORM();
            }
        };
    }
    
    // **************** JPAColumnJoinReferenceColumn Defaults *************************************************
    
    @Override
    public JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty() {
        // Only XML is registered here, under the ORM-only precedence, so the reference column has
        // no defaults source.
        JPAMultiSourceProperty<MWColumn> referenceColumnProperty = new JPAMultiSourceProperty<MWColumn>(this, "targetColumn", buildReferenceColumnMetadataPreference(), new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
        referenceColumnProperty.addMetadataSource(JPAMetadataType.XML, buildReferenceColumnORMValueSource());
        return referenceColumnProperty;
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
        return new ORMNonNullValueSource<MWColumn, ExternalPrimaryKeyJoinColumn>() {
            @Override
            public void setValue(MWColumn value, ExternalPrimaryKeyJoinColumn exForm) {
                // Writes the referenced column's name through setReferenceColumnName, separate
                // from the setName call of the source column property.
                exForm.setReferenceColumnName((value == null) ? null : value.getName());
            }
            
            @Override
            public MWColumn getValue(ExternalPrimaryKeyJoinColumn exForm) {
                // The reference name is resolved in the reference table, not the source table;
                // null when no reference table is set.
                MWRelation referenceTable = MWORMOneToOneMappingPKColumnJoin.this.getReferenceTable();
                if(referenceTable != null) {
                    return referenceTable.anyColumnNamed(exForm.getReferenceColumnName());
                }
                return null;
            }
            
            @Override
            protected ExternalPrimaryKeyJoinColumn getExternalForm() {
                return MWORMOneToOneMappingPKColumnJoin.this.getExternalORM();
            }
        };
    }
    
    /**
     * Returns XML on every call, even though the source column property also registers a DEFAULTS
     * source.
     */
    @Override
    public JPAMetadataType getValueSource() {
        return JPAMetadataType.XML;
    }

}
