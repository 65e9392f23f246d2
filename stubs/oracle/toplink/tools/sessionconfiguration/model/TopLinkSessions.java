/*
 * Stand-in for oracle.toplink.tools.sessionconfiguration.model.TopLinkSessions (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.sessions.factories.model.SessionConfigs.
 */
package oracle.toplink.tools.sessionconfiguration.model;

public class TopLinkSessions extends org.eclipse.persistence.internal.sessions.factories.model.SessionConfigs {
}
