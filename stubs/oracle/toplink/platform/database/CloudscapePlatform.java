/*
 * Stand-in for oracle.toplink.platform.database.CloudscapePlatform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.CloudscapePlatform.
 */
package oracle.toplink.platform.database;

public class CloudscapePlatform extends org.eclipse.persistence.platform.database.CloudscapePlatform {
}
