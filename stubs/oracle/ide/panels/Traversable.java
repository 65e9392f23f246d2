package oracle.ide.panels;

import java.awt.Component;

/**
 * Stand-in for the IDE host's traversable: a page of a wizard or settings dialog, told when it
 * is entered and left; onExit may refuse to leave.
 */
public interface Traversable {

	Component getComponent();

	Object getExitTransition();

	String getHelpID();

	void onEntry(TraversableContext dataContext);

	void onExit(TraversableContext dataContext) throws TraversalException;
}
