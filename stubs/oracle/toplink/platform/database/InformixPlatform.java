/*
 * Stand-in for oracle.toplink.platform.database.InformixPlatform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.InformixPlatform.
 */
package oracle.toplink.platform.database;

public class InformixPlatform extends org.eclipse.persistence.platform.database.InformixPlatform {
}
