package oracle.ide.controller;

import javax.swing.JComponent;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's dynamic menu listener: gives the menus that depend on the current
 * context.
 */
public interface DynamicMenuListener {

	JComponent[] gatherDynamicActions(Context context);
}
