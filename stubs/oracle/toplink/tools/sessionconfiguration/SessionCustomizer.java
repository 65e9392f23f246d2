/*
 * Stand-in for oracle.toplink.tools.sessionconfiguration.SessionCustomizer (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.config.SessionCustomizer.
 */
package oracle.toplink.tools.sessionconfiguration;

public interface SessionCustomizer extends org.eclipse.persistence.config.SessionCustomizer {
}
