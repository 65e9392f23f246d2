package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IDE host's usages found by a refactoring handler (the files it will change).
 */
public class UsageModel
{
	private final List<URL> urls = new ArrayList<URL>();

	public void addUsage(URL url)
	{
		this.urls.add(url);
	}

	public List<URL> getUsages()
	{
		return this.urls;
	}
}
