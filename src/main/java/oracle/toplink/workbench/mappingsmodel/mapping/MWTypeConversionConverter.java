/*
 * Holds an optional data type and attribute type and turns them into a runtime
 * TypeConversionConverter. The data class name comes from the data type and the object class name
 * from the attribute type. Each setter fires a property change with the old and new value.
 * runtimeConverter reads both fields at call time.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.mappings.converters.TypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWTypeDeclaration;

import org.eclipse.persistence.mappings.converters.Converter;

/**
 * A converter that converts the field's value to the attribute's type: the
 * data type (the field's) and the attribute type are named.
 */
public final class MWTypeConversionConverter extends MWConverter {

	/**
	 * Null until set; runtimeConverter then leaves the converter's data class name unset instead
	 * of failing.
	 */
	private volatile MWTypeDeclaration dataType;
		public static final String DATA_TYPE_PROPERTY = "dataType";

	private volatile MWTypeDeclaration attributeType;
		public static final String ATTRIBUTE_TYPE_PROPERTY = "attributeType";


	public MWTypeConversionConverter(MWModel parent) {
		super(parent);
	}

	@Override
	public Type getType() {
		return Type.TYPE_CONVERSION;
	}

	public MWTypeDeclaration getDataType() {
		return this.dataType;
	}

	public void setDataType(MWTypeDeclaration dataType) {
		Object old = this.dataType;
		this.dataType = dataType;
		this.firePropertyChanged(DATA_TYPE_PROPERTY, old, dataType);
	}

	public MWTypeDeclaration getAttributeType() {
		return this.attributeType;
	}

	public void setAttributeType(MWTypeDeclaration attributeType) {
		Object old = this.attributeType;
		this.attributeType = attributeType;
		this.firePropertyChanged(ATTRIBUTE_TYPE_PROPERTY, old, attributeType);
	}

	@Override
	public Converter runtimeConverter() {
		// A new runtime converter is built on every call, so a later change to either type reaches
		// only converters built after it.
		TypeConversionConverter converter = new TypeConversionConverter();
		if (this.dataType != null) {
			// The converter gets the name of the class the declaration points to, not the
			// declaration object.
			converter.setDataClassName(this.dataType.getType().getName());
		}
		if (this.attributeType != null) {
			converter.setObjectClassName(this.attributeType.getType().getName());
		}
		return converter;
	}

}
