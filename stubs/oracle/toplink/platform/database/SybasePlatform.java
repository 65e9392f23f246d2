/*
 * Stand-in for oracle.toplink.platform.database.SybasePlatform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.SybasePlatform.
 */
package oracle.toplink.platform.database;

public class SybasePlatform extends org.eclipse.persistence.platform.database.SybasePlatform {
}
