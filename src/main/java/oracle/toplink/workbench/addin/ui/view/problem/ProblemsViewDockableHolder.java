package oracle.toplink.workbench.addin.ui.view.problem;

import oracle.ide.Ide;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.layout.ViewId;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogWindow;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Holds onto the problem view.
 */
public final class ProblemsViewDockableHolder implements DockableHolder {

    /**
     * The command ID used to show the problems view, found or created by the
     * IDE.
     */
    public static final int PROBLEMS_VIEW_CMD_ID = Ide.findOrCreateCmdID("TopLinkProblemsWindow");

    /**
     * These are passed straight to the window when it is first built; this holder never reads them
     * itself.
     */
    private Selector<ApplicationNode <? extends NodeModel>> nodeSelector;
    private ProblemsViewDockableWindow problemsViewDockableWindow;
    private ValueModel<ApplicationNode<? extends NodeModel>> subjectHolder;
    private WorkbenchContextHolder workbenchContextHolder;

    /**
     * Constructs a <code>ProblemsViewDockableHolder</code>.
     *
     * @param subjectHolder The holder of a currently active application node
     * @param workbenchContextHolder The holder of the <code>WorkbenchContext</code>
     * @param nodeSelector Used to select a node by double clicking on the problem
     * to navigate to the item that has the problem
     */
    public ProblemsViewDockableHolder(
            ValueModel<ApplicationNode<? extends NodeModel>> subjectHolder,
            WorkbenchContextHolder workbenchContextHolder,
            Selector<ApplicationNode <? extends NodeModel>> nodeSelector) {

        super();

        this.nodeSelector         = nodeSelector;
        this.subjectHolder        = subjectHolder;
        this.workbenchContextHolder = workbenchContextHolder;
    }

    @Override
    public int getCommandId() {
        // The ID comes from the IDE by name in a static initializer, so every instance of this
        // holder returns the same value.
        return PROBLEMS_VIEW_CMD_ID;
    }

    /**
     * Builds the window lazily and then keeps it, so the factory, the controller and install() all
     * use the same instance.
     */
    @Override
    public Dockable getDockable() {
        if (problemsViewDockableWindow == null) {
            problemsViewDockableWindow = new ProblemsViewDockableWindow(
                subjectHolder,
                workbenchContextHolder,
                nodeSelector
            );
        }

        return problemsViewDockableWindow;
    }

    /**
     * {@inheritDoc} This implementation will tab with the IDE's log window.
     */
    @Override
    public Dockable getDockingPlace() {
        // Looks up the dock station's Dockable for the IDE log window by that window's ID, so that
        // the problems view can be tabbed beside it.
        DockStation dockStation = DockStation.getDockStation();
        LogWindow   logWindow   = LogManager.getIdeLogWindow();
        return dockStation.findDockable(new ViewId(logWindow.getId()));
    }

    @Override
    public String getViewId() {
        // This must stay equal to the ID the window passes to its superclass, or
        // DefaultDockableFactory will never match the view.
        return ProblemsViewDockableWindow.PROBLEMS_VIEW_ID;
    }
}
