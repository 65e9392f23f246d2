package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.mappings.converters.SerializedObjectConverter;
import oracle.toplink.workbench.mappingsmodel.MWModel;

import org.eclipse.persistence.mappings.converters.Converter;

/**
 * How a direct mapping converts the attribute's value to the field's and back.
 */
public abstract class MWConverter extends MWModel {

	/**
	 * The kinds of converter.
	 */
	public enum Type {
		NONE,
		OBJECT_TYPE,
		SERIALIZED_OBJECT,
		TYPE_CONVERSION
	}

	protected MWConverter(MWModel parent) {
		super(parent);
	}

	public abstract Type getType();

	/**
	 * Return the runtime converter of this conversion; none for no conversion.
	 */
	public Converter runtimeConverter() {
		return null;
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.getType());
	}

	/**
	 * No conversion.
	 */
	public static final class MWNullConverter extends MWConverter {
		public MWNullConverter(MWModel parent) {
			super(parent);
		}
		@Override
		public Type getType() {
			return Type.NONE;
		}
	}

	/**
	 * The value is stored serialized.
	 */
	public static final class MWSerializedObjectConverter extends MWConverter {
		public MWSerializedObjectConverter(MWModel parent) {
			super(parent);
		}
		@Override
		public Type getType() {
			return Type.SERIALIZED_OBJECT;
		}
		@Override
		public Converter runtimeConverter() {
			return new SerializedObjectConverter();
		}
	}

}
