package oracle.jdevimpl.ejb.facade;

import java.util.List;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's entity builder of a session facade: one entity (or group) whose
 * facade methods the builder's method builders generate.
 */
public interface EntityBuilder
{
	String getEntityClass();

	String getLabel();

	List getMethodBuilders();

	Project getProject();
}
