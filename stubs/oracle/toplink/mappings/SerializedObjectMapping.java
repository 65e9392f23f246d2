/*
 * Stand-in for oracle.toplink.mappings.SerializedObjectMapping (the persistence runtime, not available here):
 * a served EclipseLink direct-to-field mapping that converts its value with a serialized object converter.
 */
package oracle.toplink.mappings;

import oracle.toplink.mappings.converters.SerializedObjectConverter;

public class SerializedObjectMapping extends DirectToFieldMapping {

	public SerializedObjectMapping() {
		super();
		setConverter(new SerializedObjectConverter(this));
	}

	@Override
	public boolean isSerializedObjectMapping() {
		return true;
	}
}
