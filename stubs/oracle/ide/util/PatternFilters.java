package oracle.ide.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the IDE host's pattern filters: ant-style include patterns
 * ("**" any path, "*" any name part) over relative paths.
 */
public class PatternFilters {

	private final List<String> includes = new ArrayList<String>();

	public PatternFilters() {
		super();
	}

	public void addInclude(String pattern) {
		this.includes.add(pattern);
	}


	public boolean containsFilters() {
		return !this.includes.isEmpty();
	}

	/**
	 * Whether the relative path matches an include.
	 */
	public boolean isIncluded(String relativePath) {
		for (String include : this.includes) {
			if (matches(include, relativePath)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(String pattern, String path) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if ((c == '*') && (i + 1 < pattern.length()) && (pattern.charAt(i + 1) == '*')) {
				regex.append(".*");
				i++;
				if ((i + 1 < pattern.length()) && (pattern.charAt(i + 1) == '/')) {
					regex.append("/?");
					i++;
				}
			}
			else if (c == '*') {
				regex.append("[^/]*");
			}
			else if (c == '?') {
				regex.append("[^/]");
			}
			else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.matches(regex.toString(), path);
	}
}
