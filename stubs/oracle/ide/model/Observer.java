package oracle.ide.model;

/**
 * Stand-in for the IDE host's observer of model objects.
 */
public interface Observer {

	void update(Object observed, UpdateMessage change);
}
