package oracle.jdeveloper.audit.transform;

import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.service.Violation;

/**
 * Stand-in for the IDE host's transform context: one application of a transform to a violation.
 */
public class TransformContext
{
	private final TransformAdapter adapter;
	private final Transform transform;
	private final Violation violation;
	private final Location location;

	public TransformContext(TransformAdapter adapter, Transform transform, Violation violation, Location location)
	{
		this.adapter = adapter;
		this.transform = transform;
		this.violation = violation;
		this.location = location;
	}

	public TransformAdapter getAdapter()
	{
		return this.adapter;
	}

	public Transform getTransform()
	{
		return this.transform;
	}

	public Violation getViolation()
	{
		return this.violation;
	}

	public Location getLocation()
	{
		return this.location;
	}
}
