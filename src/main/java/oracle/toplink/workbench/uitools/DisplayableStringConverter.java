package oracle.toplink.workbench.uitools;

import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * Convert the object to a string that provides the user with a meaningful
 * display string.
 */
public class DisplayableStringConverter<T>
	implements StringConverter<T>
{

	// ********** singleton **********

	/**
	 * Return the sole instance.
	 */
	public synchronized static <T> StringConverter<T> instance() {
		// Lazy creation under the synchronized method; one instance is shared across every type
		// argument because the converter keeps no state.
		if (INSTANCE == null) {
			INSTANCE = new DisplayableStringConverter<T>();
		}
		//noinspection unchecked
		return (StringConverter<T>) INSTANCE;
	}
	/**
	 * Wildcard-typed so a single object can be cast to any StringConverter<T>; the cast is
	 * unchecked but holds because convertToString does not depend on T.
	 */
	private static DisplayableStringConverter<?> INSTANCE;


	// ********** constructor/initialization **********

	/**
	 * Ensure a single instance.
	 */
	private DisplayableStringConverter() {
		super();
	}


	// ********** StringConverter implementation **********

	public String convertToString(T o) {
		// Null maps to null; any non-null value that is not a Displayable throws
		// ClassCastException.
		return (o == null) ? null : ((Displayable) o).displayString();
	}


	// ********** Object override **********

	@Override
	public String toString() {
		return "DisplayableStringConverter";  //$NON-NLS-1$
	}

}
