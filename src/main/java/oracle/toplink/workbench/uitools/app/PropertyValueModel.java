package oracle.toplink.workbench.uitools.app;

/**
 * A <code>ValueModel</code> whose value can also be set.
 *
 * @param <T> The type of the value held
 */
public interface PropertyValueModel<T>
	extends ValueModel<T>
{
	/**
	 * Sets the value held by this model; listeners are told if it changes.
	 */
	void setValue(T value);
}
