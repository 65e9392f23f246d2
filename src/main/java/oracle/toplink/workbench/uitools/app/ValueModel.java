package oracle.toplink.workbench.uitools.app;

import oracle.toplink.workbench.utility.Model;

/**
 * A model that holds a single value. Listeners registered for the
 * {@link #VALUE} property are told whenever the value changes.
 *
 * @param <T> The type of the value held
 */
public interface ValueModel<T>
	extends Model
{
	/** The name of the property, list or collection that holds the value. */
	String VALUE = "value";

	/**
	 * Returns the value held by this model.
	 */
	T getValue();
}
