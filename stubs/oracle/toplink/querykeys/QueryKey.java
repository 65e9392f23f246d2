/*
 * Stand-in for oracle.toplink.querykeys.QueryKey (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.querykeys.QueryKey.
 */
package oracle.toplink.querykeys;

public class QueryKey extends org.eclipse.persistence.mappings.querykeys.QueryKey {

	public QueryKey() {
		super();
	}

	/** The given served query key as this runtime's type: direct keys become DirectQueryKey. */
	public static QueryKey from(org.eclipse.persistence.mappings.querykeys.QueryKey queryKey) {
		if (queryKey == null || queryKey instanceof QueryKey) {
			return (QueryKey) queryKey;
		}
		QueryKey copy;
		if (queryKey instanceof org.eclipse.persistence.mappings.querykeys.DirectQueryKey) {
			DirectQueryKey direct = new DirectQueryKey();
			direct.setField(((org.eclipse.persistence.mappings.querykeys.DirectQueryKey) queryKey).getField());
			copy = direct;
		} else {
			copy = new QueryKey();
		}
		copy.setName(queryKey.getName());
		copy.setDescriptor(queryKey.getDescriptor());
		return copy;
	}
}
