package oracle.toplink.workbench.utility;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Static helpers for names: unique names, Java names and XML names.
 */
public final class NameTools {

	/**
	 * The reserved words of the Java language, literals included.
	 */
	private static final Set<String> JAVA_RESERVED_WORDS = new HashSet<String>(Arrays.asList(
		"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
		"continue", "default", "do", "double", "else", "enum", "extends", "false", "final", "finally",
		"float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long",
		"native", "new", "null", "package", "private", "protected", "public", "return", "short", "static",
		"strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient", "true", "try",
		"void", "volatile", "while"
	));

	/**
	 * Constructor - cannot instantiate.
	 */
	private NameTools() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the given name without the characters XML does not allow in a
	 * document (the control characters other than tab, line feed and
	 * carriage return); <code>null</code> stays <code>null</code>.
	 */
	public static String convertToXmlString(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Characters below the space are control characters; of these only tab, line feed and
			// carriage return are allowed in XML.
			if ((c >= ' ') || (c == '\t') || (c == '\n') || (c == '\r')) {
				// U+FFFE and U+FFFF are not XML characters either; surrogate halves are kept, so a
				// valid pair stays whole.
				if ((c != '\uFFFE') && (c != '\uFFFF')) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the Java name made from the given database name: the words
	 * separated by underscores (or other characters not allowed in Java
	 * names) are joined, each capitalized and the rest in lower case, e.g.
	 * "EMP_ADDRESS" gives "EmpAddress", or "empAddress" when the first letter
	 * is not to be capitalized. A name that would start with a digit or be a
	 * reserved word is prefixed with an underscore.
	 */
	public static String javaNameFromDatabaseName(String databaseName, boolean capitalizeFirstLetter) {
		StringBuilder sb = new StringBuilder(databaseName.length());
		// The first letter is upper case only when capitalizeFirstLetter is set.
		boolean startOfWord = capitalizeFirstLetter;
		for (int i = 0; i < databaseName.length(); i++) {
			char c = databaseName.charAt(i);
			// '$' and '_' count as separators even though Java allows them in names.
			if ( ! Character.isJavaIdentifierPart(c) || (c == '_') || (c == '$')) {
				// Once output has started, a separator capitalizes the next letter; leading
				// separators leave the flag as given, so "_EMP_ADDRESS" with false gives
				// "empAddress".
				startOfWord = sb.length() > 0 || capitalizeFirstLetter;
				continue;
			}
			sb.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
			startOfWord = false;
		}
		String javaName = sb.toString();
		// "2ND" gives "_2nd", "CLASS" with false gives "_class", and a name of separators only
		// gives "_". The reserved word check is case sensitive.
		if ((javaName.length() == 0) || ! Character.isJavaIdentifierStart(javaName.charAt(0)) || javaReservedWordsContains(javaName)) {
			javaName = '_' + javaName;
		}
		return javaName;
	}

	/**
	 * Returns whether the given word is a reserved word of the Java language.
	 */
	public static boolean javaReservedWordsContains(String word) {
		return JAVA_RESERVED_WORDS.contains(word);
	}

	/**
	 * Returns the given name if none of the given names equals it, otherwise
	 * the name followed by the first number from 2 up that makes it unique,
	 * e.g. "session2".
	 */
	public static String uniqueNameFor(String name, Collection<String> existingNames) {
		return uniqueNameFor(name, existingNames, false);
	}

	/**
	 * Same as {@link #uniqueNameFor(String, Collection)}.
	 */
	public static String uniqueNameFor(String name, Iterator<String> existingNames) {
		return uniqueNameFor(name, CollectionTools.list(existingNames), false);
	}

	/**
	 * Same as {@link #uniqueNameFor(String, Collection)}, but names that
	 * differ only in case are the same.
	 */
	public static String uniqueNameForIgnoreCase(String name, Collection<String> existingNames) {
		return uniqueNameFor(name, existingNames, true);
	}

	/**
	 * Same as {@link #uniqueNameForIgnoreCase(String, Collection)}.
	 */
	public static String uniqueNameForIgnoreCase(String name, Iterator<String> existingNames) {
		return uniqueNameFor(name, CollectionTools.list(existingNames), true);
	}

	private static String uniqueNameFor(String name, Collection<String> existingNames, boolean ignoreCase) {
		Set<String> names = new HashSet<String>();
		for (String existingName : existingNames) {
			names.add(ignoreCase ? existingName.toLowerCase() : existingName);
		}
		String candidate = name;
		// The number is appended to the original name, so candidates run "a2", "a3", not "a23";
		// with ignoreCase the result keeps the case of name.
		for (int i = 2; names.contains(ignoreCase ? candidate.toLowerCase() : candidate); i++) {
			candidate = name + i;
		}
		return candidate;
	}
}
