package oracle.toplink.workbench.utility.string;

import oracle.toplink.workbench.utility.ClassTools;

/**
 * Static helpers for strings.
 */
public final class StringTools {

	/**
	 * The line separator of the platform.
	 */
	public static final String CR = System.getProperty("line.separator");

	/**
	 * An empty array of strings.
	 */
	public static final String[] EMPTY_STRING_ARRAY = new String[0];

	/**
	 * Constructor - cannot instantiate.
	 */
	private StringTools() {
		super();
		// Throws even when called through reflection.
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the standard <code>toString()</code> of the given object: its
	 * short class name followed by empty parentheses, e.g. "Foo()".
	 */
	public static String buildToStringFor(Object o) {
		return ClassTools.toStringClassNameForObject(o) + "()";
	}

	/**
	 * Returns the standard <code>toString()</code> of the given object with
	 * the given details: its short class name followed by the details in
	 * parentheses, e.g. "Foo(bar)".
	 */
	public static String buildToStringFor(Object o, Object details) {
		return ClassTools.toStringClassNameForObject(o) + '(' + details + ')';
	}

	/**
	 * Returns the given string with its first letter in upper case.
	 */
	public static String capitalize(String string) {
		// A null, empty or already capitalized string is returned as the same instance.
		if ((string == null) || (string.length() == 0) || Character.isUpperCase(string.charAt(0))) {
			return string;
		}
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}

	/**
	 * Converts an all-caps string whose words are separated by the given
	 * delimiter to camel back: each word keeps its first letter in upper case
	 * and the others in lower case, and the delimiters are dropped, e.g.
	 * "ONE-TO-ONE" becomes "OneToOne".
	 */
	public static String convertAllCapsToCamelBack(String string, char delimiter) {
		// Consecutive delimiters add nothing ("ONE--TO" gives "OneTo"). Letters after the first of
		// a word are lowered whatever their case, so "oneTwo" gives "Onetwo".
		StringBuilder sb = new StringBuilder(string.length());
		boolean startOfWord = true;
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (c == delimiter) {
				startOfWord = true;
			}
			else {
				sb.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
				startOfWord = false;
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes the given text so it can be written between double quotes in a
	 * Java string literal: backslashes, quotes and control characters are
	 * written as escape sequences.
	 */
	public static String escape(String string) {
		// The extra 8 is only a starting capacity; the builder grows as escapes are added.
		StringBuilder sb = new StringBuilder(string.length() + 8);
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"':  sb.append("\\\""); break;
				case '\n': sb.append("\\n");  break;
				case '\r': sb.append("\\r");  break;
				case '\t': sb.append("\\t");  break;
				case '\b': sb.append("\\b");  break;
				case '\f': sb.append("\\f");  break;
				default:
					if (c < ' ') {
						sb.append(String.format("\\u%04x", (int) c));
					}
					else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the number of array dimensions of the given type name, i.e.
	 * the number of "[]" pairs at its end: "java.lang.String[][]" gives 2.
	 */
	public static int getArrayDepth(String typeName) {
		int depth = 0;
		// Spaces between pairs are allowed: "int [] []" gives 2. A space inside a pair, "[ ]", is
		// not counted.
		String name = typeName.trim();
		while (name.endsWith("[]")) {
			depth++;
			name = name.substring(0, name.length() - 2).trim();
		}
		return depth;
	}

	/**
	 * Returns the given type name without its array dimensions:
	 * "java.lang.String[][]" gives "java.lang.String".
	 */
	public static String getElementTypeName(String typeName) {
		String name = typeName.trim();
		while (name.endsWith("[]")) {
			name = name.substring(0, name.length() - 2).trim();
		}
		return name;
	}

	/**
	 * Returns the length of the given string; <code>null</code> has length 0.
	 */
	public static int length(CharSequence string) {
		return (string == null) ? 0 : string.length();
	}

	/**
	 * Returns whether the given string starts with the given prefix; a
	 * <code>null</code> string starts with nothing.
	 */
	public static boolean startsWith(CharSequence string, CharSequence prefix) {
		return (string != null) && string.toString().startsWith(prefix.toString());
	}

	/**
	 * Returns whether the given string starts with the string form of the
	 * given prefix, ignoring case; a <code>null</code> string starts with
	 * nothing.
	 */
	public static boolean startsWithIgnoreCase(CharSequence string, Object prefix) {
		if (string == null) {
			return false;
		}
		// String.valueOf turns a null prefix into "null", which then matches strings starting with
		// "null" in any case.
		String prefixString = String.valueOf(prefix);
		// False when the prefix is longer than the string.
		return string.toString().regionMatches(true, 0, prefixString, 0, prefixString.length());
	}

	/**
	 * Returns whether the given string is <code>null</code>, empty or only
	 * white space.
	 */
	public static boolean stringIsEmpty(CharSequence string) {
		if (string == null) {
			return true;
		}
		// Scans from the end; an empty string holds no non-white-space, so it counts as empty.
		for (int i = string.length(); i-- > 0; ) {
			if ( ! Character.isWhitespace(string.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns whether the given strings are equal, ignoring case; two
	 * <code>null</code>s are equal.
	 */
	public static boolean stringsAreEqualIgnoreCase(String string1, String string2) {
		// A null and a non-null string are never equal.
		return (string1 == null) ? (string2 == null) : string1.equalsIgnoreCase(string2);
	}
}
