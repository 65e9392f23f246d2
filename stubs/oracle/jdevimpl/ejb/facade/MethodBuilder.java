package oracle.jdevimpl.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.EjbMethodInfo;

/**
 * Stand-in for the IDE host's generator of one session facade method.
 */
public interface MethodBuilder
{
	EjbMethodInfo getEjbMethodInfo();

	boolean isImmutable();

	void generate(SessionFacadeBuilder sessionFacadeBuilder, Namespace namespace);
}
