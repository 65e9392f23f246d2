package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "safe delete field".
 */
public class SafeDeleteFieldCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483536;

	private final String className;
	private final String fieldName;

	public SafeDeleteFieldCriteria(String className, String fieldName)
	{
		this.className = className;
		this.fieldName = fieldName;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public String getClassName()
	{
		return this.className;
	}

	public String getFieldName()
	{
		return this.fieldName;
	}
}
