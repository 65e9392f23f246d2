/*
 * Stand-in for oracle.toplink.internal.indirection.BasicIndirectionPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.indirection.BasicIndirectionPolicy.
 */
package oracle.toplink.internal.indirection;

public class BasicIndirectionPolicy extends org.eclipse.persistence.internal.indirection.BasicIndirectionPolicy {
}
