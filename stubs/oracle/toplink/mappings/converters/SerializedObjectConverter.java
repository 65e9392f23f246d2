/*
 * Stand-in for oracle.toplink.mappings.converters.SerializedObjectConverter (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.converters.SerializedObjectConverter.
 */
package oracle.toplink.mappings.converters;

public class SerializedObjectConverter extends org.eclipse.persistence.mappings.converters.SerializedObjectConverter {

	public SerializedObjectConverter() {
		super();
	}

	public SerializedObjectConverter(org.eclipse.persistence.mappings.DatabaseMapping mapping) {
		super(mapping);
	}
}
