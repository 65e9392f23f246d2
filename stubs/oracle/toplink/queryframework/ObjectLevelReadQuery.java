/*
 * Stand-in for oracle.toplink.queryframework.ObjectLevelReadQuery (the persistence runtime, not
 * available here): the view of a read query the callers use; its implementations are served
 * EclipseLink read queries.
 */
package oracle.toplink.queryframework;

public interface ObjectLevelReadQuery {

	void setName(String name);

	void setEJBQLString(String ejbqlString);

	void setCacheUsage(int cacheUsage);

	void addArgumentByTypeName(String argumentName, String typeName);
}
