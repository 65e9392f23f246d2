/*
 * Stand-in for oracle.toplink.platform.database.oracle.Oracle10Platform (the persistence runtime's database
 * platform, not available here): named by the deployment XML of a project that deploys to that runtime.
 * EclipseLink's own Oracle9Platform and later need the vendor's JDBC driver classes (oracle.sql) to load,
 * which are not served, so this platform builds on the previous version's stand-in and, at its root, on
 * EclipseLink's org.eclipse.persistence.platform.database.oracle.Oracle8Platform.
 */
package oracle.toplink.platform.database.oracle;

public class Oracle10Platform extends Oracle9Platform {
}
