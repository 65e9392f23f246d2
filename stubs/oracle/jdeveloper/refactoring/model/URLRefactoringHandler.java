package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.HashSet;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's refactoring participant for files (registered with the
 * RefactoringManager): chooses the files a refactoring affects, finds the usages in them and
 * makes the changes.
 */
public abstract class URLRefactoringHandler
{
	public abstract HashSet chooseURLs(SearchOperation searchOperation, Project project, ProgressIndicator progressIndicator);

	public abstract UsageModel findUsages(SearchOperation searchOperation, Project project, URL[] urls, ProgressIndicator progressIndicator);

	public abstract boolean doChanges(SearchOperation searchOperation, UsageModel usageModel, Project project);
}
