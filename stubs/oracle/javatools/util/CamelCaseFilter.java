package oracle.javatools.util;

// Stand-in for the IDE host's CamelCaseFilter: matches names by the capitals of a pattern, as in
// "NPE" or "NulPoEx" for "NullPointerException" (each capital starts a word of the name, the
// lower-case letters after it begin that word).
public class CamelCaseFilter {
	private final String pattern;

	public CamelCaseFilter(String pattern) {
		this.pattern = pattern == null ? "" : pattern;
	}

	public boolean matches(String name) {
		return name != null && matches(this.pattern, 0, name, 0);
	}

	private static boolean matches(String p, int pi, String n, int ni) {
		if (pi == p.length()) return true;
		char c = p.charAt(pi);
		if (Character.isUpperCase(c) || pi == 0) {
			// a word of the pattern starts a word of the name: here (first), or at a later capital
			for (int i = ni; i < n.length(); i++) {
				boolean wordStart = i == 0 || Character.isUpperCase(n.charAt(i));
				if (pi == 0 && i > 0) return false;
				if (wordStart && Character.toUpperCase(n.charAt(i)) == Character.toUpperCase(c) && (pi > 0 || !Character.isUpperCase(c) || n.charAt(i) == c)
					&& matches(p, pi + 1, n, i + 1)) return true;
			}
			return false;
		}
		// a lower-case letter continues the current word of the name
		return ni < n.length() && n.charAt(ni) == c && matches(p, pi + 1, n, ni + 1);
	}
}
