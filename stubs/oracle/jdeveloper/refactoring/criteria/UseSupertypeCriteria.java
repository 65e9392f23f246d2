package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "use supertype where possible".
 */
public class UseSupertypeCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483541;

	private final String fqTypeName;

	public UseSupertypeCriteria(String fqTypeName)
	{
		this.fqTypeName = fqTypeName;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public String getFqTypeName()
	{
		return this.fqTypeName;
	}
}
