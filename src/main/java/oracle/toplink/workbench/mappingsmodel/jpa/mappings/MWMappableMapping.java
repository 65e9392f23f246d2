package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWMappableMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappableMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.node.Node;

/**
 * MWMappableMapping is an abstract superclass for mapping types that can be
 * referenced by name to be specified as a mappedBy value in their target entity.
 */
public abstract class MWMappableMapping extends MWRelationshipMapping {

	/**
	 * Resolved from annotation or ORM XML under NoDefaultsMetadataPrecedence; built in
	 * initializeProperties, so it stays null until the superclass runs that step.
	 */
	private JPAMultiSourceProperty<MWMapping> mappedByMappingProperty;
	public static final String MAPPED_BY_MAPPING_PROPERTY = "mappedByMapping";
	
	MWMappableMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}

// **************** Initialization ***************************************
	
	@Override	
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Registered as a child node so the property takes part in whatever the node tree does for
		// its children, alongside the superclass children.
		children.add(mappedByMappingProperty);
	}
	
// **************** MWMappableMapping Implementation ***************************************************
	
	@Override
	public abstract MWMappableMappingPreferences getMetadataPreferences();

	/**
	 * Get the mapped by mapping
	 */
	public MWMapping getMappedByMapping() {
		// Yields null when neither source names a mapping, or when the named mapping cannot be
		// found on the target entity.
		return this.mappedByMappingProperty.getValue();
	}

	/**
	 * Set the mapped by mapping
	 */
	public void setMappedByMapping(MWMapping mappedBy) {
		// Passing null clears the mapped-by name in the chosen source instead of writing an empty
		// string.
		this.mappedByMappingProperty.setValue(mappedBy);
	}
	
	/**
	 * Return the mapping's MappedByProperty
	 */
	public JPAMultiSourceProperty<MWMapping> getMappedByMappingProperty() {
		return this.mappedByMappingProperty;
	}
	
// **************** Validation ***************************************************
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWMappableMappingValidator<>(this);
	}
	
// **************** MWMapping Implementation ************************************************************
	
	@Override
	public ExternalMappableMapping getExternalORM() {
		return (ExternalMappableMapping) super.getExternalORM();
	}
	
// *************** Properties ***************************************
	
	/**
	 * Add all of the JPAMetadataProperties that belongs to this mapping node
	 */
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> properties) {
		super.addProperties(properties);
		// Adds to the properties collected by the superclass, so both the inherited properties and
		// this one are reported for the node.
		properties.add(this.mappedByMappingProperty);
	}	
	
	/**
	 * Create and initialize all of the JPAMetadataProperties for this mapping node
	 */
	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		// Built after the superclass properties exist. It reads getMetadataPreferences(), which
		// each subclass supplies, so that must work before the constructor finishes.
		this.mappedByMappingProperty = buildMappedByMappingProperty();
	}	
	
	//************ MappedByMapping Property ********************
	
	/**
	 * Create the JPAMultiSourceProperty with the correct metadata sources for 
	 * the "mappedByMapping" property
	 */
	private JPAMultiSourceProperty<MWMapping> buildMappedByMappingProperty() {
		// The "mapped-by" preference decides which source is preferred. The no-defaults precedence
		// means a missing value in both sources yields no computed default.
		JPAMultiSourceProperty<MWMapping> targetProperty = 
			new JPAMultiSourceProperty<MWMapping>(this, 
					MAPPED_BY_MAPPING_PROPERTY, 
					getMetadataPreferences().getPropertyPreference("mapped-by"), 
					new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		// Annotation and XML are both registered under their metadata types; the precedence picks
		// between them when reading and writing.
		targetProperty.addMetadataSource(JPAMetadataType.ANNOTATION, 
				buildMappedByMappingAnnotationValueSource());
		targetProperty.addMetadataSource(JPAMetadataType.XML, 
				buildMappedByMappingORMValueSource());

		return targetProperty;
	}
	
	/**
	 * Return the AnnotationValueSource for the mapped by mapping
	 * property
	 */
	abstract ExternalValueSource<MWMapping> buildMappedByMappingAnnotationValueSource();
	
	/**
	 * Return the ORMValueSource for the mapped by mapping
	 * property
	 */
	private ExternalValueSource<MWMapping> buildMappedByMappingORMValueSource() {
		return new ORMNonNullValueSource<MWMapping, ExternalMappableMapping>() {		

			@Override
			public void setValue(MWMapping value, ExternalMappableMapping exForm) {
				// A null mapping is written as a null name, which clears mapped-by in the ORM
				// form.
				String mappingName = null;
				
				if (value != null) {
					mappingName = value.getName();
				}
				
				exForm.setMappedByMappingName(mappingName);
			}

			@Override
			public MWMapping getValue(ExternalMappableMapping exForm) {
				// The stored name is resolved against the target entity, so the mapping resolves
				// to null while the target entity is unknown, even if a name is stored.
				MWEntity targetEntity = getTargetEntity();
				if (targetEntity != null) {
					String mappingName = exForm.getMappedByMappingName();
					// Null and "" both mean no mapped-by; neither is looked up.
					if (mappingName == null || mappingName.equals("")) {
						return null;
					}
					
					return targetEntity.mappingNamed(mappingName);
				}

				return null;
			}

			@Override
			protected ExternalMappableMapping getExternalForm() {
				return getExternalORM();
			}
		};
	}
}
