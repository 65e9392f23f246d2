package oracle.toplink.workbench.utility.filters;

/**
 * A filter that accepts an object only when all its filters accept it; the
 * filters are asked in order and the first refusal ends the check.
 */
public class ANDFilter<T> implements Filter<T> {

	private final Filter<? super T>[] filters;

	/**
	 * Creates a filter that accepts what all the given filters accept.
	 */
	@SafeVarargs
	public ANDFilter(Filter<? super T>... filters) {
		super();
		this.filters = filters;
	}

	public boolean accept(T o) {
		// The filters are asked in the order given. With no filters the loop never runs, so an
		// empty AND filter accepts everything.
		for (Filter<? super T> filter : this.filters) {
			if ( ! filter.accept(o)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return "ANDFilter(" + this.filters.length + ")";
	}
}
