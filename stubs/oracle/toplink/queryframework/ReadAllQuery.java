/*
 * Stand-in for oracle.toplink.queryframework.ReadAllQuery (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.queries.ReadAllQuery.
 */
package oracle.toplink.queryframework;

public class ReadAllQuery extends org.eclipse.persistence.queries.ReadAllQuery implements ObjectLevelReadQuery {

	public ReadAllQuery() {
		super();
	}
}
