package oracle.toplink.workbench.addin.ui.view.problem;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.docking.DockableWindow;
import oracle.ide.help.HelpInfo;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.problems.ProblemsView;
import oracle.toplink.workbench.framework.ui.view.problems.ProblemsViewCloseHandler;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The dockable window responsible for housing the Workbench's problem
 * view.
 */
final class ProblemsViewDockableWindow extends DockableWindow {

    /** The ID used to uniquely identify the problems view */
    public static final String PROBLEMS_VIEW_ID = "TopLinkProblemsWindow";

    /** This view is responsible for displaying the problems */
    private ProblemsView problemsView;

    /** The object needed to navigate through Workbench by clicking on a problem */
    private Selector<ApplicationNode <? extends NodeModel>> nodeSelector;

    /** The holder of the active application node */
    private ValueModel<ApplicationNode<? extends NodeModel>> subjectHolder;

    /** Responsible for holding onto the Workbench context */
    private WorkbenchContextHolder workbenchContextHolder;

    /**
     * Creates a new <code>ProblemsViewDockableWindow</code>.
     *
     * @param subjectHolder The holder of the active application node
     * @param workbenchContextHolder The holder of the Workbench context
     * @param nodeSelector The selector used for navigating through Workbench
     */
    ProblemsViewDockableWindow(ValueModel<ApplicationNode<? extends NodeModel>> subjectHolder,
                               WorkbenchContextHolder workbenchContextHolder,
                               Selector<ApplicationNode <? extends NodeModel>> nodeSelector) {

        // The same ID is returned by ProblemsViewDockableHolder.getViewId(), which the factory
        // compares when the IDE asks for this view.
        super(PROBLEMS_VIEW_ID);

        this.nodeSelector         = nodeSelector;
        this.subjectHolder        = subjectHolder;
        this.workbenchContextHolder = workbenchContextHolder;
    }

    /**
     * Returns the current Workbench application context.
     *
     * @return The current application's context
     */
    private ApplicationContext applicationContext() {
        return workbenchContext().getApplicationContext();
    }

    /**
     * Creates the view responsible for displaying the problems found.
     */
    private ProblemsView buildProblemsView() {
        return new ProblemsView(
            subjectHolder,
            workbenchContextHolder,
            DefaultComponentFactory.instance(),
            nodeSelector,
            buildProblemsViewCloseHandler()
        );
    }

    /**
     * Overrides the default behavior of closing the dockable window by making
     * sure the view is cleared out.
     */
    @Override
    public void close() {
        // Drops the view after closing, so the next call to getGUI() builds a new one.
        super.close();
        problemsView = null;
    }

    /**
     * Creates a {@link ProblemsViewCloseHandler} which will be invoked when the
     * close button is pressed, which will close the dockable view.
     */
    private ProblemsViewCloseHandler buildProblemsViewCloseHandler() {
        return new ProblemsViewCloseHandler() {
            @Override
            public void close() {
                // The close button on the view closes this whole dockable window, not just the
                // view.
                ProblemsViewDockableWindow.this.close();
            }
        };
    }

    /**
     * {@inheritDoc} This implementation will show the appropriate problems
     * associated with the owning node.
     */
    public Component getGUI() {
        // The view is created lazily on first display, and again after each close().
        if (problemsView == null) {
            problemsView = buildProblemsView();
        }

        return problemsView;
    }

    /**
     * Reads problemsView directly, so it assumes getGUI() has run since the last close();
     * otherwise problemsView is null here.
     */
    public HelpInfo getHelpInfo() {

        String helpTopicId = problemsView.helpTopicID();

        // An empty or missing topic ID falls back to "tl_default".
        if (StringTools.stringIsEmpty(helpTopicId)) {
            helpTopicId = "tl_default";
        }

        // Logged only when the "/debug/ui/view" tracing option is on.
        log("Topic ID = " + helpTopicId);

        return new HelpInfo(helpTopicId);
    }

    /**
     * {@inheritDoc} This implementation will return the icon used by
     * Workbench when referring to a problem.
     */
    public Icon getTabIcon() {
        return resourceRepository().getIcon("problems");
    }

    public String getTabName() {
        // The tab name and the title use the same resource key.
        return resourceRepository().getString("PROBLEMS_VIEW_DOCKABLE_WINDOW_TAB_NAME");
    }

    public String getTitleName() {
        return resourceRepository().getString("PROBLEMS_VIEW_DOCKABLE_WINDOW_TAB_NAME");
    }

    /**
     * Logs the given message if the debug option was specified by the user.
     *
     * @param message The message to log
     */
    private void log(String message) {
        if (Tracing.booleanDebugOption("/debug/ui/view")) {
            Tracing.log(message);
        }
    }

    /**
     * Returns the repository used for retrieving properties.
     *
     * @return The current application's resource repository
     */
    private ResourceRepository resourceRepository() {
        return applicationContext().getResourceRepository();
    }

    /**
     * Returns the current context for Workbench.
     *
     * @return The current Workbench context
     */
    private WorkbenchContext workbenchContext() {
        return workbenchContextHolder.getWorkbenchContext();
    }
}
