package oracle.jdeveloper.audit.transform;

import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.service.Violation;

/**
 * Stand-in for the IDE host's transform adapter: brackets the application of a transform
 * (begin, end or cancel) and creates its context.
 */
public abstract class TransformAdapter
{
	public abstract void beginTransform(TransformContext context) throws Exception;

	public abstract void cancelTransform(TransformContext context) throws Exception;

	public abstract TransformContext createContext(Transform transform, Violation violation, Location location);

	public abstract void endTransform(TransformContext context) throws Exception;

	public abstract Class<?> getContextClass();
}
