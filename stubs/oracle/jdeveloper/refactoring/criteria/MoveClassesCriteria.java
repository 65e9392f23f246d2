package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "move classes".
 */
public class MoveClassesCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483535;

	private final String[] fqOldClassesNames;
	private final String[] fqNewClassesNames;

	public MoveClassesCriteria(String[] fqOldClassesNames, String[] fqNewClassesNames)
	{
		this.fqOldClassesNames = fqOldClassesNames;
		this.fqNewClassesNames = fqNewClassesNames;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public String[] getFqOldClassesNames()
	{
		return this.fqOldClassesNames;
	}

	public String[] getFqNewClassesNames()
	{
		return this.fqNewClassesNames;
	}
}
