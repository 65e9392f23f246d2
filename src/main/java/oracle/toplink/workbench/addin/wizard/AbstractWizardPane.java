package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandProgressListener;

/**
 * The base pane of a wizard. A subclass builds the content pane, which is
 * laid out to fill this pane, and can use the wizard helper to retrieve the
 * listeners of the wizard's command.
 */
abstract class AbstractWizardPane<T extends WizardStateObject> extends AbstractSubjectPane<T>
                                                               implements TopLinkTraversable 
{
    /** The helper given by the wizard to this pane. */
    private TopLinkWizardHelper wizardHelper;

    /**
     * Creates a new <code>AbstractWizardPane</code>.
     *
     * @param parent the parent pane
     * @param subjectHolder the subject holder of this pane
     */
    AbstractWizardPane(AbstractPane parent, ValueModel<? extends T> subjectHolder) {
        super(parent, subjectHolder);
    }

    /**
     * Creates a new <code>AbstractWizardPane</code>.
     *
     * @param parent the parent pane
     * @param subjectHolder the subject holder of this pane
     * @param helpers the collection of helpers related to this pane
     */
    AbstractWizardPane(AbstractPane parent,
                       ValueModel<? extends T> subjectHolder,
                       Object... helpers) {

        super(parent, subjectHolder, helpers);
    }

    /**
     * Creates a new <code>AbstractWizardPane</code>.
     *
     * @param wizard The wizard holding onto everything
     */
    AbstractWizardPane(AbstractWizard<? extends T> wizard) {
        // Only this constructor passes the context manager as the single helper. Panes built with
        // the other constructors must supply it as the first helper themselves, or
        // contextManager() will fail.
        super(wizard.subjectHolder(),
              wizard.workbenchContextHolder(),
              wizard.componentFactory(),
              wizard.contextManager());
    }

    /**
     * Creates a new <code>AbstractWizardPane</code>.
     *
     * @param wizard The wizard holding onto everything
     * @param helpers The additional helpers
     */
    AbstractWizardPane(AbstractWizard<? extends T> wizard, Object... helpers) {
        // The wizard's context manager is not added here; callers that use contextManager() must
        // pass it at index 0 of helpers.
        super(wizard.subjectHolder(),
              wizard.workbenchContextHolder(),
              wizard.componentFactory(),
              helpers);
    }

    /**
     * Creates a new <code>AbstractWizardPane</code>.
     *
     * @param subjectHolder the subject holder
     * @param workbenchContextHolder The workbench context holder
     * @param componentFactory The factory creating the components
     */
    AbstractWizardPane(ValueModel<? extends T> subjectHolder,
                       WorkbenchContextHolder workbenchContextHolder,
                       ComponentFactory componentFactory) {

        super(subjectHolder, workbenchContextHolder, componentFactory);
    }

    /**
     * A pane that is a full pane or does not have subpanes needs to override this
     * method.
     *
     * {@inheritDoc}
     */
    public void addProblemNamesTo(List<String> problemNames) {
    }

    /**
     * Returns the container that is going to be wrapped in a traversable situation
     * so it can be used by a wizard.
     *
     * @return The newly built contents of this pane
     */
    protected abstract JComponent buildContentPane();

    /**
     * Returns the service that provides access to various support services for TopLink.
     *
     * @return A collection of services related to TopLink
     */
    protected final TopLinkContextManager contextManager() {
        // Assumes the helper at index 0 is the context manager. Otherwise this throws
        // ClassCastException, or ArrayIndexOutOfBoundsException when no helpers were given.
        return (TopLinkContextManager) helpers()[0];
    }

    /**
     * Called right before the UI is disposed. This method is empty by
     * default.
     */
    public void dispose() {
    }

    /**
     * Returns the component which could potentially be made focusable when
     * the traversal has successfully completed.
     *
     * @return The focusable component
     */
    final Component focusableComponent() {
        // Null until setInitialFocusableComponent() has been called.
        return (Component) getClientProperty("focusable-component");
    }

    /**
     * Returns the listener that should be notified when the command has
     * been executed by the wizard.
     *
     * @return The listener used to handle the command change
     */
    protected final CommandChangeListener getCommandChangeListener() {
        // Throws NullPointerException until the wizard has called setWizardHelper().
        return wizardHelper.getCommandChangeListener();
    }

    /**
     * Returns the listener that should be notified when the command is
     * being executed by the wizard.
     *
     * @return The listener used to handle the command progress
     */
    protected final CommandProgressListener getCommandProgressListener() {
        return wizardHelper.getCommandProgressListener();
    }

    /**
     * Returns the container that is going to be used and is a traversable.
     *
     * @return The traversable component
     */
    public final Component getComponent() {
        return this;
    }

    /**
     * Returns the <code>ComponentFactory</code> that creates the traversable
     * component around the newly created component. This can be used to tweak
     * behaviors across all traversable components belonging to this wizard.
     *
     * @return An object that is able to create traversable components
     */
    final ComponentFactory getComponentFactory() {
        return componentFactory();
    }

    /**
     * Returns the ID associated with the help topic for this UI.
     *
     * @return The topic ID in the help system
     */
    public final String getHelpID() {
        return helpTopicId();
    }

    /**
     * Returns the object that actually holds onto the subject.
     *
     * @return The value model keeping track of changes to the subject
     */
    final ValueModel<T> getSubjectHolder() {
        return subjectHolder();
    }

    /**
     * {@inheritDoc}
     */
    public TopLinkWizardHelper getWizardHelper() {
        return wizardHelper;
    }

    /**
     * Returns the object that actually holds onto the <code>WorkbenchContext</code>.
     *
     * @return The <code>WorkbenchContext</code> holder
     */
    final WorkbenchContextHolder getWorkbenchContextHolder() {
        return workbenchContextHolder();
    }

    /**
     * Returns the help topic ID used to provide help for this pane.
     *
     * @return The topic ID in the help system
     */
    protected abstract String helpTopicId();

    /**
     * The content pane is the only cell of the grid. It stretches in both directions with no
     * insets, so it fills this pane. The layout of this pane is assumed to be a GridBagLayout.
     */
    protected final void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();
        JComponent contentPane = buildContentPane();

        // Content area
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 1;
        constraints.fill        = GridBagConstraints.BOTH;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        add(contentPane, constraints);
    }

    protected final void log(String message) {

        // Nothing is built unless the wizard debug option is on, so calling log is cheap
        // otherwise. The output is the short class name, a dot, then the message.
        if (Tracing.booleanDebugOption("/debug/ui/wizard")) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(ClassTools.shortClassNameForObject(this));
            buffer.append(".");
            buffer.append(message);

            Tracing.log(buffer);
        }
    }

    /**
     * Sets which component should be pointed to by the focusable component.
     *
     * @param component The component to be focused on
     * @see #focusableComponent()
     */
    protected final void setInitialFocusableComponent(Component component) {
        // The component is stored as a client property under the same key that
        // focusableComponent() reads.
        putClientProperty("focusable-component", component);
    }

    /**
     * {@inheritDoc}
     */
    public void setWizardHelper(TopLinkWizardHelper wizardHelper) {
        this.wizardHelper = wizardHelper;
    }

    /**
     * {@inheritDoc}
     */
    public boolean shouldValidate() {
        return true;
    }
}
