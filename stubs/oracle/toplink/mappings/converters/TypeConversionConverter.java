/*
 * Stand-in for oracle.toplink.mappings.converters.TypeConversionConverter (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.converters.TypeConversionConverter.
 */
package oracle.toplink.mappings.converters;

public class TypeConversionConverter extends org.eclipse.persistence.mappings.converters.TypeConversionConverter {

	public TypeConversionConverter() {
		super();
	}

	public TypeConversionConverter(org.eclipse.persistence.mappings.DatabaseMapping mapping) {
		super(mapping);
	}
}
