package oracle.jdeveloper.refactoring.model;

/**
 * Stand-in for the IDE host's description of a refactoring: its kind (search type) and, in
 * the subclasses, what it changes.
 */
public abstract class SearchCriteria
{
	public abstract int getSearchType();
}
