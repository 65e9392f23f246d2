package oracle.jdeveloper.audit.analyzer;

/**
 * Stand-in for the IDE host's audit analyzer base class. Subclasses declare public
 * enter(AuditContext, T) / exit(AuditContext, T) methods for the constructs they visit; the
 * audit service (AuditManager) calls them.
 */
public abstract class Analyzer
{
	public abstract Rule[] getRules();

	public boolean isEnabled()
	{
		return true;
	}
}
