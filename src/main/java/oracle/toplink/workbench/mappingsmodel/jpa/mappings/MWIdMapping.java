/*
 * Models a JPA id mapping whose settings (column, temporal type, generated-value flag, generation
 * strategy and generator name) are each a JPAMultiSourceProperty. Each property has an annotation
 * source and an ORM XML source, and the column and strategy properties also have a defaults
 * source. Each property is built with a preference from the "id-mapping" preferences descriptor
 * and a precedence object. The annotation sources edit @GeneratedValue on the access-type member.
 * The ORM sources edit the generated-value element of the external id mapping, creating it and the
 * entity's external form when absent. Whether a generated value is used depends on whether that
 * declaration exists, so the strategy and generator-name setters refresh the flag after writing.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWIdMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWEnumValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityIDGeneratedValue;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Id Mapping
 */
public class MWIdMapping
	extends MWMapping
	implements MWColumnMapping
{
	/**
	 * Column property with annotation, XML and defaults sources; built in initializeProperties,
	 * not at construction.
	 */
	private JPAMultiSourceProperty<MWColumn> columnProperty;

	/**
	 * Strategy of the generated value; it is the only generated-value property with a defaults
	 * source, which yields AUTO.
	 */
	private JPAMultiSourceProperty<GenerationType> generationStrategyProperty;		
	public static final String GENERATION_STRATEGY_PROPERTY = "generationStrategy";

	/**
	 * Name of the generator referenced from the generated value; it has no defaults source, so it
	 * can read as null.
	 */
	private JPAMultiSourceProperty<String> idGeneratorNameProperty;		
	public static final String ID_GENERATOR_NAME_PROPERTY = "idGeneratorName";

	/**
	 * Created once in initialize and registered both as a child node and as a persistence child.
	 */
	private MWIdMappingTableGenerator tableGenerator;
	public static final String TABLE_GENERATOR_PROPERTY = "tableGenerator";
	
	private MWIdMappingSequenceGenerator sequenceGenerator;
	public static final String SEQUENCE_GENERATOR_PROPERTY = "sequenceGenerator";

	/**
	 * Temporal type property with annotation and XML sources only, so it has no default value.
	 */
	private JPAMultiSourceProperty<TemporalType> temperalTypePropery;

	/**
	 * True when a GeneratedValue declaration exists in the source being read; the strategy and
	 * generator-name writes can create one, so they refresh this property.
	 */
	private JPAMultiSourceProperty<Boolean> usesGeneratedValueProperty;		
	public static final String GENERATED_VALUE_PROPERTY = "usesGeneratedValue";
	
	
	// **************** Constructors ****************************************
	
	public MWIdMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}

	/**
	 * Builds both generators here, so the getDeclared*Generator accessors never return null once
	 * initialization has run.
	 */
	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.tableGenerator = new MWIdMappingTableGenerator(this);
		this.sequenceGenerator = new MWIdMappingSequenceGenerator(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(tableGenerator);
		children.add(sequenceGenerator);
	}
	
	@Override
	public MWEntity getParent() {
		return super.getParent();
	}
	
	/**
	 * Looks up the "id-mapping" descriptor from the entity provider's preferences; the cast
	 * assumes that descriptor is an MWIdMappingPreferences.
	 */
	@Override
	public MWIdMappingPreferences getMetadataPreferences() {
		return (MWIdMappingPreferences) getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("id-mapping");
	}

	@Override
	public MWColumn getColumn() {
		return this.columnProperty.getValue();
	}

	@Override
	public void setColumn(MWColumn idColumn) {
		this.columnProperty.setValue(idColumn);
	}
	
	@Override
	public JPAMultiSourceProperty<MWColumn> getColumnProperty() {
		return this.columnProperty;
	}

	/**
	 * Candidate columns come only from the parent entity's primary table; with no primary table an
	 * empty iterator is returned instead of null.
	 */
	@Override
	public Iterator<MWColumn> allColumns() {
		MWRelation primaryTable = getParent().getPrimaryTable();
		if(primaryTable != null) {
			return primaryTable.columns();
		}
		return NullIterator.instance();
	}
	
	public Boolean usesGeneratedValue() {
		return this.usesGeneratedValueProperty.getValue();
	}
	
	/**
	 * Passing false also clears the strategy and generator name before the flag itself is written.
	 */
	public void setUsesGeneratedValue(Boolean usesGeneratedValue) {
		//if false is specified then set the name and generator values to null
		if (!Boolean.valueOf(usesGeneratedValue)) {
			// These clears run while the GeneratedValue declaration still exists; the annotation
			// sources return early with no change when the annotation is absent.
			setGenerationStrategy(null);
			setIdGeneratorName(null);
		}
		this.usesGeneratedValueProperty.setValue(usesGeneratedValue);
	}
	
	public JPAMultiSourceProperty<Boolean> getUsesGeneratedValueProperty() {
		return this.usesGeneratedValueProperty;
	}

	public String getIdGeneratorName() {
		return this.idGeneratorNameProperty.getValue();
	}

	public void setIdGeneratorName(String generatorName) {
		this.idGeneratorNameProperty.setValue(generatorName);
		// Writing a name can add a GeneratedValue annotation or element, so the derived flag is
		// re-read here.
		usesGeneratedValueProperty.refresh();
	}
	
	public JPAMultiSourceProperty<String> getIdGeneratorNameProperty() {
		return this.idGeneratorNameProperty;
	}

	/**
	 * Collects the names of every primary key generator the entity provider knows; because the
	 * result is a set, generators sharing a name appear once.
	 */
	public Set<String> allIdGeneratorNames() {
		return CollectionTools.set(new TransformationIterator<String, MWPrimaryKeyGenerator>(getEntityProvider().allPrimaryKeyGenerators()) {
			@Override
			protected String transform(MWPrimaryKeyGenerator next) {
				return next.getName();
			}
		});
	}
	
	public MWIdMappingTableGenerator getDeclaredTableGenerator() {
		return tableGenerator;
	}
	
	public MWIdMappingSequenceGenerator getDeclaredSequenceGenerator() {
		return sequenceGenerator;
	}
	
	@Override
	public TemporalType getTemporalType() {
		return this.temperalTypePropery.getValue();
	}
	
	@Override
	public void setTemporalType(TemporalType temporalType) {
		this.temperalTypePropery.setValue(temporalType);
	}
	
	@Override
	public JPAMultiSourceProperty<TemporalType> getTemporalTypeProperty() {
		return this.temperalTypePropery;
	}

	public GenerationType getGenerationStrategy() {
		return this.generationStrategyProperty.getValue();
	}
	
	public void setGenerationStrategy(GenerationType strategy) {
		this.generationStrategyProperty.setValue(strategy);
		// A non-null strategy may create the GeneratedValue declaration, so the derived flag is
		// refreshed.
		usesGeneratedValueProperty.refresh();
	}
	
	public JPAMultiSourceProperty<GenerationType> getGenerationStrategyProperty() {
		return this.generationStrategyProperty;
	}

	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWIdMappingValidator(this);
	}
	
	@Override
	public MWIdMapping asIdMapping() {
		return this;
	}
	
	@Override
	MWClass getDeclaringAnnotationType() {
		return typeFor(Id.class);
	}
	
	@Override
	void addAnnotationDeclaration() {
		MWMember member = this.getAccessTypeMember();
		
		member.addAnnotation(this.typeFor(Id.class));
		try {
			member.update();
		} catch(AnnotationUpdateFailureException e) {
			// An update failure is reported to the feedback manager rather than thrown, unlike the
			// value-source setters below, which rethrow it as a RuntimeException.
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Registers the six annotation types this mapping can own: Id, Column, GeneratedValue,
	 * SequenceGenerator, TableGenerator and Temporal.
	 */
	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		annotationTypes.add(this.typeFor(Id.class));
		
		annotationTypes.add(this.typeFor(Column.class));
		annotationTypes.add(this.typeFor(GeneratedValue.class));
		annotationTypes.add(this.typeFor(SequenceGenerator.class));
		annotationTypes.add(this.typeFor(TableGenerator.class));
		annotationTypes.add(this.typeFor(Temporal.class));
	}
	
	/**
	 * Creates the id mapping entry in the ORM XML form, named after this mapping.
	 */
	@Override
	public ExternalIDMapping addORMDeclaration() {
		ExternalEntity exParent = this.getParent().getExternalORM();
		// The id mapping can only live inside an entity element, so the parent entity's ORM
		// declaration is created first when missing.
		if (exParent == null) {
			this.getParent().addORMDeclaration();
			exParent = this.getParent().getExternalORM();
		}
		return exParent.addIdMapping(this.getName());  
	}	
	
	@Override
	public ExternalIDMapping getExternalORM() {
		return (ExternalIDMapping) super.getExternalORM();
	}
	
// **************** Persistence **********************************************
	
	@Override	
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		//the sequence generator is added before the table generator
		children.add(this.sequenceGenerator);
		children.add(this.tableGenerator);
	}

	/**
	 * Registers all five multi-source properties of this mapping after those of the superclass.
	 */
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> properties) {
		super.addProperties(properties);
		properties.add(this.columnProperty);
		properties.add(this.temperalTypePropery);		
		properties.add(this.generationStrategyProperty);
		properties.add(this.idGeneratorNameProperty);
		properties.add(this.usesGeneratedValueProperty);		
	}

	/**
	 * The properties are built in this order, and each builder reads getMetadataPreferences, so
	 * the entity provider's preferences must be available by the time this runs.
	 */
	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		this.columnProperty = buildColumnProperty();
		this.temperalTypePropery = buildTemporalTypeProperty();
		this.usesGeneratedValueProperty = buildUsesGeneratedValueProperty();
		this.generationStrategyProperty = buildGenerationStrategyProperty();
		this.idGeneratorNameProperty = buildIdGeneratorNameProperty();  
	}
	
	/**
	 * The temporal type uses the "temporal-type" preference and a no-defaults precedence.
	 */
	private JPAMultiSourceProperty<TemporalType> buildTemporalTypeProperty() {
		JPAMultiSourceProperty<TemporalType> tempProperty = 
			new JPAMultiSourceProperty<TemporalType>(this, "temporalType", this.getMetadataPreferences().getPropertyPreference("temporal-type"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		tempProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWTemporalTypeAnnotationValueSource(this));
		tempProperty.addMetadataSource(JPAMetadataType.XML, new MWTemporalTypeORMValueSource(this));
		return tempProperty;
	}
	
	/**
	 * The column uses the "column-definition" preference and the default precedence, and has a
	 * third DEFAULTS source.
	 */
	private JPAMultiSourceProperty<MWColumn> buildColumnProperty() {
		JPAMultiSourceProperty<MWColumn> columnProperty= new JPAMultiSourceProperty<MWColumn>(this, "column", this.getMetadataPreferences().getPropertyPreference("column-definition"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		columnProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWColumnAnnotationValueSource(this));
		columnProperty.addMetadataSource(JPAMetadataType.XML, new MWColumnORMValueSource(this));
		columnProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWColumnDefaultsValueSource(this));
		return columnProperty;
	}
	
	/**
	 * Flag property keyed by GENERATED_VALUE_PROPERTY and built with the "id-generator-name"
	 * preference, with annotation and XML sources.
	 */
	private JPAMultiSourceProperty<Boolean> buildUsesGeneratedValueProperty() {
		JPAMultiSourceProperty<Boolean> genProperty= new JPAMultiSourceProperty<Boolean>(this, GENERATED_VALUE_PROPERTY, this.getMetadataPreferences().getPropertyPreference("id-generator-name"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildUsesGeneratedValueAnnotationSource());
		genProperty.addMetadataSource(JPAMetadataType.XML, buildUsesGeneratedValueORMSource());
		return genProperty;
	}
	
	/**
	 * ORM source for the flag: the flag is true exactly when the external id mapping has a
	 * generated-value element.
	 */
	private ExternalValueSource<Boolean> buildUsesGeneratedValueORMSource() {
		return new ORMAutoCreateValueSource<Boolean, ExternalIDMapping>() {
			@Override
			public void setValue(Boolean value, ExternalIDMapping exForm) {
				ExternalEntityIDGeneratedValue genValue = exForm.getGeneratedValue();
				// Adds the element only when asked for true and none exists, and removes it only
				// when asked for false and one exists; every other case leaves the XML unchanged,
				// so repeated writes are harmless.
				if (value && genValue == null) {
					exForm.addGeneratedValue();
				} else if (! value && genValue != null) {
					exForm.removeGeneratedValue();
				}
			}

			@Override
			public Boolean getValue(ExternalIDMapping exForm) {
				ExternalEntityIDGeneratedValue genValue = exForm.getGeneratedValue();
				return genValue != null;
			}

			@Override
			protected ExternalIDMapping getExternalForm() {
				return MWIdMapping.this.getExternalORM();
			}

			// When no external id mapping exists yet, the auto-create source builds one through
			// addORMDeclaration, which may also create the entity's declaration.
			@Override
			protected ExternalIDMapping createExternalForm() {
				return MWIdMapping.this.addORMDeclaration();
			}
		};
	}
	
	private ExternalValueSource<Boolean> buildUsesGeneratedValueAnnotationSource() {
		return new MappingAnnotationValueSource<Boolean>(this, typeFor(GeneratedValue.class)) {
			@Override
			public void setValue(Boolean name) {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				// Adds or removes the annotation only when the current state differs, then always
				// writes the member back; an update failure becomes a RuntimeException.
				if (name) {
					if (annotation == null) {
						annMember.addAnnotation(this.getAnnotationType());
					}
				}
				else {
					if (annotation != null) {
						annMember.removeAnnotation(annotation);
					}
				}
				try {
					annMember.update();
				} catch(AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
	
			@Override
			public Boolean getValue() {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				return annotation != null;
			}
		};
	}
	
	/**
	 * Generator-name property, with annotation and XML sources and no defaults source.
	 */
	private JPAMultiSourceProperty<String> buildIdGeneratorNameProperty() {
		JPAMultiSourceProperty<String> genProperty= new JPAMultiSourceProperty<String>(this, ID_GENERATOR_NAME_PROPERTY, this.getMetadataPreferences().getPropertyPreference("id-generator-name"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildIdGeneratorNameAnnotationSource());
		genProperty.addMetadataSource(JPAMetadataType.XML, buildIdGeneratorNameORMSource());
		return genProperty;
	}
	
	private ExternalValueSource<String> buildIdGeneratorNameORMSource() {
		return new ORMAutoCreateValueSource<String, ExternalIDMapping>() {
			@Override
			public void setValue(String value, ExternalIDMapping exForm) {
				ExternalEntityIDGeneratedValue genValue = exForm.getGeneratedValue();
				// A null or empty name counts as clearing: for example, "" with an existing
				// element sets its generator name to null but keeps the element, so the flag stays
				// true.
				if (value != null && ! value.equals("")) {
					if (genValue == null ) {
						// A non-empty name needs a generated-value element to hold it, so one is
						// created when absent.
						genValue = exForm.addGeneratedValue();
					}
					genValue.setGeneratorName(value);
				} else if (genValue != null) {
					genValue.setGeneratorName(null);				
				}
			}

			@Override
			public String getValue(ExternalIDMapping exForm) {
				ExternalEntityIDGeneratedValue genValue = exForm.getGeneratedValue();
				if (genValue == null ) {
					return null;
				}
				return genValue.getGeneratorName();
			}

			@Override
			protected ExternalIDMapping getExternalForm() {
				return MWIdMapping.this.getExternalORM();
			}

			@Override
			protected ExternalIDMapping createExternalForm() {
				return MWIdMapping.this.addORMDeclaration();
			}
		};
	}

	private ExternalValueSource<String> buildIdGeneratorNameAnnotationSource() {
		return new MappingAnnotationValueSource<String>(this, typeFor(GeneratedValue.class)) {
			@Override
			public void setValue(String name) {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				// For a null or empty name with no annotation present, this returns without
				// touching the member; with one present, the member gets the given value and the
				// annotation is kept.
				if (name == null || name.equals("")) {
					if (annotation == null) {
						return;
					} else {
						MWSimpleValueAnnotationMember generator = (MWSimpleValueAnnotationMember) annotation.getMember("generator");
						generator.setValue(name);
					}
				} else {
					// A non-empty name creates @GeneratedValue if needed before its generator
					// member is set.
					if (annotation == null) {
						annotation = annMember.addAnnotation(this.getAnnotationType());
					}
	
					MWSimpleValueAnnotationMember generator = (MWSimpleValueAnnotationMember) annotation.getMember("generator");
					generator.setValue(name);
				}
				
				try {
					annMember.update();
				} catch(AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
	
			// Reads the generator member's raw value and casts it to String; returns null when
			// there is no annotation.
			@Override
			public String getValue() {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				if (annotation != null) {
					MWSimpleValueAnnotationMember strategyMember = (MWSimpleValueAnnotationMember)annotation.getMember("generator");
					return (String) strategyMember.getValue();
				}
				return null;
			}
		};
	}
	
	/**
	 * Strategy property keyed by GENERATION_STRATEGY_PROPERTY, using the "generated-value"
	 * preference and the default precedence.
	 */
	private JPAMultiSourceProperty<GenerationType> buildGenerationStrategyProperty() {
		JPAMultiSourceProperty<GenerationType> genProperty= new JPAMultiSourceProperty<GenerationType>(this, GENERATION_STRATEGY_PROPERTY, this.getMetadataPreferences().getPropertyPreference("generated-value"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildGenerationStrategyAnnotationSource());
		genProperty.addMetadataSource(JPAMetadataType.XML, buildGenerationStrategyORMSource());
		genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildGenerationStrategyDefaultsSource());
		return genProperty;
	}
	
	/**
	 * Defaults source: when no annotation or XML value applies, the strategy reads as
	 * GenerationType.AUTO.
	 */
	private ExternalValueSource<GenerationType> buildGenerationStrategyDefaultsSource() {
		return new DefaultsValueSource<GenerationType>() {
			@Override
			public GenerationType getValue() {
				return GenerationType.AUTO;
			}
		};
	}
	
	private ExternalValueSource<GenerationType> buildGenerationStrategyORMSource() {
		return new ORMAutoCreateValueSource<GenerationType, ExternalIDMapping>() {
			@Override
			public void setValue(GenerationType value, ExternalIDMapping exForm) {
				ExternalEntityIDGeneratedValue genValue = exForm.getGeneratedValue();
				// A non-null strategy creates the generated-value element if needed; null only
				// clears the type on an existing element and never removes it.
				if (value != null) {
					if (genValue == null ) {
						genValue = exForm.addGeneratedValue();
					}
					genValue.setGenerationType(value);
				} else if (genValue != null) {
					genValue.setGenerationType(null);				
				}
			}

			@Override
			public GenerationType getValue(ExternalIDMapping exForm) {
				ExternalEntityIDGeneratedValue genValue = exForm.getGeneratedValue();
				if (genValue == null ) {
					return null;
				}
				return genValue.getGenerationType();
			}

			@Override
			protected ExternalIDMapping getExternalForm() {
				return MWIdMapping.this.getExternalORM();
			}

			@Override
			protected ExternalIDMapping createExternalForm() {
				return MWIdMapping.this.addORMDeclaration();
			}
		};
	}

	private ExternalValueSource<GenerationType> buildGenerationStrategyAnnotationSource() {
		return new MappingAnnotationValueSource<GenerationType>(this, typeFor(GeneratedValue.class)) {
			@Override
			public void setValue(GenerationType type) {
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				// A null strategy with no annotation is a no-op; with one present, the strategy
				// member is cleared but the annotation stays.
				if (type == null) {
					if (annotation == null) {
						return;
					} else {
						MWEnumValueAnnotationMember typeMember = (MWEnumValueAnnotationMember) annotation.getMember("strategy");
						typeMember.setValue(null);
					}
				} else {
					if (annotation == null) {
						annotation = annMember.addAnnotation(this.getAnnotationType());
					}
	
					MWEnumValueAnnotationMember typeMember = (MWEnumValueAnnotationMember) annotation.getMember("strategy");
					// The member holds an attribute of the modeled GenerationType enum, found by
					// constant name: for example, GenerationType.SEQUENCE maps to the attribute
					// named "SEQUENCE".
					MWClass typeEnum = MWIdMapping.this.typeFor(GenerationType.class);
					typeMember.setValue(typeEnum.attributeNamed(type.name()));
				}
				
				try {
					annMember.update();
				} catch(AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
	
			@Override
			public GenerationType getValue() {
				// Returns null when the annotation or its strategy member value is missing.
				MWMember annMember = getAnnotatedMember();
				MWAnnotation annotation = annMember.getAnnotation(this.getAnnotationType());
				if (annotation != null) {
					MWEnumValueAnnotationMember strategyMember = (MWEnumValueAnnotationMember)annotation.getMember("strategy");
					MWClassAttribute value = strategyMember.getValue();
					if (value != null) {
                        try {
                            // A stored constant name that GenerationType does not define makes
                            // valueOf throw, which is caught, so the read yields null.
                            return GenerationType.valueOf(value.getName());
                        } catch (Exception e) {
                            return null;
                        }
					}
					
				}
				return null;
			}
		};
	}

}
