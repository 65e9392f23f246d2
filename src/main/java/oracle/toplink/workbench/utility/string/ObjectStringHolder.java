package oracle.toplink.workbench.utility.string;

/**
 * Holds an object and the string its converter gives for it; the string is
 * computed once, when the holder is built.
 */
public class ObjectStringHolder<T> implements StringHolder {

	private final T object;
	private final String string;

	/**
	 * Creates a holder of the given object and of the string the given
	 * converter gives for it.
	 */
	public ObjectStringHolder(T object, StringConverter<T> stringConverter) {
		super();
		this.object = object;
		// The string is computed once and the converter is not kept, so later changes to the
		// object do not show. A null result is stored as it is.
		this.string = stringConverter.convertToString(object);
	}

	/**
	 * Returns the object held.
	 */
	public T getObject() {
		return this.object;
	}

	public String getString() {
		return this.string;
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, this.string);
	}
}
