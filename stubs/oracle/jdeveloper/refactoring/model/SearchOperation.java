package oracle.jdeveloper.refactoring.model;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's refactoring run: the IDE context it started from and its criteria.
 */
public class SearchOperation
{
	private final Context context;
	private final SearchCriteria criteria;

	public SearchOperation(Context context, SearchCriteria criteria)
	{
		this.context = context;
		this.criteria = criteria;
	}

	public Context getContext()
	{
		return this.context;
	}

	public SearchCriteria getCriteria()
	{
		return this.criteria;
	}
}
