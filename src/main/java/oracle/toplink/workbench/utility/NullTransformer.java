package oracle.toplink.workbench.utility;

/**
 * A transformer that returns the object it is given, both ways; a single
 * shared instance serves every type.
 */
public final class NullTransformer<T> implements BidiTransformer<T, T> {

	/**
	 * One raw instance serves every T; the unchecked cast in instance() holds because both methods
	 * return their argument unchanged.
	 */
	@SuppressWarnings("rawtypes")
	private static final NullTransformer INSTANCE = new NullTransformer();

	/**
	 * Returns the shared instance.
	 */
	@SuppressWarnings("unchecked")
	public static <S> NullTransformer<S> instance() {
		return INSTANCE;
	}

	private NullTransformer() {
		super();
	}

	public T transform(T object) {
		return object;
	}

	public T reverseTransform(T object) {
		return object;
	}

	@Override
	public String toString() {
		return "NullTransformer";
	}
}
