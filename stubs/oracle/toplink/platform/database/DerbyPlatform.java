/*
 * Stand-in for oracle.toplink.platform.database.DerbyPlatform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.DerbyPlatform.
 */
package oracle.toplink.platform.database;

public class DerbyPlatform extends org.eclipse.persistence.platform.database.DerbyPlatform {
}
