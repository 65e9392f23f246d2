/*
 * Stand-in for oracle.toplink.mappings.DirectCollectionMapping (the persistence runtime, not available here):
 * a collection of simple values read from a reference table; hands on to the served EclipseLink type
 * org.eclipse.persistence.mappings.DirectCollectionMapping.
 */
package oracle.toplink.mappings;

import oracle.toplink.internal.indirection.BasicIndirectionPolicy;
import oracle.toplink.internal.indirection.NoIndirectionPolicy;

public class DirectCollectionMapping extends org.eclipse.persistence.mappings.DirectCollectionMapping implements DatabaseMapping {

	public DirectCollectionMapping() {
		super();
	}

	/** Keeps the indirection choice as this runtime's policy types, which callers test for. */
	@Override
	public void setUsesIndirection(boolean usesIndirection) {
		setIndirectionPolicy(usesIndirection ? new BasicIndirectionPolicy() : new NoIndirectionPolicy());
	}
}
