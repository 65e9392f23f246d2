package oracle.jdeveloper.audit.analyzer;

import java.util.List;

import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.service.Violation;

/**
 * Stand-in for the IDE host's audit context: handed to analyzers during one audit of a model;
 * each reported rule becomes a violation at the construct's location.
 */
public class AuditContext
{
	private final ModelAdapter model;
	private final List<Violation> violations;

	public AuditContext(ModelAdapter model, List<Violation> violations)
	{
		this.model = model;
		this.violations = violations;
	}

	public ModelAdapter getModel()
	{
		return this.model;
	}

	public Violation report(Rule rule, Object construct)
	{
		Location location = this.model.getLocation(construct);
		Violation violation = new Violation(rule, construct, location);
		this.violations.add(violation);
		return violation;
	}
}
