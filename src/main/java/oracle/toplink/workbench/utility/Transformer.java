/*
 * One-method conversion of a T2 input into a T1 result.
 */
package oracle.toplink.workbench.utility;

public interface Transformer<T1,T2> {
	
	public T1 transform(T2 object);
	
}
