package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "rename method".
 */
public class RenameMethodCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483546;

	private final MemberDescription methodDescription;
	private final String memberNameBefore;
	private final String memberNameAfter;
	private final String[] parameterTypes;

	public RenameMethodCriteria(MemberDescription methodDescription, String memberNameBefore, String memberNameAfter, String[] parameterTypes)
	{
		this.methodDescription = methodDescription;
		this.memberNameBefore = memberNameBefore;
		this.memberNameAfter = memberNameAfter;
		this.parameterTypes = parameterTypes;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public MemberDescription getMethodDescription()
	{
		return this.methodDescription;
	}

	public String getMemberNameBefore()
	{
		return this.memberNameBefore;
	}

	public String getMemberNameAfter()
	{
		return this.memberNameAfter;
	}

	public String[] getParameterTypes()
	{
		return this.parameterTypes;
	}
}
