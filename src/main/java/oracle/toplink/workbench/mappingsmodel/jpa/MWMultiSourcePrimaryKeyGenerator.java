/*
 * Abstract model of a JPA primary key generator whose name, allocation size and initial value can
 * each come from more than one metadata source. initializeProperties builds one
 * JPAMultiSourceProperty per attribute. Each has an XML source backed by the external ORM form and
 * an ANNOTATION source that reads and writes a member of the annotation on getAnnotatedMember().
 * Allocation size and initial value also get a DEFAULTS source answered by the subclass's default
 * methods. Getters and setters only delegate to these properties, so initializeProperties must
 * have run before any of them is called.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.string.StringTools;

public abstract class MWMultiSourcePrimaryKeyGenerator 
		extends JPAMultiSourcePersistentObject 
		implements MWPrimaryKeyGenerator {

	/**
	 * Assigned only in initializeProperties and null until then, so getName or setName called
	 * earlier would throw a NullPointerException.
	 */
	private JPAMultiSourceProperty<String> nameProperty;
	private JPAMultiSourceProperty<Integer> allocationSizeProperty;
	private JPAMultiSourceProperty<Integer> initialValueProperty;

	// ********** constructors **********

	public MWMultiSourcePrimaryKeyGenerator(JPAPersistentObject parent) {
		super(parent);
	}

	// ********** abstract methods **********

	protected abstract JPAMetadataPreference getPreferredMetadataSource();
	/**
	 * Member whose annotations every ANNOTATION source reads and modifies; the sources ask for it
	 * again on each get and set rather than keeping it.
	 */
	protected abstract MWMember getAnnotatedMember();
	/**
	 * Existing external ORM form used by the XML source of each property; buildExternalORM is the
	 * matching factory handed to the same sources.
	 */
	protected abstract ExternalPrimaryKeyGenerator getExternalORM();
	protected abstract ExternalPrimaryKeyGenerator buildExternalORM();

	// ********** PrimaryKeyGenerator implementation **********

	public String displayString(){
		// The display text is the resolved name, which is null when no source holds one.
		return this.getName();
	}

	// ********** name **********

	public String getName() {
		return this.nameProperty.getValue();
	}

	public void setName(String name) {
		this.nameProperty.setValue(name);
	}

	public JPAMultiSourceProperty<String> getNameProperty() {
		return this.nameProperty;
	}

	// ********** allocation size **********

	public Integer getAllocationSize() {
		return this.allocationSizeProperty.getValue();
	}

	public void setAllocationSize(Integer allocationSize) {
		this.allocationSizeProperty.setValue(allocationSize);
	}

	public JPAMultiSourceProperty<Integer> getAllocationSizeProperty() {
		return this.allocationSizeProperty;
	}

	// ********** initial value **********

	public Integer getInitialValue() {
		return this.initialValueProperty.getValue();
	}

	public void setInitialValue(Integer initialValue) {
		this.initialValueProperty.setValue(initialValue);
	}

	public JPAMultiSourceProperty<Integer> getInitialValueProperty() {
		return this.initialValueProperty;
	}

	/**
	 * Annotation class that each annotation source resolves through typeFor to find the annotation
	 * on the annotated member.
	 */
	protected abstract Class<?> getAnnotationType();

	// ********** initialization **********
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		// Adds the fields as they stand, so initializeProperties must already have assigned them
		// or null entries go into the list.
		propertyAdapters.add(this.nameProperty);
		propertyAdapters.add(this.allocationSizeProperty);
		propertyAdapters.add(this.initialValueProperty);
	}

	@Override
	protected void initializeProperties() {
		// Each builder calls getPreferredMetadataSource(), so subclasses must be able to answer it
		// by the time this runs.
		this.allocationSizeProperty = this.buildAllocationSizeProperty();
		this.initialValueProperty = this.buildInitialValueProperty();
		this.nameProperty = this.buildNameProperty();
	}

	// ********** name property **********

	private JPAMultiSourceProperty<String> buildNameProperty() {
		
		// The name property registers no DEFAULTS source and uses the no-defaults precedence, so a
		// name can only come from XML or an annotation.
		JPAMultiSourceProperty<String> property = new JPAMultiSourceProperty<String>(this, "generatorName",
				getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		property.addMetadataSource(JPAMetadataType.XML, this.buildNameORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildNameAnnotationValueSource());
		return property;
	}
	
	private ExternalValueSource<String> buildNameAnnotationValueSource() {
		return new ExternalValueSource<String>(){

			public void setValue(String value) {
				// Looks up the annotation of getAnnotationType() on the annotated member;
				// existingAnnotation is null if the member has none.
				MWClass annotationType = 
					MWMultiSourcePrimaryKeyGenerator.this.typeFor(
							MWMultiSourcePrimaryKeyGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourcePrimaryKeyGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				// Null and empty strings are treated alike: both take the clearing path, so "" is
				// never written into the annotation.
				if(!StringTools.stringIsEmpty(value)) {
					if(existingAnnotation == null) {
						// create a new one
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					// The cast requires the annotation's "name" member to be a simple value
					// member.
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("name");
					member.setValue(value);
					// update() applies the change to the annotated member; its checked
					// AnnotationUpdateFailureException is rethrown wrapped in a RuntimeException,
					// so callers of setName see an unchecked failure.
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
				else if(existingAnnotation != null) {
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("name");
					member.setValue(null);
					// If clearing the name leaves the annotation reporting isDefault(), the
					// annotation is removed from the member rather than left in place.
					if(existingAnnotation.isDefault()){
						annotatedMember.removeAnnotation(existingAnnotation);
					}
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}

			public String getValue() {
				MWClass annotationType = 
					MWMultiSourcePrimaryKeyGenerator.this.typeFor(
							MWMultiSourcePrimaryKeyGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourcePrimaryKeyGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				// Returns null when the member carries no annotation of this type, and otherwise
				// whatever the name member holds, which may itself be null.
				if(existingAnnotation != null){
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("name");
					return (String) member.getValue();
				}
				return null;
			}
		};
	}

	private ExternalValueSource<String> buildNameORMValueSource() {
		// The XML source is given both the lookup and the factory for the external ORM form;
		// getValue and setValue then work directly on the form they are handed.
		return new ORMAutoCreateValueSource<String, ExternalPrimaryKeyGenerator>(){

			@Override
			protected ExternalPrimaryKeyGenerator createExternalForm() {
				return MWMultiSourcePrimaryKeyGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalPrimaryKeyGenerator getExternalForm() {
				return MWMultiSourcePrimaryKeyGenerator.this.getExternalORM();
			}

			public String getValue(ExternalPrimaryKeyGenerator exForm) {
				return exForm.getName();
			}

			public void setValue(String value, ExternalPrimaryKeyGenerator exForm) {
				exForm.setName(value);
			}
		};
	}

	// ********** initial value property **********

	abstract int defaultInitializeValue();

	/**
	 * Unlike name, initial value also registers a DEFAULTS source fed by defaultInitializeValue()
	 * and uses the default precedence, so the property can fall back to the subclass default.
	 */
	private JPAMultiSourceProperty<Integer> buildInitialValueProperty() {
		
		JPAMultiSourceProperty<Integer> property = new JPAMultiSourceProperty<Integer>(this, "initialValue",
				getPreferredMetadataSource(), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		property.addMetadataSource(JPAMetadataType.XML, this.buildInitialValueORMValueSource());
		property.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildInitialValueDefaultsValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildInitialValueAnnotationValueSource());
		return property;
	}

	/**
	 * Read-only source; the int from defaultInitializeValue() is autoboxed to Integer.
	 */
	private ExternalValueSource<Integer> buildInitialValueDefaultsValueSource() {
		return new DefaultsValueSource<Integer>(){
			public Integer getValue() {
				return MWMultiSourcePrimaryKeyGenerator.this.defaultInitializeValue();
			}
		};
	}

	private ExternalValueSource<Integer> buildInitialValueAnnotationValueSource() {
		return new ExternalValueSource<Integer>(){

			// Same pattern as the name annotation source, but keyed on "initialValue". Only null
			// clears, so 0 or a negative number is written into the annotation as given.
			public void setValue(Integer value) {
				MWClass annotationType = 
					MWMultiSourcePrimaryKeyGenerator.this.typeFor(
							MWMultiSourcePrimaryKeyGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourcePrimaryKeyGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if(value != null) {
					if(existingAnnotation == null) {
						// create a new one
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("initialValue");
					member.setValue(value);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
				else if(existingAnnotation != null) {
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("initialValue");
					member.setValue(null);
					if(existingAnnotation.isDefault()){
						annotatedMember.removeAnnotation(existingAnnotation);
					}
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}

			public Integer getValue() {
				MWClass annotationType = 
					MWMultiSourcePrimaryKeyGenerator.this.typeFor(
							MWMultiSourcePrimaryKeyGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourcePrimaryKeyGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if(existingAnnotation != null){
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("initialValue");
					// The member's value is cast to Integer, so it must be stored as an Integer,
					// which setValue does.
					return (Integer) member.getValue();
				}
				return null;
			}
		};
	}

	/**
	 * Reads and writes initialValue on the external ORM form as is, null included.
	 */
	private ExternalValueSource<Integer> buildInitialValueORMValueSource() {
		return new ORMAutoCreateValueSource<Integer, ExternalPrimaryKeyGenerator>(){

			@Override
			protected ExternalPrimaryKeyGenerator createExternalForm() {
				return MWMultiSourcePrimaryKeyGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalPrimaryKeyGenerator getExternalForm() {
				return MWMultiSourcePrimaryKeyGenerator.this.getExternalORM();
			}

			@Override
			public Integer getValue(ExternalPrimaryKeyGenerator exForm) {
				return exForm.getInitialValue();
			}

			@Override
			public void setValue(Integer value,
					ExternalPrimaryKeyGenerator exForm) {
				exForm.setInitialValue(value);
			}
		};
	}

	// ********** allocation size property **********

	abstract int defaultAllocationSize();

	/**
	 * Mirrors the initial value property: XML, then DEFAULTS via defaultAllocationSize(), then
	 * ANNOTATION, with the default precedence.
	 */
	private JPAMultiSourceProperty<Integer> buildAllocationSizeProperty() {
		
		JPAMultiSourceProperty<Integer> property = new JPAMultiSourceProperty<Integer>(this, "allocationSize",
				getPreferredMetadataSource(), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		property.addMetadataSource(JPAMetadataType.XML, this.buildAllocationSizeORMValueSource());
		property.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildAllocationSizeDefaultsValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildAllocationSizeAnnotationValueSource());
		return property;
	}

	private ExternalValueSource<Integer> buildAllocationSizeDefaultsValueSource() {
		return new DefaultsValueSource<Integer>() {
			public Integer getValue() {
				return MWMultiSourcePrimaryKeyGenerator.this.defaultAllocationSize();
			}
		};
	}

	/**
	 * Writes the "allocationSize" annotation member. A null value clears it, and the annotation is
	 * removed if it then reports isDefault().
	 */
	private ExternalValueSource<Integer> buildAllocationSizeAnnotationValueSource() {
		return new ExternalValueSource<Integer>(){

			public void setValue(Integer value) {
				MWClass annotationType = 
					MWMultiSourcePrimaryKeyGenerator.this.typeFor(
							MWMultiSourcePrimaryKeyGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourcePrimaryKeyGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if(value != null) {
					if(existingAnnotation == null) {
						// create a new one
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("allocationSize");
					member.setValue(value);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
				else if(existingAnnotation != null) {
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("allocationSize");
					member.setValue(null);
					if(existingAnnotation.isDefault()){
						annotatedMember.removeAnnotation(existingAnnotation);
					}
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}

			public Integer getValue() {
				MWClass annotationType = 
					MWMultiSourcePrimaryKeyGenerator.this.typeFor(
							MWMultiSourcePrimaryKeyGenerator.this.getAnnotationType());
				MWMember annotatedMember = MWMultiSourcePrimaryKeyGenerator.this.getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if(existingAnnotation != null){
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("allocationSize");
					return (Integer) member.getValue();
				}
				return null;			}
		};
	}

	private ExternalValueSource<Integer> buildAllocationSizeORMValueSource() {
		return new ORMAutoCreateValueSource<Integer, ExternalPrimaryKeyGenerator>(){

			@Override
			protected ExternalPrimaryKeyGenerator createExternalForm() {
				return MWMultiSourcePrimaryKeyGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalPrimaryKeyGenerator getExternalForm() {
				return MWMultiSourcePrimaryKeyGenerator.this.getExternalORM();
			}

			@Override
			public Integer getValue(ExternalPrimaryKeyGenerator exForm) {
				// Passes the form's allocation size through unchanged, null included.
				Integer value = exForm.getAllocationSize();
				return value;
			}

			@Override
			public void setValue(Integer value,
					ExternalPrimaryKeyGenerator exForm) {
				exForm.setAllocationSize(value);
			}
		};
	}

}
