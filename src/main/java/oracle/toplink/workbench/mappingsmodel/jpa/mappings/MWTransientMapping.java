/*
 * Models an entity property that is marked transient, meaning not persistent. It looks up its
 * preferences under "transient-mapping" and names Transient as the annotation type that declares
 * it. It can add that annotation to the member picked by the entity's access type. It can also add
 * a transient entry to the entity's ORM XML, creating the entity's XML element first when it is
 * missing.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Set;

import javax.persistence.Transient;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWTransientMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransientMapping;

public class MWTransientMapping extends MWMapping {
    
    
    // ********** constructor **********
    
    public MWTransientMapping(MWEntity parent, String propertyName) {
        super(parent, propertyName);
    }
    
    
    // ********** metadata **********
    
    @Override
    public MWTransientMappingPreferences getMetadataPreferences() {
        // The cast relies on the descriptor registered under "transient-mapping" being a
        // MWTransientMappingPreferences; any other type there throws ClassCastException.
        return (MWTransientMappingPreferences) getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("transient-mapping");
    }
    
    
    // ********** casting **********
    
    @Override
    public MWTransientMapping asTransientMapping() {
        return this;
    }
    
    
    // ********** annotations **********
    
    @Override
    MWClass getDeclaringAnnotationType() {
        return typeFor(Transient.class);
    }
    
    @Override
    void addAnnotationDeclaration() {
        MWMember member = getAccessTypeMember();
        member.addAnnotation(typeFor(Transient.class));
        try {
            // update() runs only after the annotation has been added to the member; a failure is
            // passed to FeedbackManager rather than thrown, so callers of addAnnotationDeclaration
            // get no exception.
            member.update();
        } catch (AnnotationUpdateFailureException e) {
            FeedbackManager.reportException(e);
        }
    }

    @Override
    void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
        annotationTypes.add(typeFor(Transient.class));
    }

    
    // ********** xml **********

    @Override
    public ExternalTransientMapping addORMDeclaration() {
        ExternalEntity exParent = getParent().getExternalORM();
        // With no entity element in the ORM XML yet, the entity adds its own declaration and the
        // lookup is repeated, so the transient entry has a parent to be added to.
        if (exParent == null) {
            getParent().addORMDeclaration();
            exParent = getParent().getExternalORM();
        }
        return exParent.addTransientMapping(getName());
    }
    
}
