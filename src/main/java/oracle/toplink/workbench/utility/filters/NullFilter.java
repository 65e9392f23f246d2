package oracle.toplink.workbench.utility.filters;

/**
 * A filter that accepts every object; a single shared instance serves every type.
 */
public final class NullFilter<T> implements Filter<T> {

	/**
	 * One stateless instance serves every type. Since accept ignores its argument, the unchecked
	 * cast in instance() cannot fail when the filter is used.
	 */
	@SuppressWarnings("rawtypes")
	private static final NullFilter INSTANCE = new NullFilter();

	/**
	 * Returns the shared instance.
	 */
	@SuppressWarnings("unchecked")
	public static <S> Filter<S> instance() {
		return INSTANCE;
	}

	private NullFilter() {
		super();
	}

	public boolean accept(T o) {
		return true;
	}

	@Override
	public String toString() {
		return "NullFilter";
	}
}
