/*
 * Stand-in for oracle.toplink.platform.database.DatabasePlatform (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.platform.database.DatabasePlatform.
 */
package oracle.toplink.platform.database;

public class DatabasePlatform extends org.eclipse.persistence.platform.database.DatabasePlatform {
}
