/*
 * Stand-in for oracle.toplink.internal.security.Securable (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.security.Securable.
 */
package oracle.toplink.internal.security;

public interface Securable extends org.eclipse.persistence.internal.security.Securable {
}
