/*
 * Models a JPA many-to-many mapping on an entity, whose metadata lives either in a ManyToMany
 * annotation on the accessed member or in an orm.xml many-to-many element. The annotation
 * declaration, declared-type set and the cascade, target-entity, fetch and mappedBy annotation
 * sources all key on the ManyToMany annotation type. The fetch-type property merges annotation,
 * XML and default sources under a precedence and a preference. Validation is delegated to a
 * dedicated validator built on request.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWManyToManyMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

@SuppressWarnings("restriction")
public class MWManyToManyMapping
	extends MWCollectionMapping
{
	// ********** Construction/Initialization **********
	
	/**
	 * Constructor - for TopLink use only.
	 * @param parent the object's parent
	 */
	public MWManyToManyMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}
	
	@Override
	public MWManyToManyMappingPreferences getMetadataPreferences() {
		// The preferences descriptor is looked up by the key "many-to-many-mapping" and cast. The
		// cast fails if the descriptor stored under that key is of another type.
		return (MWManyToManyMappingPreferences) this.getEntityProvider().
			getMetadataPreferences().getPreferencesDescriptor("many-to-many-mapping");
	}
	
	// ********** behavior **********
	
	/**
	 * @see MWMapping#asManyToManyMapping()
	 */
	@Override
	public MWManyToManyMapping asManyToManyMapping() {
		// Returns itself, so callers holding an MWMapping get the typed view without an instanceof
		// test.
		return this;
	}
	
	// ********** MWPropertyMapping implementation **********
	
	/**
	 * @see MWPropertyMapping#getDeclaringAnnotationType()
	 */
	@Override
	MWClass getDeclaringAnnotationType() {
		return this.typeFor(ManyToMany.class);
	}

	/**
	 * Adds the ManyToMany annotation to the access type member.
	 * 
	 * @see MWAbstractPropertyMapping#addAnnotationDeclaration() 
	 */
	@Override
	void addAnnotationDeclaration() {
		// The annotation goes on the member chosen by access type. If update fails, the exception
		// is reported to the IDE feedback manager rather than thrown, so this method still returns
		// normally.
		MWMember member = getAccessTypeMember();		
		member.addAnnotation(this.typeFor(ManyToMany.class));
		try {
			member.update();
		}
		catch (AnnotationUpdateFailureException e) {
			FeedbackManager.reportException(e);
		}
	}

	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		// The inherited types are added first, then ManyToMany. Because the target is a Set,
		// adding a type that is already present changes nothing.
		super.addDeclaredAnnotationTypes(annotationTypes);
		annotationTypes.add(this.typeFor(ManyToMany.class));
	}
	
	/**
	 * @see MWPropertyMapping#addORMDeclaration
	 */
	@Override
	public ExternalManyToManyMapping addORMDeclaration() {
		// If the owning entity has no orm.xml element yet, the entity is declared first and then
		// re-read, so the mapping always has a parent element to be added under. The new element
		// is named after this mapping.
		ExternalEntity exParent = getParent().getExternalORM();
		if (exParent == null) {
			getParent().addORMDeclaration();
			exParent = getParent().getExternalORM();
		}
		return exParent.addManyToManyMapping(getName());	
	}

	@Override
	protected JPAValidator buildJpaValidator() {
		// A new validator is built on each call, bound to this mapping.
		return new MWManyToManyMappingValidator(this);
	}

	@Override
	public ExternalManyToManyMapping getExternalORM() {
		// Narrows the return type so callers get an ExternalManyToManyMapping without casting.
		return super.getExternalORM();
	}

	// ********** misc **********
	
	@Override
	ExternalValueSource<List<CascadeType>> buildCascadeTypeAnnotationValueSource() {
		// Cascade types are read from the ManyToMany annotation's attributes.
		return new MWCascadeTypeAnnotationValueSource(this, this.typeFor(ManyToMany.class));
	}
	

	@Override
	ExternalValueSource<MWEntity> buildTargetEntityAnnotationValueSource() {
		// The target entity is read from the ManyToMany annotation.
		return new MWTargetEntityAnnotationValueSource(this, this.typeFor(ManyToMany.class));
	}

	@Override
	JPAMultiSourceProperty<FetchType> buildFetchTypeProperty() {
		// The property is named "fetchType", uses the "fetch-type" preference and the default
		// precedence. Three sources are registered: the annotation, orm.xml, and a defaults source
		// that supplies LAZY.
		JPAMultiSourceProperty<FetchType> genProperty = new JPAMultiSourceProperty<FetchType>(this, "fetchType", 
				this.getMetadataPreferences().getPropertyPreference("fetch-type"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWFetchTypeAnnotationValueSource(this, typeFor(ManyToMany.class)));
		genProperty.addMetadataSource(JPAMetadataType.XML, new MWFetchTypeORMValueSource(this));
		genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWFetchTypeDefaultsValueSource(FetchType.LAZY));
		return genProperty;
	}
	
	@Override
	ExternalValueSource<MWMapping> buildMappedByMappingAnnotationValueSource() {
		// The mappedBy mapping is resolved from the ManyToMany annotation.
		return new MWMappedByMappingAnnotationValueSource(this, this.typeFor(ManyToMany.class));
	}
	
}
