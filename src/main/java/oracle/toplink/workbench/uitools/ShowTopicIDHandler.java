package oracle.toplink.workbench.uitools;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;

/**
 * Internal use only. Invokes the TopLinkAddin#getHelpManager().topicID(JComponent)
 * method to log the topic ID information as the focus changes to a new
 * component or the selected tab changes in a folder.
 * 
 */
final class ShowTopicIDHandler
    extends FocusAdapter
    implements ChangeListener {

    /**
     * Caches if we already displayed a message saying no topic could be found.
     */
    private boolean messageShown;

    /**
     * The singleton instance to be used as the <b>focus gained</b> and
     * <b>tab selection changed</b> listener.
     */
    private static final ShowTopicIDHandler INSTANCE = new ShowTopicIDHandler();

    /**
     * Only one instance of this class is needed.
     */
    private ShowTopicIDHandler() {
        super();
    }

    /**
     * Returns the singleton used to log the topic ID.
     *
     * @return The only instance of this class
     */
    static ShowTopicIDHandler instance() {
        return INSTANCE;
    }

    /**
     * Walks up the parent hierarchy until a <code>JTabbedPane</code> is found
     * and retrieves its selected <code>Component</code>. If it is a
     * <code>JScrollPane</code>, the component inside its viewport is returned,
     * otherwise the child of the <code>JTabbedPane</code> is returned.
     *
     * @param parent The component where the search starts
     * @param child The child of <code>parent</code> in the hierarchy
     * @return The component to use for retrieving the topic ID, or
     * <code>null</code> if no <code>JTabbedPane</code> was found
     */
    private Component findComponent(Component parent,
                                    Component child) {
                                        
        // Stop the recursion if we reach the top                                 
        if (parent == null) {
            return null;
        }
            
        // The walk ends at the first tabbed pane; child is the ancestor directly below it.
        if (parent instanceof JTabbedPane) {
            JTabbedPane tabbedPane = (JTabbedPane) parent;
            Component component = tabbedPane.getSelectedComponent();

            // For a scrolled tab, the useful component is the viewport's view, not the scroll
            // pane.
            if (component instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) tabbedPane.getSelectedComponent();
                return scrollPane.getViewport().getView();
            }
            else {
                return child;
            }
        }

        // Climb one level, passing the current component along as the child.
        return findComponent(parent.getParent(), parent);
    }

    /**
     * The focus has been gained by another component, attempt to display its
     * help topic ID.
     */
    public void focusGained(FocusEvent e) {
        // Reset for each new focus so the "searching the hierarchy" notice is logged once per
        // search.
        messageShown = false;
        showTopicId(e.getComponent());
    }

    /**
     * Retrieves the topic ID registered for the given <code>Component</code>.
     * Reflection is used since the add-in classes are not known at compile time.
     * 
     * @param component
     *            The component whose topic ID is requested
     * @return The topic ID if one has been registered, <code>null</code> if one
     *         could not be found
     */
    private String retrieveTopicId(Component component) {
        try {
            // The add-in class is loaded through the component's own class loader.
            ClassLoader classLoader = component.getClass().getClassLoader();

            Class<?> helpProvider = classLoader.loadClass("oracle.toplink.workbench.addin.TopLinkAddin");
            Object application    = ClassTools.invokeStaticMethod(helpProvider, "getAddin");
            Object helpManager    = ClassTools.invokeMethod(application, "getHelpManager");

            // Any failure lands in the catch and yields null, including an absent class, a failing
            // reflective call or a non-String result.
            String topicId = (String) ClassTools.invokeMethod(helpManager,
                                                             "topicID",
                                                             JComponent.class,
                                                             component);

            return topicId;
        }
        catch (Exception e) {
            // Do nothing
            return null;
        }
    }

    /**
     * Logs the topic ID if one could be found for the given component or one
     * of its parents. If none of its parents have a registered topic ID then
     * this is logged as well.
     *
     * @param component The <b>tab selection changed</b> or <b>focus gained</b>
     * component
     */
    private void showTopicId(Component component) {
        Component tabbedPane = null;

        if (component == null) {
            // Reached once the parent walk passes the top of the hierarchy; the flag is reset for
            // the next search.
            Tracing.log("   None of the parents of the hierarchy have a registered topic ID");
            messageShown = false;
            return;
        }

        // Retrieve the real component if it is inside a tabbed pane
        if (component instanceof JTabbedPane) {
            // Remembered so the upward search resumes from the tabbed pane rather than from the
            // tab content.
            tabbedPane = component;
            // The search starts on the pane itself. It returns the selected tab's viewport view if
            // that tab is a scroll pane, otherwise the pane itself, including when no tab is
            // selected.
            component  = findComponent(component, component);
        }
        else
        if (component instanceof JTree) {
            String className = ClassTools.shortClassNameForObject(component);

            // This tree supplies its own topic ID through helpTopicID, so the add-in lookup and
            // the parent walk are skipped.
            if (className.equals("NavigatorView$NavigatorTree")) {
                String topicId = (String) ClassTools.invokeMethod(component, "helpTopicID");
                Tracing.log("Topic ID = " + topicId);
                return;
            }
        }

        String topicId = retrieveTopicId(component);

        if (topicId != null) {
            messageShown = true;
            Tracing.log("Topic ID = " + topicId);
        }
        else {
            // Logged only once per search, not once per ancestor level.
            if (!messageShown) {
                messageShown = true;
                Tracing.log("No Topic ID found on the component, searching the hierarchy...");
            }

            if (tabbedPane != null) {
                component = tabbedPane;
            }

            // Recurses one level up and stops when a topic ID is found or getParent returns null.
            showTopicId(component.getParent());
        }
    }

    // The tab changed selection, attempt to find the help topic ID of the
    // selected component

    public void stateChanged(ChangeEvent e) {
        // Same reset as focusGained; the cast requires this listener to be registered only on
        // tabbed panes.
        messageShown = false;
        showTopicId((JTabbedPane) e.getSource());
    }
}
