/*
 * Brings a held Dockable to the front when an IDE action carries the holder's command ID, so one
 * controller can serve any DockableHolder.
 */
package oracle.toplink.workbench.addin.ui.view.problem;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;

/**
 * Shows the <code>Dockable</code> held by a {@link DockableHolder}.
 */
public final class DockableWindowController implements Controller {

    private DockableHolder dockableHolder;

    public DockableWindowController(DockableHolder dockableHolder) {
        super();
        this.dockableHolder = dockableHolder;
    }

    public boolean handleEvent(IdeAction action, Context context) {
        // Only an action whose command ID matches the holder's is handled; for any other, false
        // reports that it was not handled here.
        boolean handle = action.getCommandId() == dockableHolder.getCommandId();

        if (handle) {
            DockStation dockStation = DockStation.getDockStation();
            dockStation.activateDockable(dockableHolder.getDockable());
        }

        return handle;
    }

    public boolean update(IdeAction action, Context context) {
        // Returns false for every action, so this controller changes no action state.
        return false;
    }
}
