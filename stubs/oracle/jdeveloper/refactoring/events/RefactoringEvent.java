package oracle.jdeveloper.refactoring.events;

import java.util.EventObject;

import oracle.jdeveloper.refactoring.model.SearchOperation;

/**
 * Stand-in for the IDE host's refactoring event (before or after a refactoring or its undo).
 */
public class RefactoringEvent extends EventObject
{
	public RefactoringEvent(SearchOperation operation)
	{
		super(operation);
	}

	public SearchOperation getSearchOperation()
	{
		return (SearchOperation) getSource();
	}
}
