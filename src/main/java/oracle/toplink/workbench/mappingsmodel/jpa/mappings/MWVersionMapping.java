/*
 * Models an entity's version property, which has a column and an optional temporal type. Each is
 * held in a JPAMultiSourceProperty built by initializeProperties, and the getters and setters
 * delegate to those objects, so they work only after that method has run. Both properties read
 * annotation and ORM XML sources, and the column also falls back to a defaults source. The class
 * adds the Version annotation to the access-type member and a version entry to the ORM XML. It
 * offers the primary table's columns as candidates and builds an MWVersionMappingValidator to
 * check the result.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWVersionMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.NullIterator;

public class MWVersionMapping 
    extends MWMapping
    implements MWColumnMapping
{
    
    /**
     * Built with annotation, XML and defaults sources; null until initializeProperties assigns it.
     */
    private JPAMultiSourceProperty<MWColumn> columnProperty;
    /**
     * Built with only annotation and XML sources and NoDefaultsMetadataPrecedence, unlike the
     * column property.
     */
    private JPAMultiSourceProperty<TemporalType> temporalTypeProperty;
    
    
    // ********** constructor **********
    
    public MWVersionMapping(MWEntity parent, String propertyName) {
        super(parent, propertyName);
    }
    
    
    // ********** metadata **********
    
    @Override
    public MWVersionMappingPreferences getMetadataPreferences() {
        return (MWVersionMappingPreferences) getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("version-mapping");
    }
    
    
    // ********** temporal type **********
    
    @Override
    public TemporalType getTemporalType() {
        // Reads through the multi-source property, which resolves the value from its registered
        // sources by its precedence.
        return this.temporalTypeProperty.getValue();
    }
    
    @Override
    public void setTemporalType(TemporalType temporalType) {
        // This is the same object that getTemporalTypeProperty returns and addProperties hands on,
        // so a value set here is what those callers see.
        this.temporalTypeProperty.setValue(temporalType);
    }
    
    @Override
    public JPAMultiSourceProperty<TemporalType> getTemporalTypeProperty() {
        return this.temporalTypeProperty;
    }
    
    
    // ********** column **********
    
    @Override
    public MWColumn getColumn() {
        return this.columnProperty.getValue();
    }
    
    @Override
    public void setColumn(MWColumn versionColumn) {
        // Writes go to the shared column property, not to a separate field.
        this.columnProperty.setValue(versionColumn);
    }
    
    @Override
    public JPAMultiSourceProperty<MWColumn> getColumnProperty() {
        return this.columnProperty;
    }
    
    @Override
    public Iterator<MWColumn> allColumns() {
        MWRelation primaryTable = getParent().getPrimaryTable();
        // With no primary table there are no candidate columns, and an empty iterator is returned
        // rather than null, so callers can loop without a check.
        if (primaryTable != null) {
            return primaryTable.columns();
        }
        return NullIterator.instance();
    }
    
    
    // ********** casting **********
    
    @Override
    public MWVersionMapping asVersionMapping() {
        return this;
    }

    
    // ********** annotations **********
    
    @Override
    MWClass getDeclaringAnnotationType() {
        return typeFor(Version.class);
    }
    
    @Override
    void addAnnotationDeclaration() {
        MWMember member = getAccessTypeMember();
        member.addAnnotation(typeFor(Version.class));
        try {
            // The member is updated only after the annotation is attached; an
            // AnnotationUpdateFailureException goes to FeedbackManager, and no exception reaches
            // the caller.
            member.update();
        } catch (AnnotationUpdateFailureException e) {
            FeedbackManager.reportException(e);
        }
    }
    
    
    @Override
    protected void initializeProperties() {
        // Both properties must exist before any getter, setter or addProperties runs. The column
        // property's build calls getMetadataPreferences, so the entity provider's preferences must
        // already be reachable when this method is called.
        this.columnProperty = this.buildColumnProperty();
        this.temporalTypeProperty = this.buildTemporalTypeProperty();
    }

    @Override
    void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
        annotationTypes.add(typeFor(Version.class));
        // Column is reported along with Version because the column property also reads an
        // annotation source.
        annotationTypes.add(typeFor(Column.class));        
    }

    
    // ********** xml **********

    @Override
    public ExternalVersionMapping addORMDeclaration() {
        ExternalEntity exParent = getParent().getExternalORM();
        // The entity's XML element is created on demand and then looked up again, so the version
        // entry has a parent.
        if (exParent == null) {
            getParent().addORMDeclaration();
            exParent = getParent().getExternalORM();
        }
        return exParent.addVersionMapping(getName());
    }

    @Override
    public ExternalVersionMapping getExternalORM() {
        // The cast assumes that the element held by the superclass is a version mapping.
        return (ExternalVersionMapping) super.getExternalORM();
    }
    
    @Override
    protected void addProperties(List<JPAMetadataProperty<?>> properties) {
        // The column property is added before the temporal type property, and they appear in the
        // caller's list in that order.
        properties.add(this.columnProperty);
        properties.add(this.temporalTypeProperty);
    }
    
    private JPAMultiSourceProperty<TemporalType> buildTemporalTypeProperty() {
        JPAMultiSourceProperty<TemporalType> tempProperty = 
            new JPAMultiSourceProperty<TemporalType>(
                this, 
                "temporalType", 
                this.getMetadataPreferences().getPropertyPreference("temporal-type"), 
                new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
       
        // No DEFAULTS source is registered, so when neither the annotation nor the XML supplies a
        // temporal type, nothing fills it in.
        tempProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWTemporalTypeAnnotationValueSource(this));
        tempProperty.addMetadataSource(JPAMetadataType.XML, new MWTemporalTypeORMValueSource(this));
        
        return tempProperty;
    }
    
    private JPAMultiSourceProperty<MWColumn> buildColumnProperty() {
        JPAMultiSourceProperty<MWColumn> columnProperty = 
            new JPAMultiSourceProperty<MWColumn>(
                this, 
                "column", 
                this.getMetadataPreferences().getPropertyPreference("column-definition"), 
                new JPAMetadataPrecedence.DefaultMetadataPrecedence());
        
        columnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWColumnAnnotationValueSource(this));
        columnProperty.addMetadataSource(JPAMetadataType.XML, new MWColumnORMValueSource(this));
        // The defaults source is the third one registered, and DefaultMetadataPrecedence is paired
        // with it, unlike the temporal type property.
        columnProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWColumnDefaultsValueSource(this));
        
        return columnProperty;
    }

    @Override
    protected JPAValidator buildJpaValidator() {
        return new MWVersionMappingValidator(this);
    }
}
