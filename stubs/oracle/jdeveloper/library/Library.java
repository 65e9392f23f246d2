package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's library: a named class path.
 */
public abstract class Library
{
	private String name;
	private URLPath classPath = new URLPath();

	protected Library(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public URLPath getClassPath()
	{
		return this.classPath;
	}

	public void setClassPath(URLPath classPath)
	{
		this.classPath = classPath;
	}

	public String toString()
	{
		return this.name;
	}
}
