/*
 * Models an entity property mapped as embedded, declared either as an Embedded annotation on the
 * Java member or as an element in the owning entity's ORM XML form. It follows the same pattern as
 * the embedded-id mapping but uses the Embedded annotation type and calls addEmbeddedMapping.
 * getDeclaringAnnotationType, addAnnotationDeclaration and addDeclaredAnnotationTypes all use that
 * one type. Annotation write failures are reported and not thrown, and the ORM path creates the
 * parent's ORM form when it is missing.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;
import java.util.Set;

import javax.persistence.Embedded;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWEmbeddedIdMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMapping;

public class MWEmbeddedMapping 
	extends MWMapping {
	
	MWEmbeddedMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}
	
	@Override
	public MWMappingPreferences getMetadataPreferences() {
		// The descriptor found under this key is cast to the embedded-id preferences type and
		// returned through the wider MWMappingPreferences return type.
		return (MWEmbeddedIdMappingPreferences) 	
			getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("embedded-id-mapping");
	}
	
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		//nothing yet
	}

	@Override
	protected void initializeProperties() {
		//nothing yet
	}


	// ********** MWMapping implementation ***********
	
	@Override
	public MWEmbeddedMapping asEmbeddedMapping() {
		// Returning itself lets code that holds a general MWMapping reach the embedded view
		// without a cast.
		return this;
	}
	
	@Override
	MWClass getDeclaringAnnotationType() {
		return typeFor(Embedded.class);
	}


	@Override
	void addAnnotationDeclaration() {
		MWMember member = getAccessTypeMember();
		member.addAnnotation(this.typeFor(Embedded.class));
		try {
			// If writing the member back fails, the exception is passed to the feedback manager,
			// so adding the declaration does not throw.
			member.update();
		} 
		catch (AnnotationUpdateFailureException e) {
			FeedbackManager.reportException(e);
		}		
	}

	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		annotationTypes.add(typeFor(Embedded.class));
	}


	@Override
	public ExternalMapping addORMDeclaration() {
		ExternalEntity exParent = getParent().getExternalORM();

		// When the parent entity has no ORM form, one is added and read again before the embedded
		// mapping is added by name.
		if (exParent == null) {
			getParent().addORMDeclaration();
			exParent = getParent().getExternalORM();
		}

		return exParent.addEmbeddedMapping(getName());
	}

}
