/*
 * Models a JPA basic mapping as a set of JPAMultiSourceProperty objects (column, temporal type,
 * enumerated type, lob, optional, and the inherited fetch type). The public getters and setters
 * only delegate to these objects. Each property is built with a preference read from the
 * "basic-mapping" preferences descriptor, a precedence rule, and value sources for the annotation,
 * the orm XML and, for most of them, a default. The properties are created in initializeProperties
 * and listed in addProperties, so every accessor depends on initializeProperties having run first.
 * Annotation sources edit annotations on the accessed member and then call update. ORM sources
 * read the external basic mapping, and their create step goes through addORMDeclaration.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWBasicMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWEnumValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * The OracleAS TopLink JPA representation of a basic mapping.
 */
public class MWBasicMapping extends MWPropertyMapping
	implements MWColumnMapping, MWOptionalMapping
{
	/**
	 * the descriptor column - the column is not owned by the mapping;
	 * it is owned by a table in the descriptor's table group
	 */
	private JPAMultiSourceProperty<MWColumn> columnProperty;
	
	/**
	 * Temporal type of this mapping (DATE|TIME|TIMESTAMP)
	 */
	private JPAMultiSourceProperty<TemporalType> temporalTypeProperty;

	/**
	 * Contains this mapping should be a lob
	 */
	private JPAMultiSourceProperty<Boolean> isLobProperty;
	/**
	 * Used as the name of the isLob property when it is built.
	 */
	public static final String IS_LOB_PROPERTY = "isLob";

	/**
	 * Contains this mapping type this enum can represent (STRING|ORDINAL)
	 */
	private JPAMultiSourceProperty<EnumType> enumeratedTypeProperty;
	/**
	 * Used as the name of the enumerated-type property when it is built.
	 */
	public static final String ENUMERATED_TYPE_PROPERTY = "enumeratedType";
	
	/**
	 * Default value is true
	 */
	private JPAMultiSourceProperty<Boolean> isOptionalProperty;
	
	
	// ********** construction/initialization **********

	/** construct a mapping with the specified parent and name */
	public MWBasicMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}

	@Override
	public MWBasicMappingPreferences getMetadataPreferences() {
		// The cast assumes the "basic-mapping" descriptor is a MWBasicMappingPreferences. Each
		// property builder looks up its own preference by key in it, such as "fetch", "optional",
		// "temporal-type", "column-definition", "enumerated-type" and "lob".
		return (MWBasicMappingPreferences) getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("basic-mapping");
	}

	// ********** MWColumnMapping implementation **********

	/**
	 * Column is a {@link MWColumn} of the parent entity.
	 */
	public MWColumn getColumn() {
		// The column property picks among its annotation, XML and defaults sources according to
		// its preference and precedence.
		return this.columnProperty.getValue();
	}

	public void setColumn(MWColumn column) {
		this.columnProperty.setValue(column);
	}
	
	public JPAMultiSourceProperty<MWColumn> getColumnProperty() {
		return this.columnProperty;
	}

	public Iterator<MWColumn> allColumns() {
		// Lists every mappable column of the parent entity as a candidate, not only the column
		// chosen now.
		return this.getParent().mappableColumns();
	}
	
	// ********** MWTemporalMapping implementation **********

	public TemporalType getTemporalType() {
		return this.temporalTypeProperty.getValue();
	}

	public void setTemporalType(TemporalType temporalType) {
		this.temporalTypeProperty.setValue(temporalType);
	}

	public JPAMultiSourceProperty<TemporalType> getTemporalTypeProperty() {
		return this.temporalTypeProperty;
	}
	
	// ********** MWOptionalMapping implementation **********
	
	public Boolean isOptional() {
		return this.isOptionalProperty.getValue();
	}

	public void setIsOptional(Boolean isOptional) {
		this.isOptionalProperty.setValue(isOptional);
	}

	public JPAMultiSourceProperty<Boolean> getIsOptionalProperty() {
		return isOptionalProperty;
	}

	// ********** JPA specific methods **********
	
	public Boolean isLob() {
		return this.isLobProperty.getValue();
	}

	public void setIsLob(Boolean isLob) {
		this.isLobProperty.setValue(isLob);
	}

	public JPAMultiSourceProperty<Boolean> getIsLobProperty() {
		return this.isLobProperty;
	}
	
	public EnumType getEnumeratedType() {
		return this.enumeratedTypeProperty.getValue();
	}
	
	public void setEnumeratedType(EnumType enumeratedType) {
		this.enumeratedTypeProperty.setValue(enumeratedType);
	}

	public JPAMultiSourceProperty<EnumType> getEnumeratedTypeProperty() {
		return this.enumeratedTypeProperty;
	}
	
	@Override
	public MWBasicMapping asBasicMapping() {
		return this;
	}

	// ********** MWJPAMapping overrides **********

	@Override
	MWClass getDeclaringAnnotationType() {
		return this.typeFor(Basic.class);
	}
	
	@Override
	void addAnnotationDeclaration() {
		// Adds @Basic to the accessed member and writes it back. An update failure is reported
		// through FeedbackManager, whereas the value-source setters below throw it wrapped in a
		// RuntimeException.
		MWMember member = this.getAccessTypeMember();
		member.addAnnotation(this.typeFor(Basic.class));
		try {
			member.update();
		}
		catch (AnnotationUpdateFailureException e) {
			FeedbackManager.reportException(e);
		}
	}
	
	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		// These are the four annotation types that this mapping reads or writes: @Basic,
		// @Enumerated, @Lob and @Temporal.
		annotationTypes.add(this.typeFor(Basic.class));
		annotationTypes.add(this.typeFor(Enumerated.class));
		annotationTypes.add(this.typeFor(Lob.class));
		annotationTypes.add(this.typeFor(Temporal.class));
	}
	
	// ********** MWMapping overrides **********

	@Override
	public ExternalBasicMapping addORMDeclaration() {
		ExternalEntity exParent = this.getParent().getExternalORM();
		// If the parent entity has no ORM form yet, one is created first, so the basic mapping
		// always has a parent to be added to.
		if (exParent == null) {
			this.getParent().addORMDeclaration();
			exParent = this.getParent().getExternalORM();
		}
		// The new external basic mapping is keyed by this mapping's name.
		return exParent.addBasicMapping(this.getName());
	}

	@Override
	public ExternalBasicMapping getExternalORM() {
		return (ExternalBasicMapping) super.getExternalORM();
	}

	// ********** MWJPAMapping overrides **********

	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> properties) {
		// The superclass properties are added first, then this mapping's five own properties.
		super.addProperties(properties);
		properties.add(this.columnProperty);
		properties.add(this.enumeratedTypeProperty);
		properties.add(this.temporalTypeProperty);
		properties.add(this.isLobProperty);
		properties.add(this.isOptionalProperty);
	}
	
	// ********** MWJPAMapping overrides **********

	@Override
	protected void initializeProperties() {
		
		super.initializeProperties();
		
		// Every builder calls getMetadataPreferences, so the entity provider and its preferences
		// must be available at this point.
		this.columnProperty = this.buildColumnProperty();
		this.temporalTypeProperty = this.buildTemporalTypeProperty();
		this.enumeratedTypeProperty = this.buildEnumTypeProperty();
		this.isLobProperty = this.buildIsLobProperty();
		this.isOptionalProperty = this.buildIsOptionalProperty();
	}

	@Override
	JPAMultiSourceProperty<FetchType> buildFetchTypeProperty() {
		JPAMultiSourceProperty<FetchType> fetchType = 
			new JPAMultiSourceProperty<FetchType>(this, "fetchType",
					this.getMetadataPreferences().getPropertyPreference("fetch"),
					new JPAMetadataPrecedence.DefaultMetadataPrecedence());

		// The annotation source reads fetch from @Basic. The defaults source supplies EAGER when
		// neither the annotation nor the XML sets it.
		fetchType.addMetadataSource(JPAMetadataType.ANNOTATION, new MWFetchTypeAnnotationValueSource(this, this.typeFor(Basic.class)));
		fetchType.addMetadataSource(JPAMetadataType.XML, new MWFetchTypeORMValueSource(this));
		fetchType.addMetadataSource(JPAMetadataType.DEFAULTS, new MWFetchTypeDefaultsValueSource(FetchType.EAGER));

		return fetchType;
	}
	
	private JPAMultiSourceProperty<Boolean> buildIsOptionalProperty() {

		JPAMultiSourceProperty<Boolean> genProperty = new JPAMultiSourceProperty<Boolean>(this,
				"isOptional",
				this.getMetadataPreferences().getPropertyPreference("optional"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());

		// Optional is read from the same @Basic annotation as fetch, and the default source
		// supplies TRUE.
		genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWIsOptionalAnnotationValueSource(this, this.typeFor(Basic.class)));
		genProperty.addMetadataSource(JPAMetadataType.XML, new MWIsOptionalORMValueSource(this));
		genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWIsOptionalDefaultsValueSource(Boolean.TRUE));

		return genProperty;
	}
	
	private JPAMultiSourceProperty<TemporalType> buildTemporalTypeProperty() {
		// This property has only annotation and XML sources and uses NoDefaultsMetadataPrecedence;
		// no default temporal type is registered.
		JPAMultiSourceProperty<TemporalType> tempProperty = new JPAMultiSourceProperty<TemporalType>(this, 
				"temporalType",
				this.getMetadataPreferences().getPropertyPreference("temporal-type"),
				new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		tempProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWTemporalTypeAnnotationValueSource(this));
		tempProperty.addMetadataSource(JPAMetadataType.XML, new MWTemporalTypeORMValueSource(this));
		
		return tempProperty;
	}
	
	private JPAMultiSourceProperty<MWColumn> buildColumnProperty() {

		JPAMultiSourceProperty<MWColumn> columnProperty = new JPAMultiSourceProperty<MWColumn>(
				this,
				"column",
				this.getMetadataPreferences().getPropertyPreference("column-definition"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());

		// All three sources are registered; the defaults source for the column is built from this
		// mapping.
		columnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWColumnAnnotationValueSource(this));
		columnProperty.addMetadataSource(JPAMetadataType.XML, new MWColumnORMValueSource(this));
		columnProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWColumnDefaultsValueSource(this));

		return columnProperty;
	}

	private JPAMultiSourceProperty<EnumType> buildEnumTypeProperty() {

		JPAMultiSourceProperty<EnumType> enumeratedTypeProperty = new JPAMultiSourceProperty<EnumType>(
				this,
				ENUMERATED_TYPE_PROPERTY,
				this.getMetadataPreferences().getPropertyPreference("enumerated-type"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());

		enumeratedTypeProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildEnumTypeAnnotationValueSource());
		enumeratedTypeProperty.addMetadataSource(JPAMetadataType.XML, this.buildEnumTypeORMValueSource());
		enumeratedTypeProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildEnumTypeDefaultsValueSource());

		return enumeratedTypeProperty;
	}

	private ExternalValueSource<EnumType> buildEnumTypeDefaultsValueSource() {
		// When no annotation or XML value is set, the enumerated type defaults to ORDINAL.
		return new DefaultsValueSource<EnumType>() {

			public EnumType getValue() {
				return EnumType.ORDINAL;
			}
		};
	}

	private ExternalValueSource<EnumType> buildEnumTypeORMValueSource() {
		// getExternalForm reads the existing ORM mapping. createExternalForm goes through
		// addORMDeclaration, which also creates the parent entity's ORM form when it is missing.
		return new ORMAutoCreateValueSource<EnumType, ExternalBasicMapping>() {

			public void setValue(EnumType value, ExternalBasicMapping exForm) {
				exForm.setEnumeratedType(value);
			}

			public EnumType getValue(ExternalBasicMapping exForm) {
				return exForm.getEnumeratedType();
			}

			@Override
			protected ExternalBasicMapping getExternalForm() {
				return MWBasicMapping.this.getExternalORM();
			}

			@Override
			protected ExternalBasicMapping createExternalForm() {
				return MWBasicMapping.this.addORMDeclaration();
			}
		};
	}

	private ExternalValueSource<EnumType> buildEnumTypeAnnotationValueSource() {

		return new MappingAnnotationValueSource<EnumType>(this, this.typeFor(Enumerated.class)) {

			// A null type with an existing @Enumerated removes the annotation. Otherwise the
			// annotation is added if missing, and its value is set to the EnumType class attribute
			// with the same name, for example STRING gives the attribute named "STRING".
			public void setValue(EnumType type) {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				if (type == null && annotation != null) {
					annMember.removeAnnotation(annotation);
				} else {
					if (annotation == null) {
						annotation = annMember.addAnnotation(this.getAnnotationType());
					}
					MWEnumValueAnnotationMember typeMember = (MWEnumValueAnnotationMember) annotation
							.getMember("value");
					if (type == null) {
						typeMember.setValue(null);
					} else {
						MWClass typeEnum = MWBasicMapping.this.typeFor(EnumType.class);
						typeMember.setValue(typeEnum.attributeNamed(type.name()));
					}
				}
				try {
					// Update runs on every call, including after a removal. A failure is wrapped
					// as unchecked.
					annMember.update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}

			// Returns null when there is no @Enumerated or it has no value. Otherwise the
			// attribute's name is converted back with EnumType.valueOf.
			public EnumType getValue() {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				if (annotation != null) {
					MWEnumValueAnnotationMember valueMember = (MWEnumValueAnnotationMember) annotation
							.getMember("value");
					MWClassAttribute value = valueMember.getValue();
					if (value != null) {
						try {
							// A name that matches no EnumType constant makes valueOf throw. That
							// exception is caught and null is returned.
							return EnumType.valueOf(value.getName());
						} catch (Exception e) {
							return null;
						}
					}
				}
				return null;
			}
		};
	}

	private JPAMultiSourceProperty<Boolean> buildIsLobProperty() {

		JPAMultiSourceProperty<Boolean> isLobProperty = new JPAMultiSourceProperty<Boolean>(
				this,
				IS_LOB_PROPERTY,
				this.getMetadataPreferences().getPropertyPreference("lob"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());

		isLobProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildIsLobAnnotationValueSource());
		isLobProperty.addMetadataSource(JPAMetadataType.XML, this.buildIsLobORMValueSource());
		isLobProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildIsLobDefaultsValueSource());

		return isLobProperty;
	}

	private ExternalValueSource<Boolean> buildIsLobDefaultsValueSource() {
		// When no other source sets it, a mapping is not a lob.
		return new DefaultsValueSource<Boolean>() {

			public Boolean getValue() {
				return Boolean.FALSE;
			}
		};
	}

	private ExternalValueSource<Boolean> buildIsLobORMValueSource() {

		return new ORMAutoCreateValueSource<Boolean, ExternalBasicMapping>() {

			public void setValue(Boolean value, ExternalBasicMapping exForm) {
				exForm.setLob(value);
			}

			public Boolean getValue(ExternalBasicMapping exForm) {
				return exForm.isLob();
			}

			@Override
			protected ExternalBasicMapping getExternalForm() {
				return MWBasicMapping.this.getExternalORM();
			}

			@Override
			protected ExternalBasicMapping createExternalForm() {
				return MWBasicMapping.this.addORMDeclaration();
			}
		};
	}

	private ExternalValueSource<Boolean> buildIsLobAnnotationValueSource() {
		return new MappingAnnotationValueSource<Boolean>(this, this.typeFor(Lob.class)) {

			// Lob is modeled only by whether the annotation is present: true adds @Lob if it is
			// missing, while false or null removes it if it is there.
			public void setValue(Boolean value) {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				if (value != null && value) {
					if (annotation == null) {
						annotation = annMember.addAnnotation(this.getAnnotationType());
					}
				} else {
					if (annotation != null) {
						annMember.removeAnnotation(annotation);
					}
				}
				try {
					annMember.update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}

			public Boolean getValue() {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				// Never returns null: the annotation source always reports true or false, based on
				// whether @Lob is present.
				return annotation != null;
			}
		};
	}
	

	// ********** Validation **********
	
	@Override
	protected JPAValidator buildJpaValidator() {
		// Validation for this mapping is delegated to MWBasicMappingValidator.
		return new MWBasicMappingValidator(this);
	}

}
