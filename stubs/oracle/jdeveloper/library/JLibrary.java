package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's Java library (a library of the IDE or of a project), with its
 * deployment and lock flags.
 */
public class JLibrary extends Library
{
	private Boolean deployedByDefault = Boolean.FALSE;
	private boolean locked;

	public JLibrary(String name)
	{
		super(name);
	}

	public JLibrary(String name, URLPath classPath)
	{
		super(name);
		setClassPath(classPath);
	}

	public String getShortLabel()
	{
		return getName();
	}

	public Boolean getDeployedByDefault()
	{
		return this.deployedByDefault;
	}

	public void setDeployedByDefault(Boolean deployedByDefault)
	{
		this.deployedByDefault = deployedByDefault;
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
}
