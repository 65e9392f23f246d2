/*
 * Stand-in for oracle.toplink.internal.queryframework.DirectMapContainerPolicy (the persistence
 * runtime, not available here): hands on to the served EclipseLink map policy of direct map
 * mappings, org.eclipse.persistence.internal.queries.MappedKeyMapContainerPolicy.
 */
package oracle.toplink.internal.queryframework;

public class DirectMapContainerPolicy extends org.eclipse.persistence.internal.queries.MappedKeyMapContainerPolicy {

	public DirectMapContainerPolicy(Class<?> containerClass) {
		super(containerClass);
	}
}
