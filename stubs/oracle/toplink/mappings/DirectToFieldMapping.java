/*
 * Stand-in for oracle.toplink.mappings.DirectToFieldMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.DirectToFieldMapping.
 */
package oracle.toplink.mappings;

import oracle.toplink.mappings.foundation.AbstractDirectMapping;

public class DirectToFieldMapping extends org.eclipse.persistence.mappings.DirectToFieldMapping implements AbstractDirectMapping {

	public DirectToFieldMapping() {
		super();
	}
}
