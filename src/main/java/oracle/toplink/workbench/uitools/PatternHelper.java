package oracle.toplink.workbench.uitools;

import java.util.regex.Pattern;

/**
 * The patterns that restrict what can be typed in the text components.
 */
public final class PatternHelper {

	/** 0: single-line text, any character but line breaks. */
	private static final Pattern SINGLE_LINE = Pattern.compile("[^\\n\\r]*");

	/** 1: a package name: Java identifier parts separated by dots. */
	private static final Pattern PACKAGE_NAME = Pattern.compile("[\\p{javaJavaIdentifierPart}.]*");

	/** 2: a name: single-line text without path separators, quotes or wildcards. */
	private static final Pattern NAME = Pattern.compile("[^\\\\/:*?\"<>|\\n\\r]*");

	/** 17: multi-line text, any character. */
	private static final Pattern MULTI_LINE = Pattern.compile(".*", Pattern.DOTALL);

	private PatternHelper() {
		super();
	}

	/**
	 * Returns the pattern with the given number.
	 */
	public static Pattern pattern(int id) {
		// The numbers are the ids callers pass. Any number without a case throws, so a new pattern
		// needs its own case.
		switch (id) {
			case 0:  return SINGLE_LINE;
			case 1:  return PACKAGE_NAME;
			case 2:  return NAME;
			// With DOTALL, the dot also matches line breaks.
			case 17: return MULTI_LINE;
			default: throw new IllegalArgumentException("unknown pattern: " + id);
		}
	}
}
