package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "rename field".
 */
public class RenameFieldCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483545;

	private final MemberDescription fieldDescription;
	private final String memberNameBefore;
	private final String memberNameAfter;
	private final String fieldType;
	private final MemberDescription getterDescription;
	private final String getterNameAfter;
	private final MemberDescription setterDescription;
	private final String setterNameAfter;

	public RenameFieldCriteria(MemberDescription fieldDescription, String memberNameBefore, String memberNameAfter, String fieldType, MemberDescription getterDescription, String getterNameAfter, MemberDescription setterDescription, String setterNameAfter)
	{
		this.fieldDescription = fieldDescription;
		this.memberNameBefore = memberNameBefore;
		this.memberNameAfter = memberNameAfter;
		this.fieldType = fieldType;
		this.getterDescription = getterDescription;
		this.getterNameAfter = getterNameAfter;
		this.setterDescription = setterDescription;
		this.setterNameAfter = setterNameAfter;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public MemberDescription getFieldDescription()
	{
		return this.fieldDescription;
	}

	public String getMemberNameBefore()
	{
		return this.memberNameBefore;
	}

	public String getMemberNameAfter()
	{
		return this.memberNameAfter;
	}

	public String getFieldType()
	{
		return this.fieldType;
	}

	public MemberDescription getGetterDescription()
	{
		return this.getterDescription;
	}

	public String getGetterNameAfter()
	{
		return this.getterNameAfter;
	}

	public MemberDescription getSetterDescription()
	{
		return this.setterDescription;
	}

	public String getSetterNameAfter()
	{
		return this.setterNameAfter;
	}
}
