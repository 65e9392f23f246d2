/*
 * Stand-in for oracle.toplink.mappings.converters.ObjectTypeConverter (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.converters.ObjectTypeConverter.
 */
package oracle.toplink.mappings.converters;

public class ObjectTypeConverter extends org.eclipse.persistence.mappings.converters.ObjectTypeConverter {

	public ObjectTypeConverter() {
		super();
	}

	public ObjectTypeConverter(org.eclipse.persistence.mappings.DatabaseMapping mapping) {
		super(mapping);
	}
}
