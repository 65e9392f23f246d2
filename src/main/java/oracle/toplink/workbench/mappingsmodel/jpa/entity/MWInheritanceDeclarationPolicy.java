/*
 * Models an entity's inheritance settings: the inheritance strategy, discriminator column and
 * discriminator type. Each one is a JPAMultiSourceProperty that is fed by three registered value
 * sources: the parent entity's external ORM XML form, annotations on the parent's mapped class,
 * and a fixed default. initializeProperties builds the three properties and addProperties hands
 * them to the superclass. The public getters and setters just delegate to the matching property,
 * which resolves or writes the value through its sources. The annotation sources call update on
 * the mapped class after every change, and validation is handed to
 * MWInheritanceDeclarationPolicyValidator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWEnumValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalDiscriminatorColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.string.StringTools;

public final class MWInheritanceDeclarationPolicy
	extends JPAMultiSourcePersistentObject {
	
	/**
	 * Assigned only in initializeProperties; the accessors below dereference it without a null
	 * check.
	 */
	private JPAMultiSourceProperty<InheritanceType> inheritanceStrategyProperty;
	public static final String INHERITANCE_STRATEGY_PROPERTY = "inheritanceStrategy";
	
	private JPAMultiSourceProperty<MWColumn> discriminatorColumnProperty;
	public static final String DISCRIMINATOR_COLUMN_PROPERTY = "discriminatorColumn";
	
	private JPAMultiSourceProperty<DiscriminatorType> discriminatorTypeProperty;
	public static final String DISCRIMINATOR_TYPE_PROPERTY = "discriminatorType";

	/**
	 * The parent must be an MWEntity, because getParent casts it and every value source reaches
	 * the mapped class, external ORM and columns through it.
	 */
	MWInheritanceDeclarationPolicy(MWEntity parent) {
		super(parent);
	}
	
	@Override
	public MWEntity getParent() {
		return (MWEntity) super.getParent();
	}
	
	public InheritanceType getInheritanceStrategy() {
		return inheritanceStrategyProperty.getValue();
	}
	
	public void setInheritanceStrategy(InheritanceType strategy) {
		inheritanceStrategyProperty.setValue(strategy);
	}
	
	public JPAMultiSourceProperty<InheritanceType> getInheritanceStrategyProperty() {
		return inheritanceStrategyProperty;
	}
	
	public MWColumn getDiscriminatorColumn() {
		return this.discriminatorColumnProperty.getValue(); 
	}
	
	public void setDiscriminatorColumn(MWColumn discriminatorColumn) {
		this.discriminatorColumnProperty.setValue(discriminatorColumn); 
	}
	
	public JPAMultiSourceProperty<MWColumn> getDiscriminatorColumnProperty() {
		return this.discriminatorColumnProperty; 
	}

	public DiscriminatorType getDiscriminatorType() {
		return this.discriminatorTypeProperty.getValue(); 
	}
	
	public void setDiscriminatorType(DiscriminatorType discriminatorType) {
		this.discriminatorTypeProperty.setValue(discriminatorType); 
	}
	
	public JPAMultiSourceProperty<DiscriminatorType> getDiscriminatorTypeProperty() {
		return this.discriminatorTypeProperty; 
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWInheritanceDeclarationPolicyValidator(this);
	}
	
	/**
	 * All three properties are registered, so the superclass sees the same set that
	 * initializeProperties built.
	 */
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		propertyAdapters.add(this.discriminatorColumnProperty);
		propertyAdapters.add(this.discriminatorTypeProperty);
		propertyAdapters.add(this.inheritanceStrategyProperty);		
	}

	@Override
	protected void initializeProperties() {
		// Each builder reads a property preference from the parent entity's metadata preferences,
		// so the parent must already be reachable when this runs.
		this.discriminatorColumnProperty = this.buildDiscriminatorColumnProperty();	
		this.discriminatorTypeProperty = this.buildDiscriminatorTypeProperty();	
		this.inheritanceStrategyProperty = this.buildInheritanceStrategyProperty();	
	}
	
	/**
	 * Registers sources under XML, ANNOTATION and DEFAULTS and hands ordering to
	 * DefaultMetadataPrecedence; the preference key is "inheritance-strategy".
	 */
	private JPAMultiSourceProperty<InheritanceType> buildInheritanceStrategyProperty() {
		JPAMultiSourceProperty<InheritanceType> inheritanceStrategyProperty = 
			new JPAMultiSourceProperty<InheritanceType>(
				this,
				INHERITANCE_STRATEGY_PROPERTY,
				this.getParent().getMetadataPreferences().getPropertyPreference("inheritance-strategy"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		inheritanceStrategyProperty.addMetadataSource(JPAMetadataType.XML, this.buildInheritanceStrategyORMValueSource());
		inheritanceStrategyProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildInheritanceStrategyAnnotationValueSource());
		inheritanceStrategyProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildInheritanceStrategyDefaultsValueSource());
		return inheritanceStrategyProperty;
	}
	
	/**
	 * SINGLE_TABLE is the fallback strategy; the validator skips its discriminator column check
	 * when the strategy resolves from this source.
	 */
	private ExternalValueSource<InheritanceType> buildInheritanceStrategyDefaultsValueSource() {
		return new DefaultsValueSource<InheritanceType>() {
			public  InheritanceType getValue() {
					return InheritanceType.SINGLE_TABLE;
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	private ExternalValueSource<InheritanceType> buildInheritanceStrategyAnnotationValueSource() {
		// Reads and writes the strategy member of @Inheritance on the mapped class; the enum
		// constant is matched by name, e.g. JOINED is stored as the InheritanceType attribute
		// named "JOINED".
		return new ExternalValueSource<InheritanceType>() {
			public  void setValue(InheritanceType value) {
				MWClass mappedClass = getParent().getMappedClass();
				MWClass annotationClass = typeFor(Inheritance.class);
				MWAnnotation inhAnnotation = mappedClass.getAnnotation(annotationClass);
				
				// A non-null value creates @Inheritance if it is absent and then sets strategy;
				// null removes the whole annotation, since strategy is its only member handled
				// here.
				if (value != null) {
					MWClass enumClass = typeFor(InheritanceType.class);
					MWEnumValueAnnotationMember valueMember;

					if (inhAnnotation == null) {
						inhAnnotation = mappedClass.addAnnotation(annotationClass);	
					}

					valueMember = (MWEnumValueAnnotationMember) inhAnnotation.getMember(annotationClass.methodWithNoParams("strategy"));
					valueMember.setValue(enumClass.attributeNamed(value.name()));	

					try {
						// update runs after every change; its checked
						// AnnotationUpdateFailureException is rethrown unchecked because this
						// setValue declares no checked exception.
						mappedClass.update();
					}
					catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
				// if equal to null then get rid of the annotation.
				else {
					mappedClass.removeAnnotation(inhAnnotation);
					try {
						mappedClass.update();
					}
					catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			// Returns null in three cases: there is no @Inheritance annotation, it has no strategy
			// member, or valueOf fails. valueOf fails when the stored name is not an
			// InheritanceType constant, or when the member value is null and getName throws.
			public  InheritanceType getValue() {
				MWClass mappedClass = getParent().getMappedClass();
				MWClass annotationClass = typeFor(Inheritance.class);
				MWAnnotation entityAnnotation = mappedClass.getAnnotation(annotationClass);

				if (entityAnnotation != null) {
					MWEnumValueAnnotationMember member =
						(MWEnumValueAnnotationMember) entityAnnotation.getMember(annotationClass.methodWithNoParams("strategy"));
					if (member != null) {
						try{
							return InheritanceType.valueOf(member.getValue().getName());
						}
						catch(RuntimeException e) {
							//TODO handle the problems at a global level int he preferences
							return null;
						}
					}
				}
				return null;
			}									
		};
	}
	
	/**
	 * The XML source works on the parent's external ORM entity and passes the strategy through in
	 * both directions without converting it.
	 */
	private ExternalValueSource<InheritanceType> buildInheritanceStrategyORMValueSource() {
		return new ORMNonNullValueSource<InheritanceType, ExternalEntity>() {
			@Override
			protected ExternalEntity getExternalForm() { 
				return getParent().getExternalORM();
			}
			
			public InheritanceType getValue(ExternalEntity exForm) {
				return exForm.getInheritenceStrategy();
			}
			
			public void setValue(InheritanceType value, ExternalEntity exForm) {
				exForm.setInheritanceStrategy(value);
			}
		};
	}
	
	/**
	 * Uses the same "discriminator-column" preference key as the discriminator column property, so
	 * both are governed by one preference.
	 */
	private JPAMultiSourceProperty<DiscriminatorType> buildDiscriminatorTypeProperty() {
		JPAMultiSourceProperty<DiscriminatorType> discriminatorTypeProperty = 
			new JPAMultiSourceProperty<DiscriminatorType>(
				this,
				DISCRIMINATOR_TYPE_PROPERTY,
				this.getParent().getMetadataPreferences().getPropertyPreference("discriminator-column"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		discriminatorTypeProperty.addMetadataSource(JPAMetadataType.XML, this.buildDiscriminatorTypeORMValueSource());
		discriminatorTypeProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildDiscriminatorTypeAnnotationValueSource());
		discriminatorTypeProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildDiscriminatorTypeDefaultsValueSource());
		return discriminatorTypeProperty;
	}
	
	/**
	 * STRING is the fallback discriminator type.
	 */
	private ExternalValueSource<DiscriminatorType> buildDiscriminatorTypeDefaultsValueSource() {
		return new DefaultsValueSource<DiscriminatorType>() {
			public  DiscriminatorType getValue() {
					return DiscriminatorType.STRING;
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	private ExternalValueSource<DiscriminatorType> buildDiscriminatorTypeAnnotationValueSource() {
		return new ExternalValueSource<DiscriminatorType>() {
			// This source shares the @DiscriminatorColumn annotation with the discriminator column
			// source. Clearing the type therefore nulls only the discriminatorType member and
			// removes the annotation only when isDefault reports true, so an annotation that still
			// carries a name stays.
			public  void setValue(DiscriminatorType value) {
				MWClass mappedClass = getParent().getMappedClass();
				MWClass annotationClass = typeFor(DiscriminatorColumn.class);
				MWAnnotation discAnnotation = mappedClass.getAnnotation(annotationClass);
				
				// Null with no annotation present does nothing and skips update.
				if (value == null) {
					if(discAnnotation != null) {
						MWEnumValueAnnotationMember valueMember;
						valueMember = (MWEnumValueAnnotationMember) discAnnotation.getMember("discriminatorType");
						valueMember.setValue(null);	
						
						if(discAnnotation.isDefault()) {
							mappedClass.removeAnnotation(discAnnotation);
						}

						try {
							mappedClass.update();
						}
						catch (AnnotationUpdateFailureException e) {
							throw new RuntimeException(e);
						}
					}	
				}
				else {
					MWClass enumClass;	
					MWEnumValueAnnotationMember valueMember;

					// A non-null type creates @DiscriminatorColumn when it is absent and then
					// stores the DiscriminatorType attribute whose name matches the constant.
					if (discAnnotation == null) {
						discAnnotation = mappedClass.addAnnotation(annotationClass);	
					}

					enumClass = typeFor(DiscriminatorType.class);
					valueMember = (MWEnumValueAnnotationMember) discAnnotation.getMember(annotationClass.methodWithNoParams("discriminatorType"));
					valueMember.setValue(enumClass.attributeNamed(value.name()));	

					try {
						mappedClass.update();
					}
					catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			// Mirrors the strategy getter: null when the annotation or member is missing, or when
			// the stored name does not map to a DiscriminatorType constant.
			public  DiscriminatorType getValue() {
				MWClass mappedClass = getParent().getMappedClass();
				MWClass annotationClass = typeFor(DiscriminatorColumn.class);
				MWAnnotation entityAnnotation = mappedClass.getAnnotation(annotationClass);

				if (entityAnnotation != null) {
					MWEnumValueAnnotationMember member =
						(MWEnumValueAnnotationMember) entityAnnotation.getMember(annotationClass.methodWithNoParams("discriminatorType"));
					if (member != null) {
						try{
							return DiscriminatorType.valueOf(member.getValue().getName());
						}
						catch(RuntimeException e) {
							//TODO handle the problems at a global level int he preferences
							return null;
						}
					}
				}
				return null;
			}									
		};
	}
	
	private ExternalValueSource<DiscriminatorType> buildDiscriminatorTypeORMValueSource() {
		return new ORMNonNullValueSource<DiscriminatorType, ExternalEntity>() {
			@Override
			protected ExternalEntity getExternalForm() { 
				return  getParent().getExternalORM();
			}
			
			// Null when the entity has no discriminator column element, so the type is read only
			// from an existing element.
			public DiscriminatorType getValue(ExternalEntity exForm) {
				ExternalDiscriminatorColumn cl = exForm.getDiscriminatorColumn();
				if (cl != null) {
					return cl.getDiscriminatorType();
				}
				return null;
			}
			
			// A non-null type creates the discriminator column element if needed. Clearing the
			// type keeps the element, because the column source may still hold a name in it.
			public void setValue(DiscriminatorType value, ExternalEntity exForm) {
				ExternalDiscriminatorColumn cl = exForm.getDiscriminatorColumn();
				
				if (value != null) {
					if (cl == null) {
						cl = exForm.addDiscriminatorColumn("");
					}
					
					cl.setDiscriminatorType(value);
				}
				else if ((cl != null)){
					cl.setDiscriminatorType(null);
				}
			}
		};
	}
	
	private JPAMultiSourceProperty<MWColumn> buildDiscriminatorColumnProperty() {
		JPAMultiSourceProperty<MWColumn> discriminatorTypeProperty = 
			new JPAMultiSourceProperty<MWColumn>(
				this,
				DISCRIMINATOR_COLUMN_PROPERTY,
				this.getParent().getMetadataPreferences().getPropertyPreference("discriminator-column"),
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		discriminatorTypeProperty.addMetadataSource(JPAMetadataType.XML, this.buildDiscriminatorColumnORMValueSource());
		discriminatorTypeProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildDiscriminatorColumnAnnotationValueSource());
		discriminatorTypeProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildDiscriminatorColumnDefaultsValueSource());
		return discriminatorTypeProperty;
	}
	
	/**
	 * The default column is whichever mappable column of the parent is named "DTYPE".
	 */
	private ExternalValueSource<MWColumn> buildDiscriminatorColumnDefaultsValueSource() {
		return new DefaultsValueSource<MWColumn>() {
			public  MWColumn getValue() {
					return getParent().mappableColumnNamed("DTYPE");
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	private ExternalValueSource<MWColumn> buildDiscriminatorColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			// Stores the column's name string in the name member, not the column itself. Clearing
			// follows the same rule as the type source: null the member, and drop the shared
			// annotation only if isDefault reports true.
			public  void setValue(MWColumn value) {
				MWClass mappedClass = getParent().getMappedClass();
				MWClass annotationClass = typeFor(DiscriminatorColumn.class);
				MWAnnotation discAnnotation = mappedClass.getAnnotation(annotationClass);
				
				if (value == null) {
					if (discAnnotation != null) {
						MWSimpleValueAnnotationMember valueMember;
						valueMember = (MWSimpleValueAnnotationMember) discAnnotation.getMember("name");
						valueMember.setValue(null);

						if (discAnnotation.isDefault()) {
							mappedClass.removeAnnotation(discAnnotation);
						}

						try {
							mappedClass.update();
						}
						catch (AnnotationUpdateFailureException e) {
							throw new RuntimeException(e);
						}
					}
				}
				else {
					MWSimpleValueAnnotationMember valueMember;

					// Setting a column creates @DiscriminatorColumn when absent, so the type
					// source can then find and update the same annotation.
					if (discAnnotation == null) {
						discAnnotation = mappedClass.addAnnotation(annotationClass);	
					}

					valueMember = (MWSimpleValueAnnotationMember) discAnnotation.getMember("name");
					valueMember.setValue(value.getName());	

					try {
						mappedClass.update();
					}
					catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			// Resolves the stored name back to a column through mappableColumnNamed; any
			// RuntimeException during the lookup or cast yields null.
			public  MWColumn getValue() {
				MWClass mappedClass = getParent().getMappedClass();
				MWClass annotationClass = typeFor(DiscriminatorColumn.class);
				MWAnnotation entityAnnotation = mappedClass.getAnnotation(annotationClass);

				if (entityAnnotation != null) {
					MWSimpleValueAnnotationMember member =
						(MWSimpleValueAnnotationMember) entityAnnotation.getMember(annotationClass.methodWithNoParams("name"));
					if (member != null) {
						try{
							return getParent().mappableColumnNamed((String)member.getValue());
						}
						catch(RuntimeException e) {
							//TODO handle the problems at a global level in the preferences
							return null;
						}
					}
				}
				return null;
			}									
		};
	}
	
	private ExternalValueSource<MWColumn> buildDiscriminatorColumnORMValueSource() {
		return new ORMNonNullValueSource<MWColumn, ExternalEntity>() {
			@Override
			protected ExternalEntity getExternalForm() { 
				return  getParent().getExternalORM();
			}
			
			// An element whose name StringTools reports as empty yields null and skips the column
			// lookup; otherwise the name is resolved against the parent's mappable columns.
			public MWColumn getValue(ExternalEntity exForm) {
				ExternalDiscriminatorColumn cl = exForm.getDiscriminatorColumn();
				if (cl != null) {
					String clName = cl.getName();
					if (StringTools.stringIsEmpty(clName)) {
						return null;
					}
					return getParent().mappableColumnNamed(clName);
				}
				return null;
			}
			
			// A non-null column either creates the element carrying its name or renames the
			// existing one. Null only clears the name and keeps the element, so a discriminator
			// type stored there survives.
			public void setValue(MWColumn value, ExternalEntity exForm) {
				ExternalDiscriminatorColumn cl = exForm.getDiscriminatorColumn();
				
				if (value != null) {
					if (cl == null) {
						exForm.addDiscriminatorColumn(value.getName());
					}
					else {
						cl.setName(value.getName());
					}
				}
				else if (cl != null) {
					cl.setName(null);
				}
			}
		};
	}
}
