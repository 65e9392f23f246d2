/*
 * Stand-in for oracle.toplink.sdk.SDKAggregateObjectMapping (the persistence runtime's SDK for
 * non-relational data, not available here): an object nested in its owner's record; hands on to the
 * served EclipseLink type org.eclipse.persistence.eis.mappings.EISCompositeObjectMapping.
 */
package oracle.toplink.sdk;

import oracle.toplink.mappings.DatabaseMapping;

import org.eclipse.persistence.eis.mappings.EISCompositeObjectMapping;

public class SDKAggregateObjectMapping extends EISCompositeObjectMapping implements DatabaseMapping {

	public SDKAggregateObjectMapping() {
		super();
	}
}
