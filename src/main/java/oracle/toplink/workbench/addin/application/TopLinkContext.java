package oracle.toplink.workbench.addin.application;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * <p>
 * A <code>TopLinkContext</code> is a wrapper model object used for controlling
 * the transitioning of a <code>TopLink</code> model object into or out of the
 * given <code>Context</code>. A <code>TopLinkContext</code> can manage one or
 * more nodes.
 * <p>
 * The <code>Context</code> is JDeveloper's selection mechanism. Only one
 * document (an editor) per model or project may ever be opened. This is a
 * restriction by JDeveloper. When the user goes from document to document, the
 * <code>Context</code> is transitioned from one state to another. When a single
 * node in the Applications Navigator is selected, the <code>Context</code>
 * might be transitioned from a <code>BusinessComponentProject</code> to a
 * <code>SessionsProject</code>.
 *
 * @see TopLinkNodeContext
 * @see TopLinkProjectContext
 * @see TopLinkPersistenceConfigurationContext
 * @see TopLinkSessionsContext
 */
public interface TopLinkContext extends Comparable<TopLinkContext> {

    /**
     * Returns the most up to date JDeveloper <code>Context</code> for the
     * Object this <code>TopLinkContext</code> is managing.
     * <p>
     * <p><strong>NOTE</strong>:
     * A JDeveloper <code>Context</code> is lightweight but should not be held
     * onto indefinitely - so this should be called whenever required.
     *
     * @return The JDeveloper <code>Context</code>
     */
    Context buildContext();

    /**
     * Disposes all resources and unregisters listeners to free up resources.
     * This <code>TopLinkContext</code> should not be used after this method
     * is called.
     */
    void dispose();

    /**
     * Returns the <code>Project</code> that this <code>TopLinkContext</code>
     * is associated with.
     *
     * @return The JDeveloper <code>Project</code>
     */
    Project getJDevProject();

    /**
     * Returns the underlying <code>TopLink</code> model object that is actually
     * being managed by this {@link TopLinkContext}.
     *
     * @return The <code>TopLink</code> model object
     */
    NodeModel getModelObject();

    /**
     * Returns the <code>TopLinkContextManager</code> that is responsible for
     * creating this <code>TopLinkContext</code> and is used for notifying
     * <code>TopLinkContextListeners</code> when major events have occurred.
     *
     * @return The manager responsible for creating this object and maintaining
     * it
     */
    TopLinkContextManager getOwner();

    /**
     * Returns the <code>Preferences</code>.
     *
     * @return The <code>Preferences</code>
     */
    Preferences getPreferences();

    /**
     * Returns the JDeveloper <code>Workspace</code> that contains this
     * <code>TopLinkContext</code>.
     *
     * @return The associated JDeveloper <code>Workspace</code>
     */
    Workspace getWorkspace();

    /**
     * Returns the preference name for this <code>TopLinkContext</code> key under
     * the TopLink page.
     *
     * @return The preference name
     */
    String preferenceName();
}
