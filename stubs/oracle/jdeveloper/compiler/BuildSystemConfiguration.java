package oracle.jdeveloper.compiler;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's build settings of a project; the project builds for the running
 * JDK.
 */
public final class BuildSystemConfiguration
{
	private BuildSystemConfiguration()
	{
	}

	public static BuildSystemConfiguration getInstance(Project project)
	{
		return new BuildSystemConfiguration();
	}

	/**
	 * Whether the target JDK (the running one) is 1.5 or later.
	 */
	public boolean isJDK15OrHigher()
	{
		String version = System.getProperty("java.specification.version");
		return !version.startsWith("1.") || Integer.parseInt(version.substring(2)) >= 5;
	}
}
