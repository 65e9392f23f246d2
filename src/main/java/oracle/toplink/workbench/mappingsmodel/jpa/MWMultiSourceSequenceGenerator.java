/*
 * Sequence-specific primary key generator. It keeps the base name, allocation size and initial
 * value properties, supplies the JPA SequenceGenerator annotation type and the defaults 1 and 50,
 * and adds a fourth multi-source property holding the database sequence. The sequence is stored in
 * both the annotation and the ORM form as its short name. It is turned back into an MWSequence by
 * looking that name up in getDatabase(), so reading it needs a database.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;

import javax.persistence.SequenceGenerator;

import oracle.toplink.workbench.mappingsmodel.db.MWSequence;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.string.StringTools;

public abstract class MWMultiSourceSequenceGenerator 
		extends MWMultiSourcePrimaryKeyGenerator 
		implements MWSequenceGenerator {

	/**
	 * Built after the base properties in initializeProperties and appended after them in
	 * addProperties.
	 */
	private JPAMultiSourceProperty<MWSequence> sequenceProperty;

	// ********** constructors **********

	public MWMultiSourceSequenceGenerator(JPAPersistentObject parent) {
		super(parent);
	}
	
	// ********** overridden methods **********

	public boolean isDeclared() {
		// True as soon as any one value is explicit: a name, a sequence, or an allocation size or
		// initial value whose resolving source is not DEFAULTS. A generator with no name, no
		// sequence and only the defaults 1 and 50 counts as undeclared.
		return (this.getName() != null)
			|| (this.getAllocationSizeProperty().getMetadataSource().getMetadataType() != JPAMetadataType.DEFAULTS)
			|| (this.getInitialValueProperty().getMetadataSource().getMetadataType() != JPAMetadataType.DEFAULTS)
			|| (this.getSequence() != null);
	}
	
	@Override
	int defaultInitializeValue() {
		// Matches the initialValue default of the JPA SequenceGenerator annotation.
		return 1;
	}
	
	@Override
	int defaultAllocationSize() {
		// Matches the allocationSize default of the JPA SequenceGenerator annotation.
		return 50;
	}
	
	// ********** sequence **********

	public MWSequence getSequence() {
		return this.sequenceProperty.getValue();
	}

	public void setSequence(MWSequence sequence) {
		this.sequenceProperty.setValue(sequence);
	}

	public JPAMultiSourceProperty<MWSequence> getSequenceProperty() {
		return this.sequenceProperty;
	}
	
	@Override
	protected Class<SequenceGenerator> getAnnotationType() {
		// Narrowed return type; each annotation source, including those inherited from the base
		// class, looks up this type on the annotated member.
		return SequenceGenerator.class;
	}
	
	/**
	 * Narrowed to ExternalSequenceGenerator so the sequence XML source can read and write the
	 * sequence name.
	 */
	@Override
	protected abstract ExternalSequenceGenerator getExternalORM();
	@Override
	protected abstract ExternalSequenceGenerator buildExternalORM();

	// ********** initialization **********
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		super.addProperties(propertyAdapters);
		propertyAdapters.add(this.sequenceProperty);
	}

	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		this.sequenceProperty = this.buildSequenceProperty();
	}

	// ********** sequence property **********

	private JPAMultiSourceProperty<MWSequence> buildSequenceProperty() {
		// No DEFAULTS source is registered, so the sequence can only come from XML or an
		// annotation.
		JPAMultiSourceProperty<MWSequence> property = new JPAMultiSourceProperty<MWSequence>(this, "sequence",
				getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		property.addMetadataSource(JPAMetadataType.XML, this.buildSequenceORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildSequenceAnnotationValueSource());
		return property;
	}

	private ExternalValueSource<MWSequence> buildSequenceAnnotationValueSource() {
		return new ExternalValueSource<MWSequence>(){

			public void setValue(MWSequence value) {
				MWClass annotationType = 
					MWMultiSourceSequenceGenerator.this.typeFor(
							MWMultiSourceSequenceGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourceSequenceGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if(value != null) {
					if(existingAnnotation == null) {
						// create a new one
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("sequenceName");
					// Only the short name is stored, so getValue can recover the sequence only
					// through a name lookup in the database.
					member.setValue(value.getShortName());
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
				else if(existingAnnotation != null) {
					// Unlike the base class annotation sources, clearing the sequence name here
					// leaves the annotation on the member even if it then reports isDefault().
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("sequenceName");
					member.setValue(null);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}

			public MWSequence getValue() {
				MWClass annotationType = 
					MWMultiSourceSequenceGenerator.this.typeFor(
							MWMultiSourceSequenceGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourceSequenceGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if(existingAnnotation != null){
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("sequenceName");
					// A missing database or an empty or null name gives null without any lookup;
					// for example, sequenceName "" returns null even when a database is present.
					String sequenceName = (String) member.getValue();
					// getDatabase() may return null
					if(MWMultiSourceSequenceGenerator.this.getDatabase() != null 
							&& ! StringTools.stringIsEmpty(sequenceName)) {
						return MWMultiSourceSequenceGenerator.this.getDatabase().anySequenceNamed(sequenceName);
					}
				}
				return null;
			}
		};
	}

	private ExternalValueSource<MWSequence> buildSequenceORMValueSource() {
		return new ORMAutoCreateValueSource<MWSequence, ExternalSequenceGenerator>(){

			@Override
			protected ExternalSequenceGenerator createExternalForm() {
				return MWMultiSourceSequenceGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalSequenceGenerator getExternalForm() {
				return MWMultiSourceSequenceGenerator.this.getExternalORM();
			}

			public MWSequence getValue(ExternalSequenceGenerator exForm) {
				String sequenceName = exForm.getSequenceName();
				// getDatabase() may return null
				if(MWMultiSourceSequenceGenerator.this.getDatabase() != null 
						&& !StringTools.stringIsEmpty(sequenceName)) {
					return MWMultiSourceSequenceGenerator.this.getDatabase().anySequenceNamed(sequenceName);
				}
				return null;
			}

			// A null sequence clears the name on the ORM form; otherwise its short name is
			// written, the same key getValue later looks up.
			public void setValue(MWSequence value, ExternalSequenceGenerator exForm) {
				if(value == null){
					exForm.setSequenceName(null);
				}
				else {
					exForm.setSequenceName(value.getShortName());
				}
			}
		};
	}

}
