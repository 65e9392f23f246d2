package oracle.toplink.workbench.addin.ui.view.problem;

import oracle.ide.docking.Dockable;

/**
 * Responsible for holding a {@link Dockable} and the command ID for showing it.
 */
public interface DockableHolder {

    /**
     * The command ID that DockableWindowController matches against an action's command ID.
     */
    int getCommandId();

    Dockable getDockable();

    Dockable getDockingPlace();

    String getViewId();
}
