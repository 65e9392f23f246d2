package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Stand-in for the IDE host's criteria of the refactoring "safe delete method".
 */
public class SafeDeleteMethodCriteria extends SearchCriteria
{
	public static final int SEARCH_TYPE = -2147483537;

	private final String className;
	private final String methodName;
	private final String[] parameterTypes;

	public SafeDeleteMethodCriteria(String className, String methodName, String[] parameterTypes)
	{
		this.className = className;
		this.methodName = methodName;
		this.parameterTypes = parameterTypes;
	}

	public int getSearchType()
	{
		return SEARCH_TYPE;
	}

	public String getClassName()
	{
		return this.className;
	}

	public String getMethodName()
	{
		return this.methodName;
	}

	public String[] getParameterTypes()
	{
		return this.parameterTypes;
	}
}
