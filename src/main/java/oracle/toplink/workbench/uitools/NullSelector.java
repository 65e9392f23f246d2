package oracle.toplink.workbench.uitools;

/**
 * Singleton implementation of <code>Selector</code> that does not actually
 * cause the selection of any elements.
 */
public final class NullSelector
	implements Selector<Object>
{
	private static final Selector<Object> INSTANCE = new NullSelector();

	@SuppressWarnings("unchecked")
	public static <T> Selector<T> instance() {
		// One instance serves every T because select ignores its argument.
		return (Selector<T>) INSTANCE;
	}

	private NullSelector() {
		super();
	}

	public void select(Object element) {
		// do nothing
	}

}
