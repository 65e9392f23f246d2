/*
 * Stand-in for oracle.toplink.descriptors.DescriptorQueryManager (the persistence runtime, not
 * available here): hands on to the served EclipseLink type
 * org.eclipse.persistence.descriptors.DescriptorQueryManager and also takes this runtime's read queries.
 */
package oracle.toplink.descriptors;

import oracle.toplink.queryframework.ObjectLevelReadQuery;

public class DescriptorQueryManager extends org.eclipse.persistence.descriptors.DescriptorQueryManager {

	public DescriptorQueryManager() {
		super();
	}

	public void addQuery(ObjectLevelReadQuery query) {
		addQuery((org.eclipse.persistence.queries.DatabaseQuery) query);
	}
}
