/*
 * Stand-in for oracle.toplink.internal.indirection.TransparentIndirectionPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.indirection.TransparentIndirectionPolicy.
 */
package oracle.toplink.internal.indirection;

public class TransparentIndirectionPolicy extends org.eclipse.persistence.internal.indirection.TransparentIndirectionPolicy {
}
