package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "safe delete classes".
 */
public class SafeDeleteClassesCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483538;

	private final String[] fqClassNames;

	public SafeDeleteClassesCriteria(String[] fqClassNames)
	{
		this.fqClassNames = fqClassNames;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public String[] getFqClassNames()
	{
		return this.fqClassNames;
	}
}
