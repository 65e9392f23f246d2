package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's controller: runs an action on a context (handleEvent) and decides
 * whether it is enabled (update); each returns true when it took the action.
 */
public interface Controller {

	boolean handleEvent(IdeAction action, Context context);

	boolean update(IdeAction action, Context context);
}
