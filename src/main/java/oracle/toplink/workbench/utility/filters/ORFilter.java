package oracle.toplink.workbench.utility.filters;

/**
 * A filter that accepts an object when any of its filters accepts it; the
 * filters are asked in order and the first acceptance ends the check.
 */
public class ORFilter<T> implements Filter<T> {

	private final Filter<? super T>[] filters;

	/**
	 * Creates a filter that accepts what any of the given filters accepts.
	 */
	@SafeVarargs
	public ORFilter(Filter<? super T>... filters) {
		super();
		this.filters = filters;
	}

	public boolean accept(T o) {
		for (Filter<? super T> filter : this.filters) {
			if (filter.accept(o)) {
				return true;
			}
		}
		// This is also reached when there are no filters, so an empty OR filter accepts nothing,
		// the opposite of an empty AND filter.
		return false;
	}

	@Override
	public String toString() {
		return "ORFilter(" + this.filters.length + ")";
	}
}
