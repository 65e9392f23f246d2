/*
 * Stand-in for oracle.toplink.platform.database.oracle.Oracle11Platform (the persistence runtime's database platform, not available here):
 * named by the deployment XML of a project that deploys to that runtime; hands on to the served
 * EclipseLink platform org.eclipse.persistence.platform.database.oracle.Oracle11Platform.
 */
package oracle.toplink.platform.database.oracle;

public class Oracle11Platform extends org.eclipse.persistence.platform.database.oracle.Oracle11Platform {
}
