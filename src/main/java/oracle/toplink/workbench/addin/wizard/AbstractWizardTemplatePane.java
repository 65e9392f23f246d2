package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.template.wizard.WizardTraversable;
import oracle.toplink.workbench.addin.ui.utility.ProgressMonitorHandler;
import oracle.toplink.workbench.addin.ui.utility.UtilityResourceBundle;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * <p>An internal <code>AbstractPane</code> supplied to the Oracle wizard,
 * which wraps the TopLink wizard pane.
 */
public abstract class AbstractWizardTemplatePane<T extends WizardStateObject> extends AbstractSubjectPane<T> implements WizardTraversable {

    /** The overall workbench context used by the addin dialog. */
    private WorkbenchContext addinWorkbenchContext;

    /** The container of the TopLink wizard pane. */
    private WizardPaneContainer<T> container;

    /**
     * The internal TopLink wizard pane which this wizard pane will wrap around
     * and will hide the TopLink wizard pane behind itself.
     */
    private AbstractTopLinkWizardPane<? extends T> templatePane;

    /**
     * Key under which the state object is stored in the shared TraversableContext, so later pages
     * reuse the one built by the first page entered.
     */
    private static final String STATE_OBJECT = "stateObject";

    /**
     * Creates a new <code>AbstractWizardTemplatePane</code>.
     *
     * @param workbenchContext The workbench context used by this pane
     */
    protected AbstractWizardTemplatePane(WorkbenchContext workbenchContext) {
        // The subject holder starts empty; onEntry fills it with a state object, and initialize
        // later swaps in an expanded workbench context through the holder created here.
        super(
            new SimplePropertyValueModel(),
            new DefaultWorkbenchContextHolder(workbenchContext),
            DefaultComponentFactory.instance()
        );
    }

    /**
     * Attaches the given <code>Command</code> to a
     * <code>ProgressMonitorHandler</code>, which monitors the progress of
     * the command.
     *
     * @param command The command to be monitored
     */
    protected final void attachProgressMonitorHandler(Command command) {
        // Constructed for its side effect only, since the handler is not kept; it uses the addin
        // context, so initialize must have run first.
        new ProgressMonitorHandler(command, addinWorkbenchContext);
    }

    /**
     * This method retrieves the TopLink wizard pane and returns a container
     * which will now be hosting this content pane.
     *
     * @return The content pane of this wizard pane
     */
    private JComponent buildContentPane() {

        // The template pane must exist before the container, and the traversable built next reads
        // templatePane lazily.
        templatePane = buildTemplatePane();

        container = new WizardPaneContainer<T>(
            templatePane,
            buildTopLinkTraversable(),
            new WizardTraversablePolicy(),
            exceptionHandler()
        );

        return container;
    }

    /**
     * Returns every branch problem of the subject when the names contain HANDLE_ALL_PROBLEMS;
     * otherwise only the problems whose message key is in the given list.
     */
    private Iterator<Problem> buildErrors(final List<String> problemNames) {

        if (problemNames.contains(TopLinkTraversable.HANDLE_ALL_PROBLEMS))
            return subject().branchProblems();

        return new FilteringIterator<Problem>(subject().branchProblems()) {
            protected boolean accept(Problem problem) {
                return problemNames.contains(problem.getMessageKey());
            }
        };
    }

    /**
     * Wraps the current context so dialogs opened by the TopLink pane are parented to the window
     * that holds this pane, resolved at call time rather than at creation.
     */
    private WorkbenchContext buildIternalWorkbenchContext() {
        return new WorkbenchContextWrapper(workbenchContext()) {
            public Window getCurrentWindow() {
                return SwingUtilities.getWindowAncestor(AbstractWizardTemplatePane.this);
            }
        };
    }

    /**
     * Creates a new <code>WizardState</code> object that represents the
     * semantic value of the pane.
     * 
     * @return This wizard's holder
     */
    protected abstract T buildStateObject();

    /**
     * Creates the TopLink wizard pane which will be hidden behind this wizard.
     *
     * @return A new TopLink wizard pane
     */
    protected abstract AbstractTopLinkWizardPane<? extends T> buildTemplatePane();

    /**
     * Adapter that exposes the hidden TopLink pane to the container; it delegates to templatePane,
     * has no command and no page title key, and leaves entry and exit to the outer pane.
     */
    private TopLinkWizardTraversable buildTopLinkTraversable() {
        return new TopLinkWizardTraversable() {

            public void addProblemNamesTo(List<String> problemNames) {
                templatePane.addProblemNamesTo(problemNames);
            }

            public Command buildCommand() {
                return null;
            }

            public void dispose() {
                // Disposing the traversable disposes the whole container, not only the template
                // pane.
                container.dispose();
            }

            public Component getComponent() {
                return templatePane;
            }

            public Object getExitTransition() {
                return AbstractWizardTemplatePane.this.getExitTransition();
            }

            public String getHelpID() {
                return AbstractWizardTemplatePane.this.helpTopicId();
            }

            public TopLinkWizardHelper getWizardHelper() {
                return templatePane.getWizardHelper();
            }

            public void onEntry(TraversableContext dataContext) {
            }

            public void onExit(TraversableContext dataContext) throws TraversalException {
            }

            public String pageTitleKey() {
                return null;
            }

            public void setWizardHelper(TopLinkWizardHelper wizardHelper) {
                templatePane.setWizardHelper(wizardHelper);
            }

            public boolean shouldValidate() {
                return templatePane.shouldValidate();
            }

            public void updateTraversability() {
                // Routes refresh requests from the TopLink pane back to the outer pane, which owns
                // the Oracle wizard buttons.
                AbstractWizardTemplatePane.this.updateTraversability();
            }
        };
    }

    /**
     * Subclasses override these three to shape the button states; by default Finish stays disabled
     * whatever the problem count.
     */
    protected boolean canFinish() {
        return false;
    }

    protected boolean canGoBack() {
        return true;
    }

    protected boolean canGoNext() {
        return true;
    }

    /**
     * An empty name list counts all branch problems; otherwise only the named ones count. With the
     * names A and B and subject problems A, C and D, the result is 1.
     */
    private int countProblems() {
        List<String> problemNames = new ArrayList<String>();
        templatePane.addProblemNamesTo(problemNames);

        if (problemNames.isEmpty())
            return subject().branchProblemsSize();

        Iterator<Problem> problems = buildErrors(problemNames);
        return CollectionTools.size(problems);
    }

    /**
     * Gives a chance to the subclass to tweak the {@link WorkbenchContext} used
     * by the TopLink wizard.
     * 
     * @param workbenchContext The original {@link WorkbenchContext} used by this
     * wizard
     * @return The new one that will be used, it has the chance to be the one
     * returned
     */
    protected abstract WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext);

    /* (non-Javadoc)
     * @see oracle.ide.panels.Traversable#getComponent()
     */
    public final Component getComponent() {
        // The pane itself is the traversable component; the TopLink pane sits inside it through
        // the container.
        return this;
    }

    /* (non-Javadoc)
     * @see oracle.ide.panels.Traversable#getExitTransition()
     */
    public Object getExitTransition() {
        return null;
    }

    /* (non-Javadoc)
     * @see oracle.ide.panels.Traversable#getHelpID()
     */
    public String getHelpID() {
        return helpTopicId();
    }

    /**
     * Returns the help topic ID.
     *
     * @return The help topic ID
     */
    protected abstract String helpTopicId();

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane#initialize(oracle.toplink.workbench.uitools.app.ValueModel)
     */
    @Override
    protected void initialize(ValueModel<T> subjectHolder) {
        // The super call must come first so that workbenchContext() returns the context from the
        // constructor before it is expanded.
        super.initialize(subjectHolder);

        // Keeps the addin context, including the addin resource bundle, separately from the
        // subclass-expanded one, because the progress monitor handler uses it.
        addinWorkbenchContext = workbenchContext();

        // Expand the repository context to include the resource bundle used by
        // this addin
        addinWorkbenchContext = addinWorkbenchContext.buildExpandedResourceRepositoryContext(UtilityResourceBundle.class);

        // Change the workbench context which has all the resources of this addin
        WorkbenchContext workbenchContext = expandWorkbenchContext(addinWorkbenchContext);
        ((DefaultWorkbenchContextHolder) workbenchContextHolder()).setWorkbenchContext(workbenchContext);

    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane#initializeLayout()
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();
        // The content pane fills the whole cell in both directions with no insets, so the TopLink
        // pane takes all the space.
        JComponent contentPane = buildContentPane();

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

    /* (non-Javadoc)
     * @see oracle.jdeveloper.template.wizard.WizardTraversable#mustCommitWizardChanges(oracle.ide.panels.TraversableContext)
     */
    public boolean mustCommitWizardChanges(TraversableContext dataContext) {
        return true;
    }

    /* (non-Javadoc)
     * @see oracle.ide.panels.Traversable#onEntry(oracle.ide.panels.TraversableContext)
     */
    public void onEntry(TraversableContext dataContext) {

        // Only the first page entered builds the state object; later pages find it in the context
        // and take it as their subject.
        if (dataContext.find(STATE_OBJECT) == null) {
            T stateObject = buildStateObject();
            dataContext.put(STATE_OBJECT, stateObject);

            // We are not passed the state object from a previous wizard page so
            // we assume we are on the initial subject
            ((SimplePropertyValueModel) subjectHolder()).setValue(stateObject);

            // Recreate the inner workbench context
            WorkbenchContext workbenchContext = workbenchContext();
            // The value read on the line above is discarded; the wrapped context replaces the
            // expanded one set in initialize.
            workbenchContext = buildIternalWorkbenchContext();
            ((DefaultWorkbenchContextHolder) workbenchContextHolder()).setWorkbenchContext(workbenchContext);
        }
        else {
            ((SimplePropertyValueModel) subjectHolder()).setValue(dataContext.find(STATE_OBJECT));
        }

        // The container is entered only after the subject and context have been set, so the
        // TopLink pane sees the state object.
        container.onEntry(dataContext);

        // Update the wizard buttons once the pane has been entered
        UITools.asyncExec(new Runnable() {
            public void run() {
                updateTraversability();
            }
        });
    }

    /* (non-Javadoc)
     * @see oracle.ide.panels.Traversable#onExit(oracle.ide.panels.TraversableContext)
     */
    public void onExit(TraversableContext dataContext) throws TraversalException {
        container.onExit(dataContext);
    }

    /**
     * Does nothing unless this pane sits inside a BaseWizard. The buttons are read from private
     * fields by reflection, so a renamed field leads to a failed cast or a null pointer error.
     */
    private void updateTraversability() {

        BaseWizard wizard = wizard(this);

        if (wizard != null) {
            boolean hasProblems = countProblems() > 0;

            // Update the 'Back' button's traversability
            JButton previousButton = (JButton) ClassTools.getFieldValue(wizard, "_previous");
            previousButton.setEnabled(canGoBack());

            // Update the 'Next' button's traversability
            JButton nextButton = (JButton) ClassTools.getFieldValue(wizard, "_next");
            // Any counted problem disables both Next and Finish, whatever the subclass allows;
            // Back depends only on canGoBack.
            nextButton.setEnabled(!hasProblems && canGoNext());

            // Update the 'Finish' button's traversability
            JButton finishButton = (JButton) ClassTools.getFieldValue(wizard, "_finish");
            finishButton.setEnabled(!hasProblems && canFinish());
        }
    }

    /**
     * Walks up the parent chain to the nearest BaseWizard, or returns null when the pane is not
     * attached.
     */
    private BaseWizard wizard(Component parent) {

        if (parent == null)
            return null;

        if (parent instanceof BaseWizard)
            return (BaseWizard) parent;

        return wizard(parent.getParent());
    }

    /**
     * This simple <code>TraversablePolicy</code> is internal to the Oracle
     * wizard itself. It does not apply to the TopLink wizard. It simply allows
     * the TopLink wizard to give feedback to the Oracle wizard.
     */
    private class WizardTraversablePolicy implements TraversablePolicy {

        private Command command;
        private Component component;
        private boolean traversable = true;

        WizardTraversablePolicy() {
        }

        public void cancel() {
            if (command != null)
                command.cancel();
        }

        public void focusCancelButton() {

            final BaseWizard wizard = wizard(AbstractWizardTemplatePane.this);
            if (wizard != null) {
                UITools.asyncExec(new Runnable() {
                    public void run() {
                        try {
                            // Errors are swallowed because focusing Cancel is only a convenience
                            // and the private field may not exist.
                            JButton button = (JButton) ClassTools.getFieldValue(wizard, "_cancel");
                            button.grabFocus();
                        }
                        catch (Throwable exception) {
                            // Not much we can do
                        }
                    }
                });
            }
        }

        public Component getComponent() {
            return component;
        }

        public boolean isTraversable() {
            return traversable;
        }

        public void setCommand(Command command) {
            this.command = command;
        }

        public void setComponent(Component component) {
            this.component = component;
        }

        public void setTraversable(boolean traversable) {
            this.traversable = traversable;
        }
    }
}
