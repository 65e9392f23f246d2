/*
 * Stand-in for oracle.toplink.sdk.SDKAggregateCollectionMapping (the persistence runtime's SDK for
 * non-relational data, not available here): objects nested in their owner's record; hands on to the
 * served EclipseLink type org.eclipse.persistence.eis.mappings.EISCompositeCollectionMapping.
 */
package oracle.toplink.sdk;

import oracle.toplink.mappings.DatabaseMapping;

import org.eclipse.persistence.eis.mappings.EISCompositeCollectionMapping;

public class SDKAggregateCollectionMapping extends EISCompositeCollectionMapping implements DatabaseMapping {

	public SDKAggregateCollectionMapping() {
		super();
	}
}
