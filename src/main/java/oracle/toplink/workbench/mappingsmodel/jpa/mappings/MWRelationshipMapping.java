/*
 * Models the cascade types, target entity and join table of a JPA relationship mapping.
 * initializeProperties builds the cascade and target entity properties. Each property merges an
 * annotation source supplied by a subclass with an ORM XML source, and the target entity also has
 * a defaults source that yields nothing. The join table definition is created in initialize and is
 * reported both as a node child and as a persistence child. The cascade accessors work on the
 * merged list the composite property exposes and write back by index, and validation is handed to
 * MWRelationshipMappingValidator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.JoinTable;

import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWEnumValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalRelationshipMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Abstract superclass for relationship mappings; holds the cascade types,
 * the join table and the target entity.
 */
public abstract class MWRelationshipMapping extends MWPropertyMapping
{
	/**
	 * Merged list of cascade types from the annotation and XML sources only, under
	 * NoDefaultsMetadataPrecedence; assigned in initializeProperties.
	 */
	private JPAMultiSourceCompositeProperty<CascadeType> cascadeTypeProperty;
		public static final String CASCADE_TYPE_LIST = "cascadeType";

	/**
	 * Owned by this mapping, with this mapping as its parent; added unconditionally to both child
	 * lists below.
	 */
	private MWJoinTableDefinition joinTableDefinition;
		public static final String JOIN_TABLE_PROPERTY = "joinTable";

	/**
	 * Target entity resolved from annotation, XML and defaults sources; assigned in
	 * initializeProperties.
	 */
	private JPAMultiSourceProperty<MWEntity> targetEntityProperty;
		public static final String TARGET_ENTITY_PROPERTY = "targetEntity";


	MWRelationshipMapping(MWEntity parent, String propertyName)
	{
		super(parent, propertyName);
	}

	@Override
	protected void initialize(Node parentNode)
	{
		super.initialize(parentNode);
		// Created after the superclass initialization, so each relationship mapping gets its own
		// join table definition.
		this.joinTableDefinition = new MWJoinTableDefinition(this);
	}
	
	
	// ********** join table **********
	
	public MWJoinTableDefinition getJoinTableDefinition()
	{
		return this.joinTableDefinition;
	}

	
	// ********** cascade type handling **********
	
	public ListIterator<CascadeType> cascadeTypes() {
		// Reads the values chosen by the property's precedence, so the sizes and indexes used
		// below all refer to this merged list.
		return CollectionTools.listIterator(cascadeTypeProperty.values());
	}
	
	public int cascadeTypesSize() {
		// Counts by walking the iterator, so the cost grows with the number of cascade types.
		return CollectionTools.size(cascadeTypes());
	}
	
	public boolean hasCascadeType(CascadeType cascadeType) {
		return CollectionTools.contains(cascadeTypes(), cascadeType);
	}
	
	public void addCascadeType(CascadeType cascadeType) {
		// Appends at the end because the index is the current size; with [PERSIST, MERGE], adding
		// REMOVE writes it at index 2.
		cascadeTypeProperty.addValue(cascadeTypesSize(), cascadeType);
	}
	
	public void removeCascadeType(CascadeType cascadeType) {
		// Finds the position in the same merged list, and removeValue gets both that index and the
		// value.
		int index = CollectionTools.indexOf(cascadeTypes(), cascadeType);
		cascadeTypeProperty.removeValue(index, cascadeType);
	}

	public JPAMultiSourceCompositeProperty<CascadeType> getCascadeTypeProperty() {
		return cascadeTypeProperty;
	}
	
	
	// ********** target entity handling **********
	
	public MWEntity getTargetEntity()
	{
		// May be null, because the defaults source never supplies an entity.
		return this.targetEntityProperty.getValue();
	}

	public void setTargetEntity(MWEntity targetEntity)
	{
		this.targetEntityProperty.setValue(targetEntity);
	}

	public JPAMultiSourceProperty<MWEntity> getTargetEntityProperty() {
		return targetEntityProperty;
	}
		
	
	// ********** MWAnnotatedElement implementation **********

	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		// Only JoinTable is declared at this level, so the annotated element tracks that
		// annotation type for relationship mappings.
		annotationTypes.add(this.typeFor(JoinTable.class));
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWRelationshipMappingValidator<MWRelationshipMapping>(this);
	}

	@Override
	public ExternalRelationshipMapping getExternalORM() {
		// Narrows the inherited result with a cast; the superclass value must be an
		// ExternalRelationshipMapping.
		return (ExternalRelationshipMapping) super.getExternalORM();
	}

	/**
	 * Used by createExternalForm in both ORM value sources below, so writing a value can create
	 * the XML declaration when none exists yet.
	 */
	@Override
	public abstract ExternalRelationshipMapping addORMDeclaration();

	// ********** Node interface implementation **********

	@Override
	protected void addChildrenTo(List<Node> children)
	{
		super.addChildrenTo(children);
		children.add(this.joinTableDefinition);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children)
	{
		super.addPersistenceChildrenTo(children);
		children.add(this.joinTableDefinition);
	}

	
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> properties)
	{
		super.addProperties(properties);
		// Registers both multi-source properties so the inherited property handling sees them,
		// alongside those added by the superclass.
		properties.add(this.cascadeTypeProperty);
		properties.add(this.targetEntityProperty);
	}

	@Override
	protected void initializeProperties()
	{
		super.initializeProperties();
		// Each builder calls an abstract annotation-source builder, so subclass overrides run
		// during this call.
		this.cascadeTypeProperty = this.buildCascadeProperty();
		this.targetEntityProperty = this.buildTargetEntityProperty();
	}
	
	private JPAMultiSourceProperty<MWEntity> buildTargetEntityProperty() {
		// Uses the "target-entity" preference and DefaultMetadataPrecedence, which, unlike the
		// cascade property, has a defaults source to fall back to.
		JPAMultiSourceProperty<MWEntity> targetProperty = new JPAMultiSourceProperty<MWEntity>(this, TARGET_ENTITY_PROPERTY, 
				getMetadataPreferences().getPropertyPreference("target-entity"), new JPAMetadataPrecedence.DefaultMetadataPrecedence()
				);
		targetProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildTargetEntityAnnotationValueSource());
		targetProperty.addMetadataSource(JPAMetadataType.XML, this.buildTargetEntityORMValueSource());
		targetProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildTargetEntityDefaultsValueSource());
		return targetProperty;
	}
	ExternalValueSource<MWEntity> buildTargetEntityDefaultsValueSource() {
		// Always null, so with no annotation or XML value the target entity stays unset.
		return new DefaultsValueSource<MWEntity>() {
			@Override
			public MWEntity getValue() {
				// no defaults
				return null;
			}
		};
	}
	private ExternalValueSource<MWEntity> buildTargetEntityORMValueSource() {
		return new ORMAutoCreateValueSource<MWEntity, ExternalRelationshipMapping>() {
			public void setValue(MWEntity value, ExternalRelationshipMapping exForm) { 
				// Clearing removes the XML name; otherwise the XML form stores the name of the
				// entity's mapped class.
				if (value == null) { exForm.setTargetEntityName(null); } else {
				exForm.setTargetEntityName(value.getMappedClass().getName()); }
			}
			public MWEntity getValue(ExternalRelationshipMapping exForm) { 
				String name = exForm.getTargetEntityName();
				// A null or empty name yields no entity instead of a type lookup.
				if (StringTools.stringIsEmpty(name)) { return null; }
				// Resolves the name to a type, then asks the owning entity's parent for the entity
				// mapped to that type; the result is null if none is mapped.
				return MWRelationshipMapping.this.getParent().getParent().getEntity(MWRelationshipMapping.this.typeNamed(name));
			}
			@Override protected ExternalRelationshipMapping getExternalForm() 
				{ return MWRelationshipMapping.this.getExternalORM(); }
			@Override protected ExternalRelationshipMapping createExternalForm() 
				{ return MWRelationshipMapping.this.addORMDeclaration(); }
		};
	}
	/**
	 * Subclasses provide the annotation source; the nested MWTargetEntityAnnotationValueSource can
	 * serve with their own annotation type.
	 */
	abstract ExternalValueSource<MWEntity> buildTargetEntityAnnotationValueSource();
	/**
	 * Reads and writes the targetEntity member of the annotation type given at construction, on
	 * the mapping's annotated member.
	 */
	class MWTargetEntityAnnotationValueSource extends MappingAnnotationValueSource<MWEntity> {
		MWTargetEntityAnnotationValueSource(MWRelationshipMapping mapping, MWClass annotationType)
		{
			super(mapping, annotationType);
		}

		public MWEntity getValue() {
			MWMember annMember = getAnnotatedMember();
			MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
			if (annotation != null) {
				// Casts because the targetEntity member is expected to hold a class value.
				MWClassValueAnnotationMember typeMember = (MWClassValueAnnotationMember) annotation.getMember("targetEntity");
				MWClass typeClass = typeMember.getValue();
				if (typeClass != null) {
					// An unset member gives null, and a set class is mapped to an entity through
					// the owning entity's parent.
					return getMapping().getParent().getParent().getEntity(typeClass);
				}
			}
			return null;
		}

		public void setValue(MWEntity value) {
			MWMember annMember = getAnnotatedMember();
			MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
			// The annotation is removed only when clearing and it holds nothing but defaults. If
			// cascade is also set, isDefault is false, so the annotation stays and only
			// targetEntity is set to null.
			if (value == null && annotation != null && annotation.isDefault()) {
				annMember.removeAnnotation(annotation);
			} else {
				if (annotation == null) {
					// An absent annotation is added first so that the member has somewhere to be
					// written.
					annotation = annMember.addAnnotation(getAnnotationType());
				}
				MWClassValueAnnotationMember typeMember = (MWClassValueAnnotationMember) annotation.getMember("targetEntity");
				if (value == null) {
					typeMember.setValue(null);
				} else {
					typeMember.setValue(value.getMappedClass());
				}
			}
			try {
				// Pushes the change to the member; setValue declares no checked exceptions, so a
				// failure is rethrown unchecked.
				annMember.update();
			} catch (AnnotationUpdateFailureException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	private JPAMultiSourceCompositeProperty<CascadeType> buildCascadeProperty() {
		// Uses the "cascade" preference with NoDefaultsMetadataPrecedence, and only annotation and
		// XML sources are added.
		JPAMultiSourceCompositeProperty<CascadeType> targetProperty = 
			new JPAMultiSourceCompositeProperty<CascadeType>(this, CASCADE_TYPE_LIST, 
				getMetadataPreferences().getPropertyPreference("cascade"), 			
				new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		targetProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildCascadeTypeAnnotationValueSource());
		targetProperty.addMetadataSource(JPAMetadataType.XML, this.buildCascadeTypeORMValueSource());
		return targetProperty;
	}
	private ExternalValueSource<List<CascadeType>> buildCascadeTypeORMValueSource() {
		return new ORMAutoCreateValueSource<List<CascadeType>, ExternalRelationshipMapping>() {
			@Override
			protected List<CascadeType> defaultValue() {
				// With no XML form the cascade list reads as empty rather than null.
				return Collections.emptyList();
			}
			public void setValue(List<CascadeType> cTypes, ExternalRelationshipMapping exForm) { 
				// Diffs against the XML form instead of rewriting it. For existing [PERSIST,
				// MERGE] and requested [MERGE, REMOVE]: MERGE is crossed off, REMOVE is added, and
				// the leftover PERSIST is removed.
				List<CascadeType> existingTypes = CollectionTools.list(exForm.cascadeTypes());
				for (CascadeType type : cTypes) {
					if (!existingTypes.remove(type)) { exForm.addCascadeType(type); }
				}
				for (CascadeType oldType : existingTypes) {
					exForm.removeCascadeType(oldType);
				}
			}
			public List<CascadeType> getValue(ExternalRelationshipMapping exForm) {
				return CollectionTools.list(exForm.cascadeTypes());
			}
			@Override protected ExternalRelationshipMapping getExternalForm() 
				{ return MWRelationshipMapping.this.getExternalORM(); }
			@Override protected ExternalRelationshipMapping createExternalForm() 
				{ return MWRelationshipMapping.this.addORMDeclaration(); }
		};
	}
	abstract ExternalValueSource<List<CascadeType>> buildCascadeTypeAnnotationValueSource();
	/**
	 * Maps the annotation's cascade array of enum attributes to and from a list of CascadeType.
	 */
	class MWCascadeTypeAnnotationValueSource extends MappingAnnotationValueSource<List<CascadeType>> {
		MWCascadeTypeAnnotationValueSource(MWRelationshipMapping mapping, MWClass annotationType)
		{
			super(mapping, annotationType);
		}

		public List<CascadeType> getValue() {
			MWMember annMember = getAnnotatedMember();
			MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
			if (annotation != null) {
				MWEnumValueArrayAnnotationMember typeMember = (MWEnumValueArrayAnnotationMember) annotation.getMember("cascade");
				// Each enum attribute name goes through CascadeType.valueOf, so an attribute named
				// PERSIST becomes CascadeType.PERSIST. A name that matches no constant becomes
				// null and is filtered out.
				return CollectionTools.list(
					new FilteringIterator<CascadeType>(
						new TransformationIterator<CascadeType, MWClassAttribute>(typeMember.values()) {
							@Override
							protected CascadeType transform(MWClassAttribute next) {
								try {
									return CascadeType.valueOf(next.getName());
								} catch (Exception e) {
									return null;
								}
							}
					}) {
						@Override
						protected boolean accept(CascadeType o) {
							return o != null;
						}
					});
			}
			else {
				// No annotation means no cascade types.
				return Collections.emptyList();
			}
		}

		public void setValue(List<CascadeType> value) {
			MWMember annMember = getAnnotatedMember();
			MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
			if (value == null && annotation != null && annotation.isDefault()) {
				annMember.removeAnnotation(annotation);
			} else {
				if (annotation == null) {
					annotation = annMember.addAnnotation(getAnnotationType());
				}
				MWEnumValueArrayAnnotationMember typeMember = (MWEnumValueArrayAnnotationMember) annotation.getMember("cascade");
				// Works on a copy so the caller's list is untouched while matched types are
				// crossed off.
				List<CascadeType> valuesCopy = new ArrayList<CascadeType>(value);
				for (Iterator<MWClassAttribute> i = typeMember.values(); i.hasNext();) {
					MWClassAttribute existingType = i.next();
					CascadeType existingCascadeType = null;
					try {
						existingCascadeType = CascadeType.valueOf(existingType.getName());
					}
					catch (Exception e) {
						//attribute name isn't a valid value
					}
					// Keeps existing entries that are still requested and removes the others.
					// Entries whose names are not CascadeType constants stay null here and are
					// left in place.
					if (existingCascadeType != null && !valuesCopy.remove(existingCascadeType)) {
						typeMember.removeValue(existingType);
					}
				}
				if (!valuesCopy.isEmpty()) {
					// Only the requested types not already present remain; each is looked up by
					// constant name as an attribute of the CascadeType enum class. Existing {ALL}
					// and requested [PERSIST] end as {PERSIST}.
					MWClass cascadeEnum = MWRelationshipMapping.this.typeFor(CascadeType.class);
					for (CascadeType newType : valuesCopy) {
						MWClassAttribute cascadeType = cascadeEnum.attributeNamed(newType.name());
						typeMember.addValue(cascadeType);
					}
				}
			}
			try {
				annMember.update();
			} catch (AnnotationUpdateFailureException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
