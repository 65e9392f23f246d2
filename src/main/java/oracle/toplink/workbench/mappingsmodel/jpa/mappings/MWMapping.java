package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * Abstract superclass of all JPA mappings.
 */
public abstract class MWMapping extends JPAMultiSourcePersistentObject implements MWNominative, DatabaseMetaNode {

	/** Reference to the name */
	private String name;
	
	/**
	 * Property name for the mapping's name.
	 */
	public static final String MAPPING_NAME_PROPERTY = "mappingName";
	
	MWMapping(MWEntity parent, String propertyName) {
		super(parent);
		// The mapping name is the Java property name. It is the key for the ORM entry and for the
		// field and bean getter lookups.
		this.name = propertyName;
	}

//	****************** Morpheous accessors **********************
	
	public MWEntity getParent() {
		return (MWEntity) super.getParent();
	}
	
	public MWEntityProvider<?> getEntityProvider() {
		return this.getParent().getParent();
	}
	
	public MWDatabase getDatabase() {
		return getParent().getDatabase();
	}
	
	/**
	 * Return the corresponding ExternalMapping from the ExternalORM
	 * model
	 */
	public ExternalMapping getExternalORM() {
		// Returns null when the entity has no ORM XML form, or when that form has no entry for
		// this name.
		ExternalEntity exEntity = getParent().getExternalORM();
		if (exEntity == null) {
			return null;
		}
		
		return exEntity.getMapping(this.name);
	}	
	
//	****************** MWNominative implementation **************
	
	public String getName() {
		return this.name;
	}
	
	public String displayString() {
		return this.name;
	}
	
	public void toString(StringBuilder writer) {
		writer.append("name=");
		writer.append(this.name);
	}
	
//	****************** MWMapping / interaction **********************
	
	/**
	 * Return the Metadata Preferences for this mapping
	 */
	public abstract MWMappingPreferences getMetadataPreferences();
	
	/**
	 * Return the type of the property indicated in this MWMapping's 
	 * corresponding getPropertyAttribute / getPropertyGetMethod. 
	 * Return null if neither exists.
	 */
	public MWClass getPropertyType() {
		MWClassAttribute att = getPropertyAttribute();
		if (att != null) {
			// The field type is used first. The getter's return type is used only when no field of
			// this name exists.
			return att.getType();
		}
		
		MWMethod met = getPropertyGetMethod();
		if (met != null) {
			return met.getReturnType();
		}
		
		return null;

	}
	
	/**
	 * Return the field which corresponds to this MWMapping
	 * or null if the field is not yet defined
	 */
	public MWClassAttribute getPropertyAttribute() {
		MWClass mappedClass = this.getParent().getMappedClass();
		// Assumes the parent entity has a mapped class; a missing field yields null.
		MWClassAttribute attribute = mappedClass.attributeNamed(this.getName());
		return attribute;
	}

	/**
	 * Return the getProperty method which corresponds to this mapping 
	 * or null if it does not exist in the MWClass
	 */
	public MWMethod getPropertyGetMethod() {
		MWClass mappedClass = this.getParent().getMappedClass();
		return mappedClass.beanPropertyGetMethod(this.getName());
	}
	
	/**
	 * Return the setProperty method which corresponds to this mapping 
	 * or null if it does not exist in the MWClass
	 */
	public MWMethod getPropertySetMethod() {
		MWClass mappedClass = this.getParent().getMappedClass();
		return mappedClass.beanPropertySetMethod(this.getName());
	}
	
	/** 
	 * Return the value field or property which is used to get and set the
	 * value of this mapping
	 */
	public MWMember getAccessTypeMember() {
		// PROPERTY access prefers the getter and falls back to the field. Any other access type
		// prefers the field and falls back to the getter. Null when neither exists.
		AccessType type = this.getParent().getAccessType();
		MWMember member;
		
		if (type == AccessType.PROPERTY) {
			member = this.getPropertyGetMethod();
			if (member == null) {
				member = this.getPropertyAttribute();
			}
		}
		else {
			member = this.getPropertyAttribute();
			if (member == null) {
				member = this.getPropertyGetMethod();
			}
		}
		
		return member;
	}
		
	public MWTransientMapping asTransientMapping() {
		return (MWTransientMapping) asMapping(MWTransientMapping.class);
	}
	
	public MWIdMapping asIdMapping() {
		return (MWIdMapping) asMapping(MWIdMapping.class);
	}

	public MWEmbeddedMapping asEmbeddedMapping() {
		return (MWEmbeddedMapping) asMapping(MWEmbeddedMapping.class);
	}

	public MWEmbeddedIdMapping asEmbeddedIdMapping() {
		return (MWEmbeddedIdMapping) asMapping(MWEmbeddedIdMapping.class);
	}

	public MWVersionMapping asVersionMapping() {
		return (MWVersionMapping) asMapping(MWVersionMapping.class);
	}

	public MWOneToOneMapping asOneToOneMapping() {
		return (MWOneToOneMapping) asMapping(MWOneToOneMapping.class);
	}

	public MWManyToManyMapping asManyToManyMapping() {
		return (MWManyToManyMapping) asMapping(MWManyToManyMapping.class);
	}

	public MWOneToManyMapping asOneToManyMapping() {
		return (MWOneToManyMapping) asMapping(MWOneToManyMapping.class);
	}

	public MWManyToOneMapping asManyToOneMapping() {
		return (MWManyToOneMapping) asMapping(MWManyToOneMapping.class);
	}
	
	public MWBasicMapping asBasicMapping() {
		return (MWBasicMapping) asMapping(MWBasicMapping.class);
	}
	
	/**
	 * Return a copy of this mapping as the indicated type of mapping
	 */
	private MWMapping asMapping(Class<? extends MWMapping> mappingType) {
		// Replaces this mapping in its entity with a new mapping of the given type and the same
		// name. Callers should use the returned object, since this one has been removed.
		try {
			// A write lock is held while declarations and the entity's mapping list change. It is
			// lowered to a read lock for the refresh and always released in the finally block,
			// even on failure.
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			
			// Remove the mapping declaration before removing the mapping
			removeDeclaration();
			
			MWEntity declaringEntity = this.getParent();
			
			declaringEntity.removeMapping(this);
					
			MWMapping newMapping = declaringEntity.addMapping(mappingType, this.getName());
			
			// The new mapping is declared in whichever metadata the preferences prefer, not
			// necessarily where the old one was declared.
			newMapping.addDeclaration();
			
			lockBranch(JPAPersistentObject.IOLock.READ_LOCK);
			
			newMapping.refresh();			
			
			return newMapping;
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}

	/**
	 * Add a declaration for this mapping based on the currently preferred
	 * metadata type
	 */
	private void addDeclaration() {
		// Any preferred source other than ANNOTATION, including XML, goes to the ORM declaration.
		JPAMetadataType metadataType = getMetadataPreferences().getPreferredSource();
		
		// Add the correct declaration
		if (metadataType == JPAMetadataType.ANNOTATION) {
			addAnnotationDeclaration();
		} else {
			addORMDeclaration();
		}		
	}
	
	/**
	 * Add the declaration for this mapping in the ORM metadata
	 */
	public abstract ExternalMapping addORMDeclaration();
	
	/**
	 * Add declaration for this mapping in annotation metadata
	 */
	abstract void addAnnotationDeclaration();
	
	/**
	 * Remove the declaration for this mapping from REGARDLESS of how
	 * it has been declared.
	 */
	private void removeDeclaration() {
		// Both kinds of declaration are removed, whichever one was actually present.
		removeORMDeclaration();
		removeAnnotationDeclaration();
	}

	/**
	 * Return all of the annotations types that can be declared for this 
	 * mapping.
	 */
	private Set<MWClass> declaredAnnotationTypes() {
		Set<MWClass> annotationTypes = new HashSet<MWClass>();
		addDeclaredAnnotationTypes(annotationTypes);
		return annotationTypes;
	}

	/**
	 * Add all of the annotation types that can be declared for this
	 * mapping to the 'annotationTypes' Set
	 */
	abstract void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes);
	
	/**
	 * Remove the declaration for this mapping in the ORM metadata
	 */
	private void removeORMDeclaration() {
		// Checks that this mapping has an ORM entry before removing it by name from the entity's
		// ORM form.
		if (this.getExternalORM() != null) {
			getParent().getExternalORM().removeMapping(name);
		}
	}

	/**
	 * Remove the given list of annotation types from the given member
	 * and returns true if a change was made.
	 */
	private boolean removeMemberAnnotations(MWMember member, Set<MWClass> annotationTypes) {
		// Every type in the set is checked; several annotations may be removed from one member.
		boolean annotationsRemoved = false;
		for (MWClass annotationType : annotationTypes) {
			MWAnnotation annotation = member.getAnnotation(annotationType);
			if (annotation != null) {
				member.removeAnnotation(annotation);
				annotationsRemoved = true;
			}
		}	

		return annotationsRemoved;
	}
	
	/**
	 * Remove the declaration for this mapping in annotation metadata
	 * specifically the type which is normally appropriate for this 
	 * mapping type
	 */
	private void removeAnnotationDeclaration() {
		// Get relevant annotation types to remove
		Set<MWClass> declaredAnnotationTypes = this.declaredAnnotationTypes();
		
		// get the relevant property and remove all declaredAnnotationTypes
		// that may exist on it
		MWClassAttribute propertyAttr = getPropertyAttribute();
		MWMethod propertyMethod = getPropertyGetMethod();
		
		// Remove for propertyAttr and then propertyMethod
		if (propertyAttr != null && removeMemberAnnotations(propertyAttr, declaredAnnotationTypes)) {
			try {
				propertyAttr.update();
			} catch (AnnotationUpdateFailureException e) {
				FeedbackManager.reportException(e);
			}		
		}
		
		if (propertyMethod != null && removeMemberAnnotations(propertyMethod, declaredAnnotationTypes)) {
			try {
				propertyMethod.update();
			} catch (AnnotationUpdateFailureException e) {
				FeedbackManager.reportException(e);
			}		
		}
	}
	
	/**
	 * Return whether this mapping is only defaulted, i.e. it has no ORM
	 * declaration and no declaring annotation on its field or get method
	 */
	public boolean isDefaultsDeclared() {		
		// if xml exists at all return false
		boolean hasExternalORM = this.getExternalORM() != null;
		
		// whether the attribute has the declaring annotation
		boolean hasAttributeAnnotation = 
				(getPropertyAttribute() == null) ? false : getPropertyAttribute().getAnnotation(this.getDeclaringAnnotationType()) != null;
		
		// whether the get method has the declaring annotation
		boolean hasMethodAnnotation = 
			(getPropertyGetMethod() == null) ? false : getPropertyGetMethod().getAnnotation(this.getDeclaringAnnotationType()) != null;
		
		// True only when there is no ORM entry and neither the field nor the getter carries the
		// declaring annotation. Other annotations do not count.
		return !hasExternalORM && !hasAttributeAnnotation && !hasMethodAnnotation;
	}
	
	/**
	 * Return the primary annotation type used to declare this mapping (it can be declared
	 * on the field OR on the property depending on whether the AccessType for the
	 * entity.
	 */
	abstract MWClass getDeclaringAnnotationType();

	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		// Nothing but clients will add properties here
	}

	@Override
	protected void initializeProperties() {
		// Nothing but clients will initialize properties here
	}
}
