/*
 * Stand-in for oracle.toplink.platform.database.SQLAnywherePlatform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.SQLAnywherePlatform.
 */
package oracle.toplink.platform.database;

public class SQLAnywherePlatform extends org.eclipse.persistence.platform.database.SQLAnywherePlatform {
}
