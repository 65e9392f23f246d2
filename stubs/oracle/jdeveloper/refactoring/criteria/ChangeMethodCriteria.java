package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.javatools.parser.java.v2.model.SourceMethod;

/**
 * Stand-in for the IDE host's criteria of the refactoring "change method signature".
 */
public class ChangeMethodCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483532;

	private final SourceMethod sourceMethod;
	private final String newMethodName;
	private final String newReturnType;
	private final Integer newModifiers;

	public ChangeMethodCriteria(SourceMethod sourceMethod, String newMethodName, String newReturnType, Integer newModifiers)
	{
		this.sourceMethod = sourceMethod;
		this.newMethodName = newMethodName;
		this.newReturnType = newReturnType;
		this.newModifiers = newModifiers;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public SourceMethod getSourceMethod()
	{
		return this.sourceMethod;
	}

	public String getNewMethodName()
	{
		return this.newMethodName;
	}

	public String getNewReturnType()
	{
		return this.newReturnType;
	}

	public Integer getNewModifiers()
	{
		return this.newModifiers;
	}
}
