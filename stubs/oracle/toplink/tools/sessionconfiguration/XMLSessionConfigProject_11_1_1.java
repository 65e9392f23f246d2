/*
 * Stand-in for oracle.toplink.tools.sessionconfiguration.XMLSessionConfigProject_11_1_1 (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.sessions.factories.XMLSessionConfigProject_11_1_1.
 */
package oracle.toplink.tools.sessionconfiguration;

public class XMLSessionConfigProject_11_1_1 extends org.eclipse.persistence.internal.sessions.factories.XMLSessionConfigProject_11_1_1 {
}
