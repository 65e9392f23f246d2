/*
 * Models an entity property mapped as an embedded id, which can be declared either as an
 * EmbeddedId annotation on the Java member or as an element in the entity's ORM XML form. The
 * annotation path adds the annotation to the member and writes the member back, while the ORM path
 * makes sure the owning entity has an ORM form before adding the mapping by name.
 * getDeclaringAnnotationType and addDeclaredAnnotationTypes both report the same EmbeddedId type.
 * The property list and property setup are left empty.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;
import java.util.Set;

import javax.persistence.EmbeddedId;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWEmbeddedIdMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddedIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;

public class MWEmbeddedIdMapping 
	extends MWMapping {
	
	public MWEmbeddedIdMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}
	
	@Override
	public MWEmbeddedIdMappingPreferences getMetadataPreferences() {
		// The descriptor is looked up by its string key and cast, so a descriptor of another type
		// under that key fails here with a ClassCastException.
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
	public MWEmbeddedIdMapping asEmbeddedIdMapping() {
		// Returning itself lets a caller that holds a plain MWMapping reach the embedded-id view
		// without a cast.
		return this;
	}
	
	@Override
	void addAnnotationDeclaration() {
		// The annotation goes on the member given by getAccessTypeMember, so a change there
		// changes where the annotation is written.
		MWMember member = getAccessTypeMember();
		member.addAnnotation(this.typeFor(EmbeddedId.class));
		try {
			// update() writes the added annotation back to the member; if it fails, the error is
			// reported through the feedback manager and not thrown, so the caller carries on.
			member.update();
		} 
		catch (AnnotationUpdateFailureException e) {
			FeedbackManager.reportException(e);
		}	
	}

	@Override
	MWClass getDeclaringAnnotationType() {
		return typeFor(EmbeddedId.class);
	}
	
	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		// Adds the same type that getDeclaringAnnotationType returns, so both views of this
		// mapping stay in step.
		annotationTypes.add(typeFor(EmbeddedId.class));
	}

	@Override
	public ExternalEmbeddedIDMapping addORMDeclaration() {
		ExternalEntity exParent = getParent().getExternalORM();

		// The parent entity may have no ORM form yet; it is created first and then read again, so
		// addEmbeddedIdMapping has an element to add under.
		if (exParent == null) {
			getParent().addORMDeclaration();
			exParent = getParent().getExternalORM();
		}

		return exParent.addEmbeddedIdMapping(getName());
	}
}
