package oracle.jdeveloper.java.filter;

import java.util.regex.Pattern;

/**
 * Stand-in for the IDE host's name filter by pattern: the match name is a prefix that may hold
 * '*' (any run of characters) and '?' (any one character). A class is matched by its short
 * name, or by its qualified name when the pattern holds a dot; a package by its name.
 */
public class PatternMatchNameFilter implements ClassNameFilter, PackageNameFilter
{
	private final boolean caseSensitive;
	private String matchName = "";
	private Pattern pattern;

	public PatternMatchNameFilter(boolean caseSensitive)
	{
		this.caseSensitive = caseSensitive;
		setMatchName("");
	}

	public void setMatchName(String matchName)
	{
		this.matchName = (matchName == null) ? "" : matchName;
		StringBuilder regex = new StringBuilder();

		for (char c : this.matchName.toCharArray())
		{
			if (c == '*')
			{
				regex.append(".*");
			}
			else if (c == '?')
			{
				regex.append('.');
			}
			else
			{
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}

		regex.append(".*");
		this.pattern = Pattern.compile(regex.toString(), this.caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
	}

	public boolean acceptClassName(String className, String packagePrefix)
	{
		String name = className;

		if (this.matchName.indexOf('.') >= 0 && packagePrefix != null && packagePrefix.length() > 0)
		{
			name = packagePrefix + '.' + className;
		}

		return this.pattern.matcher(name).matches();
	}

	public boolean acceptPackageName(String packageName)
	{
		return this.pattern.matcher(packageName).matches();
	}
}
