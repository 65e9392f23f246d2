package oracle.toplink.workbench.utility.string;

/**
 * Converts an object to a string and a string back to an object.
 */
public interface BidiStringConverter<T> extends StringConverter<T> {

	/**
	 * Converts with <code>toString()</code> one way and returns the string
	 * itself the other way; <code>null</code> stays <code>null</code>.
	 */
	@SuppressWarnings("rawtypes")
	BidiStringConverter DEFAULT_INSTANCE = new BidiStringConverter<Object>() {
		public String convertToString(Object o) {
			return (o == null) ? null : o.toString();
		}
		public Object convertToObject(String s) {
			// The string itself is returned, so a round trip of a non-string object gives back its
			// string, not the object.
			return s;
		}
		@Override
		public String toString() {
			return "BidiStringConverter.DEFAULT_INSTANCE";
		}
	};

	/**
	 * Converts booleans to "true" or "false" and back; <code>null</code>
	 * stays <code>null</code>.
	 */
	BidiStringConverter<Boolean> BOOLEAN_CONVERTER = new BidiStringConverter<Boolean>() {
		public String convertToString(Boolean o) {
			return (o == null) ? null : o.toString();
		}
		public Boolean convertToObject(String s) {
			// Boolean.valueOf gives true only for "true" in any case; any other text gives false.
			return (s == null) ? null : Boolean.valueOf(s);
		}
		@Override
		public String toString() {
			return "BidiStringConverter.BOOLEAN_CONVERTER";
		}
	};

	/**
	 * Returns the object of the given string.
	 */
	T convertToObject(String s);
}
