package oracle.toplink.workbench.addin.wizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.ide.panels.Traversable;
import oracle.ide.wizard.Step;
import oracle.toplink.workbench.utility.Assert;

/**
 * This step provides the workflow logic for navigating through this <code>Wizard</code>.
 *
 */
public abstract class AbstractWizardStep extends Step {

    /**
     * The default transition that is stored with this step.
     */
    private String defaultNextStepId;

    /**
     * The list of transition given names to the step to determine which one
     * to use.
     */
    private Collection<ExitTransition> exitTransitions;

    /**
     * Determines whether this specific step should be the first step in the
     * rest of the wizard.
     */
    private boolean startStep;

    /**
     * The internal ID used to retrieve this step.
     */
    private String stepId;

    /**
     * The UI that this step holds on to.
     */
    private Traversable traversable;

    /**
     * Creates a new <code>AbstractWizardStep</code> which has no label.
     *
     * @param traversable The component wrapped by a traversable that should be returned
     * by <code>getTraversable()</code>
     * @param stepId A unique ID used to distinguish a step from the rest
     * @param nextStepId The default next step to go to if no transitions has been
     * selected
     */
    AbstractWizardStep(Traversable  traversable,
                       String       stepId,
                       String       nextStepId) {

        // A null title is passed through to setPageTitle().
        this(traversable, null, stepId, nextStepId);
    }

    /**
     * Creates a new <code>AbstractWizardStep</code>.
     *
     * @param traversable The component wrapped by a traversable that should be returned
     * by <code>getTraversable()</code>
     * @param pageTitle A human-readable label used to identified this step
     * @param stepId A unique ID used to distinguish a step from the rest
     * @param nextStepId The default next step to go to if no transitions has been
     * selected
     */
    AbstractWizardStep(Traversable  traversable,
                       String       pageTitle,
                       String       stepId,
                       String       nextStepId) {

        super();
        initialize(traversable, pageTitle, stepId, nextStepId);
    }

    /**
     * Adds the given transition this step has to the list of transitions.
     *
     * @param transitionKey An identifier used to distinguish one transition from
     * another
     * @param targetStepId The target step ID that the transition leads to
     */
    public final void addExitTransition(Object     transitionKey,
                                        String     targetStepId) {

        // Transitions are kept in the order they were added, and duplicate keys are allowed.
        exitTransitions.add(new ExitTransition(transitionKey, targetStepId));
    }

    /**
     * Does nothing by default.
     */
    void dispose() {
    }

    /**
     * Returns the transitions that were added to this step.
     *
     * @return The iterator over the transitions
     * @see ExitTransition
     */
    final Iterator<ExitTransition> exitTransitions() {
        return exitTransitions.iterator();
    }

    /**
     * Returns the default next step ID if no transition has been found to apply.
     *
     * @return The default ID of the next step in the sequence
     * @see #getStepId()
     */
    final String getDefaultNextStepId() {
        return defaultNextStepId;
    }

    /**
     * Returns this step's unique ID.
     *
     * @return The unique ID of this step
     * @see #initialize(Traversable, String, String, String)
     */
    final String getStepId() {
        return stepId;
    }

    Traversable getTraversable() {
        return traversable;
    }

    /**
     * Initializes this step.
     *
     * @param traversable The UI held by this step, cannot be <code>null</code>
     * @param pageTitle A human-readable label used to identified this step
     * @param stepId A unique ID used to distinguish a step from the rest
     * @param nextStepId The default next step ID
     */
    void initialize(Traversable traversable,
                    String      pageTitle,
                    String      stepId,
                    String      nextStepId) {

        // A null traversable fails here, so getTraversable() and newTraversable() never return
        // null.
        Assert.isNotNull(traversable, "The traversable cannot be null");

        this.traversable        = traversable;
        this.stepId             = stepId;
        this.defaultNextStepId  = nextStepId;
        // The step ID and the next step ID are not checked; a null next step ID is what makes a
        // finish step.
        this.exitTransitions     = new ArrayList<ExitTransition>();
        setPageTitle(pageTitle);
    }

    /**
     * Determines whether this step is the last one, based on the next step ID
     * and which transitions there are for this step.
     *
     * @return <code>true</code> if this step can finish this <code>Wizard</code>
     * without transitioning to another step
     */
    final boolean isFinishStep() {
        // A step with no default next step but with at least one exit transition is not a finish
        // step.
        return (defaultNextStepId == null) &&
               exitTransitions.isEmpty();
    }

    /**
     * Determines whether this step is set to be the start step.
     *
     * @return <code>true</code> if this step has been positioned to be the first
     * step of this <code>Wizard</code>; <code>false</code> otherwise
     */
    final boolean isStartStep() {
        return startStep;
    }

    /**
     * Returns the <code>Traversable</code> held by this step.
     *
     * @return The <code>Traversable</code> wrapping the contents of this step
     */
    protected Traversable newTraversable() {
        return traversable;
    }

    /**
     * Sets whether this step should be the start step.
     *
     * @param startStep If this step should be picked first
     * @see #isStartStep()
     */
    public final void setStartStep(boolean startStep) {
        this.startStep = startStep;
    }

    /**
     * Returns the ID of the step.
     *
     * @return The step ID
     * @see #getStepId()
     */
    public String toString() {
        return getStepId();
    }

    /**
     * This transition step is used to associate an identifier for a given next
     * step ID. So instead of one unique transition, the source can provide
     * different transitions that all are associated to the same step.
     */
    protected class ExitTransition {

        /**
         * The target next step ID for this transition.
         */
        private String targetStepId;

        /**
         * The identifier given to this transition so the source can know which
         * transition was selected.
         */
        private Object transitionIdentifier;

        /**
         * Creates a new <code>ExitTransition</code>.
         *
         * @param transitionIdentifier The identifier given by the source so
         * it can determine which transition it was
         * @param targetStepId The next step to transition to
         */
        ExitTransition(Object transitionIdentifier, String targetStepId) {
            super();
            this.targetStepId = targetStepId;
            this.transitionIdentifier = transitionIdentifier;
        }

        /**
         * The target step ID that this transition will load next step if it is
         * going to be selected.
         *
         * @return The next target step ID
         */
        protected String getTargetStepId() {
            return targetStepId;
        }

        /**
         * Returns identifier specified by the source which can be used to
         * distinguish one transition from another.
         *
         * @return The given ID that represents this transition
         */
        protected Object getTransitionIdentifier() {
            return transitionIdentifier;
        }
    }
}
