package oracle.jdeveloper.refactoring.criteria;

/**
 * Stand-in for the IDE host's description of a class member named in a refactoring (declaring
 * class and member name).
 */
public class MemberDescription
{
	private final String fqClassName;
	private final String memberName;

	public MemberDescription(String fqClassName, String memberName)
	{
		this.fqClassName = fqClassName;
		this.memberName = memberName;
	}

	public String getFqClassName()
	{
		return this.fqClassName;
	}

	public String getMemberName()
	{
		return this.memberName;
	}
}
