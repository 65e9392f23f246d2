/*
 * Stand-in for oracle.toplink.queryframework.ReadObjectQuery (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.queries.ReadObjectQuery.
 */
package oracle.toplink.queryframework;

public class ReadObjectQuery extends org.eclipse.persistence.queries.ReadObjectQuery implements ObjectLevelReadQuery {

	public ReadObjectQuery() {
		super();
	}
}
