/*
 * Stand-in for oracle.toplink.platform.server.ServerPlatform (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.platform.server.ServerPlatform.
 */
package oracle.toplink.platform.server;

public interface ServerPlatform extends org.eclipse.persistence.platform.server.ServerPlatform {
}
