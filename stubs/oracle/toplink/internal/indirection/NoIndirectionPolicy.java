/*
 * Stand-in for oracle.toplink.internal.indirection.NoIndirectionPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.indirection.NoIndirectionPolicy.
 */
package oracle.toplink.internal.indirection;

public class NoIndirectionPolicy extends org.eclipse.persistence.internal.indirection.NoIndirectionPolicy {
}
