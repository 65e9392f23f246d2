package oracle.toplink.workbench.mappingsmodel.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.toplink.mappings.converters.ObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.MWModel;

import org.eclipse.persistence.mappings.converters.Converter;

/**
 * A converter that maps each of a set of field values (data values) to an
 * attribute value (object value), e.g. "F" to "female". Each data value and
 * each object value is used once; a default attribute value stands for the
 * data values with no pair.
 */
public final class MWObjectTypeConverter extends MWConverter {

	private Map<Object, Object> valuePairs;
		public static final String VALUE_PAIRS_COLLECTION = "valuePairs";

	private volatile Object defaultAttributeValue;
		public static final String DEFAULT_ATTRIBUTE_VALUE_PROPERTY = "defaultAttributeValue";


	public MWObjectTypeConverter(MWModel parent) {
		super(parent);
		this.valuePairs = new LinkedHashMap<Object, Object>();
	}

	@Override
	public Type getType() {
		return Type.OBJECT_TYPE;
	}

	/**
	 * Pair the data value with the object value; a value already paired is an error.
	 */
	public void addValuePair(Object dataValue, Object attributeValue) throws ConversionValueException {
		if (this.valuePairs.containsKey(dataValue)) {
			throw new ConversionValueException("duplicate data value: " + dataValue);
		}
		if (this.valuePairs.containsValue(attributeValue)) {
			throw new ConversionValueException("duplicate attribute value: " + attributeValue);
		}
		this.valuePairs.put(dataValue, attributeValue);
		this.fireCollectionChanged(VALUE_PAIRS_COLLECTION);
	}

	public Object attributeValueFor(Object dataValue) {
		Object value = this.valuePairs.get(dataValue);
		return (value == null) ? this.defaultAttributeValue : value;
	}

	public int valuePairsSize() {
		return this.valuePairs.size();
	}

	public Object getDefaultAttributeValue() {
		return this.defaultAttributeValue;
	}

	/**
	 * The default value must be one of the paired attribute values.
	 */
	public void setDefaultAttributeValue(Object defaultAttributeValue) {
		if ((defaultAttributeValue != null) && ! this.valuePairs.containsValue(defaultAttributeValue)) {
			throw new IllegalArgumentException("unknown attribute value: " + defaultAttributeValue);
		}
		Object old = this.defaultAttributeValue;
		this.defaultAttributeValue = defaultAttributeValue;
		this.firePropertyChanged(DEFAULT_ATTRIBUTE_VALUE_PROPERTY, old, defaultAttributeValue);
	}

	@Override
	public Converter runtimeConverter() {
		ObjectTypeConverter converter = new ObjectTypeConverter();
		for (Map.Entry<Object, Object> pair : this.valuePairs.entrySet()) {
			converter.addConversionValue(pair.getKey(), pair.getValue());
		}
		converter.setDefaultAttributeValue(this.defaultAttributeValue);
		return converter;
	}

	/**
	 * Thrown for a value that breaks the converter's rules.
	 */
	public static final class ConversionValueException extends Exception {
		private static final long serialVersionUID = 1L;
		public ConversionValueException(String message) {
			super(message);
		}
	}

}
