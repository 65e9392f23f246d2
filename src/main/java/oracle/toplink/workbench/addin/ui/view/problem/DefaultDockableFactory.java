package oracle.toplink.workbench.addin.ui.view.problem;

import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.layout.ViewId;

/**
 * An implementation of the IDE's <code>DockableFactory</code> interface, this
 * implementation will only return a <code>Dockable</code> if the given view ID
 * is equal to the view ID of the Dockable provided by the DockableHolder used.
 */
public final class DefaultDockableFactory implements DockableFactory {

    private DockableHolder dockableHolder;

    /**
     * Creates a new <code>DefaultDockableFactory</code> which will hold onto
     * the <code>Dockable</code> provided by the given holder and return it
     * when the correct view ID, which is determined by the
     * <code>DockableHolder</code>, is provided.
     *
     * @param dockableHolder The holder of a {@link Dockable} which will be
     * returned when correct view ID is requested
     */
    public DefaultDockableFactory(
            DockableHolder dockableHolder) {

        super();

        this.dockableHolder = dockableHolder;
    }

    /**
     * Returns the held Dockable only when the requested view ID matches the holder's, and null for
     * any other ID so the IDE can ask other factories.
     */
    public Dockable getDockable(ViewId viewId) {

        // Check if the IDs match, if they do, then return the Dockable window
        ViewId dockableViewId = new ViewId(dockableHolder.getViewId());

        // The holder's string ID is wrapped in a new ViewId so the comparison goes through
        // ViewId.equals, not a string match.
        if (dockableViewId.equals(viewId)) {
            return dockableHolder.getDockable();
        }

        return null;
    }

    /**
     * Docks the held <code>Dockable</code> into the docking station, tabbed
     * with the holder's docking place.
     */
    public void install() {
        // The Dockable is docked as a tab beside the holder's docking place; the holder may return
        // null for that place.
        DockStation dockStation = DockStation.getDockStation();

        Dockable  dockingPlace = dockableHolder.getDockingPlace();
        DockingParam dockingParam = new DockingParam();
        dockingParam.setTabbedWith(dockingPlace);

        dockStation.dock(dockableHolder.getDockable(), dockingParam);
    }
}
