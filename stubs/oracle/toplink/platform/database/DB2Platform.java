/*
 * Stand-in for oracle.toplink.platform.database.DB2Platform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.DB2Platform.
 */
package oracle.toplink.platform.database;

public class DB2Platform extends org.eclipse.persistence.platform.database.DB2Platform {
}
