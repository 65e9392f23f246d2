package oracle.jdeveloper.refactoring.events;

/**
 * Stand-in for the IDE host's refactoring listener (adapter with empty methods).
 */
public class RefactoringAdapter
{
	public void beforeDo(RefactoringEvent event)
	{
	}

	public void afterDo(RefactoringEvent event)
	{
	}

	public void beforeUndo(RefactoringEvent event)
	{
	}

	public void afterUndo(RefactoringEvent event)
	{
	}
}
