package oracle.jdeveloper.audit.analyzer;

/**
 * Stand-in for the IDE host's audit severities.
 */
public final class Severity
{
	public static final Severity ERROR = new Severity("error");
	public static final Severity WARNING = new Severity("warning");
	public static final Severity INCOMPLETE = new Severity("incomplete");
	public static final Severity ADVISORY = new Severity("advisory");

	private final String name;

	private Severity(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}
}
