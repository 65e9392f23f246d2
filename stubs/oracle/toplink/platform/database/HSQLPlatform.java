/*
 * Stand-in for oracle.toplink.platform.database.HSQLPlatform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.HSQLPlatform.
 */
package oracle.toplink.platform.database;

public class HSQLPlatform extends org.eclipse.persistence.platform.database.HSQLPlatform {
}
