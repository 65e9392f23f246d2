/*
 * Stand-in for oracle.toplink.mappings.DirectMapMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.DirectMapMapping.
 */
package oracle.toplink.mappings;

import oracle.toplink.internal.indirection.BasicIndirectionPolicy;
import oracle.toplink.internal.indirection.NoIndirectionPolicy;
import oracle.toplink.internal.queryframework.DirectMapContainerPolicy;

public class DirectMapMapping extends org.eclipse.persistence.mappings.DirectMapMapping implements DatabaseMapping {

	public DirectMapMapping() {
		super();
		// the same policy as the served mapping sets up, as this runtime's type, which callers test for
		DirectMapContainerPolicy policy = new DirectMapContainerPolicy(getContainerPolicy().getContainerClass());
		policy.setValueMapping(this);
		setContainerPolicy(policy);
	}

	/** Keeps the indirection choice as this runtime's policy types, which callers test for. */
	@Override
	public void setUsesIndirection(boolean usesIndirection) {
		setIndirectionPolicy(usesIndirection ? new BasicIndirectionPolicy() : new NoIndirectionPolicy());
	}

	/** Keeps the map class by name in this runtime's direct map container policy. */
	@Override
	public void useMapClassName(String mapClassName, String keyMethodName) {
		getContainerPolicy().setContainerClassName(mapClassName);
	}
}
