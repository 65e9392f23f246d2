package oracle.jdeveloper.audit.service;

import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.model.Location;

/**
 * Stand-in for the IDE host's audit violation: a rule reported on a construct at a location.
 */
public class Violation
{
	private final Rule rule;
	private final Object construct;
	private final Location location;

	public Violation(Rule rule, Object construct, Location location)
	{
		this.rule = rule;
		this.construct = construct;
		this.location = location;
	}

	public Rule getRule()
	{
		return this.rule;
	}

	public Object getConstruct()
	{
		return this.construct;
	}

	public Location getLocation()
	{
		return this.location;
	}

	public String getMessage()
	{
		return this.rule.message(this);
	}

	public String toString()
	{
		return this.rule.getSeverity() + ": " + getMessage();
	}
}
