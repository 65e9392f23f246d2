/*
 * Models a collection-valued JPA mapping whose map key and order-by clause each come from a
 * multi-source property. Each property combines defaults, annotation and ORM XML value sources
 * under the default precedence. initializeProperties builds both properties and addProperties
 * registers them, and the public getters and setters just delegate to them. Default values come
 * from the target entity's id mapping. Annotation sources edit @MapKey or @OrderBy on the
 * annotated member and then call update. ORM sources read and write the ExternalManyToManyMapping
 * and use addORMDeclaration as the way to create it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;
import java.util.Set;

import javax.persistence.MapKey;
import javax.persistence.OrderBy;

import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWCollectionMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

public abstract class MWCollectionMapping extends MWMappableMapping {

	// ********** member/key (PK) mapping **********

	private JPAMultiSourceProperty<MWMapping> mapKeyMappingProperty;
		/**
		 * Name under which the map-key property is created, used to identify it among the
		 * mapping's metadata properties.
		 */
		public static final String MAP_KEY_MAPPING_PROPERTY = "mapKeyMapping";


	/**
	 * Like mapKeyMappingProperty, this is assigned only in initializeProperties, so its getter and
	 * setter must not run before that call.
	 */
	private JPAMultiSourceProperty<String> orderByClauseProperty;
		public static final String ORDER_BY_CLAUSE_PROPERTY = "orderByClause";



	// ********** construction/initialization **********

	public MWCollectionMapping(MWEntity parent, String name) {
		super(parent, name);
	}

	/**
	 * Subclasses supply the preferences; both property builders read their "order-by-mapping"
	 * preference from this while initializeProperties runs.
	 */
	@Override
	public abstract MWCollectionMappingPreferences getMetadataPreferences();



	// ********** member/key (PK) mapping **********

	public MWMapping getMapKeyMapping() {
		// Returns whichever source value the property's precedence selects, so it may be the
		// target entity's id mapping even when nothing was declared.
		return this.mapKeyMappingProperty.getValue();
	}

	public void setMapKeyMapping(MWMapping mapping) {
		// The property decides which source receives the value, so this may rewrite an annotation
		// or the ORM XML.
		this.mapKeyMappingProperty.setValue(mapping);
	}

	public JPAMultiSourceProperty<MWMapping> getMapKeyMappingProperty() {
		return this.mapKeyMappingProperty;
	}


	// ********** order-by attribute(s) **********

	public String getOrderByClause() {
		return this.orderByClauseProperty.getValue();
	}

	public void setOrderByClause(String clause) {
		this.orderByClauseProperty.setValue(clause);
	}

	public JPAMultiSourceProperty<String> getOrderByClauseProperty() {
		return this.orderByClauseProperty;
	}


	// ********** annotations **********

	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		super.addDeclaredAnnotationTypes(annotationTypes);
		// Declares both annotation types that the annotation value sources below read and write on
		// the annotated member.
		annotationTypes.add(this.typeFor(MapKey.class));
		annotationTypes.add(this.typeFor(OrderBy.class));
	}


	// ********** ORM **********

	@Override
	public ExternalManyToManyMapping getExternalORM() {
		// The cast holds only while the superclass's external form for this mapping is an
		// ExternalManyToManyMapping; otherwise it throws ClassCastException.
		return (ExternalManyToManyMapping) super.getExternalORM();
	}

	/**
	 * Both ORM value sources call this when they need to create the external declaration.
	 */
	@Override
	public abstract ExternalManyToManyMapping addORMDeclaration();


	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> list) {
		super.addProperties(list);
		// Registers both properties after the superclass's own properties, so they become part of
		// this mapping's property list.
		list.add(this.mapKeyMappingProperty);
		list.add(this.orderByClauseProperty);
	}
	
	@Override
	protected void initializeProperties() {
		// Superclass properties are built first; the builders then call getMetadataPreferences and
		// typeFor on this mapping.
		super.initializeProperties();
		this.mapKeyMappingProperty = this.buildMapKeyMappingProperty();
		this.orderByClauseProperty = this.buildOrderByClauseProperty();
	}


	// ********** order by property **********

	private JPAMultiSourceProperty<String> buildOrderByClauseProperty() {
		// The order-by clause is resolved from three sources keyed by metadata type, with
		// DefaultMetadataPrecedence choosing between them.
		JPAMultiSourceProperty<String> property = new JPAMultiSourceProperty<String>(this, ORDER_BY_CLAUSE_PROPERTY, 
			this.getMetadataPreferences().getPropertyPreference("order-by-mapping"), 
			new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildOrderByClauseDefaultsValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildOrderByClauseAnnotationsValueSource());
		property.addMetadataSource(JPAMetadataType.XML, this.buildOrderByClauseORMValueSource());
		return property;
	}

	private ExternalValueSource<String> buildOrderByClauseDefaultsValueSource() {
		return new DefaultsValueSource<String>() {
			@Override
			public String getValue() {
				// Despite its name, parent holds the target entity. Example: a target with an id
				// mapping named "id" yields "id ASC"; with no target entity or no id mapping the
				// default is null.
				MWEntity parent = MWCollectionMapping.this.getTargetEntity();
				if (parent != null) {
					MWIdMapping idMapping = parent.getIdMapping();
					if (idMapping != null) {
						return idMapping.getName() + " ASC";
					}
				}
				return null;
			}
		};
	}

	private ExternalValueSource<String> buildOrderByClauseAnnotationsValueSource() {
		return new MappingAnnotationValueSource<String>(this, this.typeFor(OrderBy.class)) {
				@Override
				public void setValue(String orderBy) {
					MWMember annMember = this.getAnnotatedMember();
					MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
					// A null clause never creates an annotation, so clearing a member that has no
					// @OrderBy changes nothing before the update.
					if (orderBy != null && annotation == null) {
						annotation = annMember.addAnnotation(this.getAnnotationType());
					}
					if (annotation != null) {
						if (orderBy != null) {
							// A non-null clause is written verbatim into the annotation's "value"
							// member.
							MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) annotation.getMember("value");
							member.setValue(orderBy);
						} else {
							// A null clause removes the whole @OrderBy annotation rather than
							// blanking its value.
							annMember.removeAnnotation(annotation);
						}
					}
					// update runs on every set, including no-op clears; its checked failure is
					// rethrown wrapped in a RuntimeException.
					try {
						annMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			
				@Override
				public String getValue() {
					// Stays null when there is no @OrderBy annotation, so this source reports no
					// value.
					String orderBy = null;
					MWMember annMember = this.getAnnotatedMember();
					MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
					if (annotation != null) {
						MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) annotation.getMember("value");
						orderBy = (String) member.getValue();
					}
					return orderBy;
				}
		};
	}

	private ExternalValueSource<String> buildOrderByClauseORMValueSource() {
		return new ORMAutoCreateValueSource<String, ExternalManyToManyMapping>() {
				@Override
				public void setValue(String orderByClause, ExternalManyToManyMapping exForm) {
					// The clause is stored as given as the order-by field name, and null is passed
					// straight through.
					exForm.setOrderByFieldName(orderByClause);
				}
			
				@Override
				public String getValue(ExternalManyToManyMapping exForm) {
					return exForm.getOrderByFieldName();
				}
	
				@Override 
				protected ExternalManyToManyMapping getExternalForm() {
				  return MWCollectionMapping.this.getExternalORM();
				}
				
				@Override
				protected ExternalManyToManyMapping createExternalForm() {
					return MWCollectionMapping.this.addORMDeclaration();
				}
		};
	}


	// ********** mapkey property **********

	private JPAMultiSourceProperty<MWMapping> buildMapKeyMappingProperty() {
		// Uses the same "order-by-mapping" preference key as the order-by property.
		JPAMultiSourceProperty<MWMapping> property = new JPAMultiSourceProperty<MWMapping>(this, MAP_KEY_MAPPING_PROPERTY, 
			this.getMetadataPreferences().getPropertyPreference("order-by-mapping"), 
			new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildMapKeyDefaultsValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildMapKeyAnnotationsValueSource());
		property.addMetadataSource(JPAMetadataType.XML, this.buildMapKeyORMValueSource());
		return property;
	}

	private ExternalValueSource<MWMapping> buildMapKeyDefaultsValueSource() {
		return new DefaultsValueSource<MWMapping>() {
			@Override
			public MWMapping getValue() {
				// The default map key is the target entity's id mapping itself; it is null when
				// there is no target entity or no id mapping.
				MWEntity parent = MWCollectionMapping.this.getTargetEntity();
				if (parent != null) {
					MWIdMapping mapping = parent.getIdMapping();
					if (mapping != null) {
						return mapping;
					}
				}
				return null;
			}
		};
	}

	private ExternalValueSource<MWMapping> buildMapKeyAnnotationsValueSource() {
		return new MappingAnnotationValueSource<MWMapping>(this, this.typeFor(MapKey.class)) {
			@Override
			public void setValue(MWMapping mapping) {
				// Setting null removes @MapKey; a non-null mapping adds it if needed and stores
				// only the mapping's name in the "name" member.
				MWMember annMember = this.getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				if (mapping == null) {
					if (annotation != null) {
						annMember.removeAnnotation(annotation);
					}
				} else {
					if (annotation == null) {
						annotation = annMember.addAnnotation(this.getAnnotationType());
					}

					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) annotation.getMember("name");
					member.setValue(mapping.getName());
				}
				try {
					// As with @OrderBy, update runs after every change and any failure is rethrown
					// unchecked.
					annMember.update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public MWMapping getValue() {
				// The stored name is resolved against the target entity; without a target entity
				// or an @MapKey annotation the result is null.
				MWEntity parent = MWCollectionMapping.this.getTargetEntity();
				if (parent != null) {
					MWMapping mapping = null;
					MWMember annMember = this.getAnnotatedMember();
					MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
					if (annotation != null) {
						MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) annotation.getMember("name");
						String mappingName = (String)  member.getValue();
						// If the target entity has no mapping with the stored name, the result
						// depends on what mappingNamed returns.
						mapping = parent.mappingNamed(mappingName);
					}
					return mapping;
				} 
				return null;
			}
		};
	}

	private ExternalValueSource<MWMapping> buildMapKeyORMValueSource() {
		return new ORMAutoCreateValueSource<MWMapping, ExternalManyToManyMapping>() {
				@Override
				public void setValue(MWMapping mapping, ExternalManyToManyMapping exForm) {
					// A null mapping clears the existing map key field name in the XML.
					exForm.setMapKeyFieldName(mapping == null ? null : mapping.getName());
				}
	
				@Override
				public MWMapping getValue(ExternalManyToManyMapping exForm) {
					MWEntity parent = MWCollectionMapping.this.getTargetEntity();
					String keyMappingName = exForm.getMapKeyFieldName();
					// A null or empty field name counts as no map key. Example: "code" with a
					// target entity resolves through parent.mappingNamed("code").
					MWMapping mapping = (parent == null || keyMappingName == null || keyMappingName.equals("")) ? null : parent.mappingNamed(keyMappingName);
					return mapping; 
				}
	
				@Override 
				protected ExternalManyToManyMapping getExternalForm() {
					// Reads the existing external form of this mapping; createExternalForm below
					// supplies a new one through addORMDeclaration.
					return MWCollectionMapping.this.getExternalORM();
				}
				
				@Override
				protected ExternalManyToManyMapping createExternalForm() {
					return MWCollectionMapping.this.addORMDeclaration();
				}
		};
	}
}
