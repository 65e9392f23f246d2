package oracle.jdeveloper.refactoring;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.events.RefactoringAdapter;
import oracle.jdeveloper.refactoring.events.RefactoringEvent;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;

/**
 * Stand-in for the IDE host's refactoring manager. Keeps the refactoring listeners and the URL
 * handlers (by priority, highest first; the host's own, changing the Java sources, comes first);
 * when the host refactors (refactor), the listeners hear beforeDo, each handler chooses its
 * files, finds usages and makes its changes, then the listeners hear afterDo.
 */
public final class RefactoringManager
{
	private static final RefactoringManager INSTANCE = new RefactoringManager();

	private final List<RefactoringAdapter> listeners = new CopyOnWriteArrayList<RefactoringAdapter>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	private RefactoringManager()
	{
		// the host's own part: the classes' sources
		registerUrlHandler(new JavaClassRefactoringHandler(), Double.MAX_VALUE);
	}

	public static RefactoringManager getRefactoringManager()
	{
		return INSTANCE;
	}

	public void addRefactoringListener(RefactoringAdapter listener)
	{
		this.listeners.add(listener);
	}

	public void removeRefactoringListener(RefactoringAdapter listener)
	{
		this.listeners.remove(listener);
	}

	public synchronized void registerUrlHandler(URLRefactoringHandler handler, double priority)
	{
		int index = 0;

		while (index < this.handlers.size() && (Double) this.handlers.get(index)[1] >= priority)
		{
			index++;
		}

		this.handlers.add(index, new Object[] { handler, Double.valueOf(priority) });
	}

	private synchronized List<URLRefactoringHandler> handlers()
	{
		List<URLRefactoringHandler> result = new ArrayList<URLRefactoringHandler>();

		for (Object[] entry : this.handlers)
		{
			result.add((URLRefactoringHandler) entry[0]);
		}

		return result;
	}

	/**
	 * Runs a refactoring in the project.
	 */
	@SuppressWarnings("unchecked")
	public void refactor(SearchOperation operation, Project project)
	{
		RefactoringEvent event = new RefactoringEvent(operation);

		for (RefactoringAdapter listener : this.listeners)
		{
			listener.beforeDo(event);
		}

		for (URLRefactoringHandler handler : handlers())
		{
			HashSet<URL> urls = handler.chooseURLs(operation, project, null);
			URL[] files = (urls == null) ? new URL[0] : urls.toArray(new URL[urls.size()]);
			UsageModel usages = handler.findUsages(operation, project, files, null);
			handler.doChanges(operation, usages, project);
		}

		for (RefactoringAdapter listener : this.listeners)
		{
			listener.afterDo(event);
		}
	}
}
