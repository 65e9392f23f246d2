package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's context menu listener, told before a context menu shows (to fill
 * it) and after it hides; handleDefaultAction runs the default action (a double click).
 */
public interface ContextMenuListener {

	void menuWillShow(ContextMenu contextMenu);

	void menuWillHide(ContextMenu contextMenu);

	boolean handleDefaultAction(Context context);
}
