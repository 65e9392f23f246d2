package oracle.toplink.workbench.utility;

/**
 * A transformer that can also transform back: converts a T2 into a T1 and a
 * T1 into a T2.
 */
public interface BidiTransformer<T1, T2> extends Transformer<T1, T2> {

	/**
	 * Converts the given object back into a T2.
	 */
	T2 reverseTransform(T1 object);
}
