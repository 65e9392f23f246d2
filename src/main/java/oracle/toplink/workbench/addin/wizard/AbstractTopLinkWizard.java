/*
 * Builds a multi-step wizard whose pages are registered as steps and then run as a finite state
 * machine. The step list is created in initialize, and initializeLayout calls buildWizardPanels,
 * where subclasses call addStep to register panes or traversables as steps. buildDialogHolder
 * turns each registered step into an FSM state with its default and exit transitions, wraps the
 * resulting FSMWizard in a TopLinkWizardDialog and returns a holder for it. dispose disposes every
 * step and empties the list.
 */
package oracle.toplink.workbench.addin.wizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.FSMBuilder;
import oracle.ide.wizard.FSMInvalidException;
import oracle.ide.wizard.FSMWizard;
import oracle.ide.wizard.Step;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.string.StringTools;

public abstract class AbstractTopLinkWizard<T extends WizardStateObject> extends AbstractWizard<T> {
	/**
	 * Steps in registration order, which is also the order their states are added to the FSM
	 * builder; null until initialize runs, so addStep must not be called before then.
	 */
	private List<AbstractWizardStep> wizardSteps;

	protected AbstractTopLinkWizard() {
		super();
	}

	protected AbstractTopLinkWizard(TopLinkContextManager contextManager) {
		super(contextManager);
	}

	protected AbstractTopLinkWizard(WorkbenchContext workbenchContext, TopLinkContextManager contextManager) {
		super(workbenchContext, contextManager);
	}

	/**
	 * Wraps the pane in a container and also registers the container's command progress listener
	 * with this wizard, via buildStep.
	 */
	protected final void addStep(AbstractTopLinkWizardPane<? extends WizardStateObject> pane, String stepId, String defaultTargetStepId) {
		Assert.isNotNull(pane, "The wizard pane cannot be null");

		this.addStep(this.buildStep(pane, stepId, defaultTargetStepId));
	}

	protected final void addStep(AbstractWizardStep step) {
		this.wizardSteps.add(step);
	}

	protected final void addStep(Traversable traversable, String pageTitle, String stepId, String defaultTargetStepId) {
		Assert.isNotNull(traversable, "The traversable cannot be null");

		this.addStep(this.buildStep(traversable, pageTitle, stepId, defaultTargetStepId));
	}

	/**
	 * A finish step gets no default transition; every step, finish or not, gets one named
	 * transition per exit transition, mapping its identifier to the target step id.
	 */
	private void addTransitions(FSMBuilder fsmBuilder, AbstractWizardStep step) {
		if (!step.isFinishStep()) {
			fsmBuilder.setDefaultTrans(step.getDefaultNextStepId());
		}

		for (Iterator<AbstractWizardStep.ExitTransition> iter = step.exitTransitions(); iter.hasNext();) {
			AbstractWizardStep.ExitTransition exitTransition = iter.next();
			fsmBuilder.addStateTrans(exitTransition.getTransitionIdentifier(), exitTransition.getTargetStepId());
		}
	}

	@Override
	DialogHolder buildDialogHolder() throws FSMInvalidException {
		FSMWizard wizard = this.buildWizard();

		TopLinkWizardDialog dialog = new TopLinkWizardDialog(wizard, this.traversablePolicy());
		dialog.setWizardTitle(resourceRepository().getString(this.titleKey()));
		wizard.setDialog(dialog);

		return new WizardDialogHolder(dialog);
	}

	protected abstract void buildWizardPanels(Context context);

	protected final Step buildFinishStep(
		String titleKey,
		String descriptionTitleKey,
		String descriptionKey,
		String helpId,
		Object... arguments
	) {
		return new FinishStep(
			this.resourceRepository(),
			titleKey,
			descriptionTitleKey,
			descriptionKey,
			helpId,
			arguments
		);
	}

	protected final AbstractWizardStep buildStep(AbstractTopLinkWizardPane<? extends WizardStateObject> pane, String stepId, String defaultTargetStepId) {
		WizardPaneContainer<WizardStateObject> container = this.buildWizardPaneContainer(pane);
		// The pane's commands report progress through the container, so the wizard listens to that
		// container for as long as the step exists.
		this.addCommandProgressListener(container.getCommandProgressListener());
		return new TopLinkWizardStep(container, this.resourceRepository(), stepId, defaultTargetStepId);
	}

	private void buildStep(FSMBuilder fsmBuilder, AbstractWizardStep step) {
		// The start step is added with newStartState, without passing its id; every other step is
		// added under its step id and flagged as final when it is a finish step.
		if (step.isStartStep()) {
			fsmBuilder.newStartState(step, null);
		} else {
			fsmBuilder.newState(step.getStepId(), step, null, step.isFinishStep());
		}
		this.addTransitions(fsmBuilder, step);
	}

	protected final AbstractWizardStep buildStep(Traversable traversable,
			String pageTitle,
			String stepId,
			String defaultTargetStepId) {
		Assert.isNotNull(traversable, "The traversable cannot be null");
		return new WizardStep(traversable, pageTitle, stepId, defaultTargetStepId);
	}

	private FSMWizard buildWizard() throws FSMInvalidException {
		FSMBuilder fsmBuilder = new FSMBuilder();
		// Each step's transitions name target steps by id, and those ids are meant to match states
		// added by this same loop.
		for (AbstractWizardStep step : this.wizardSteps) {
			this.buildStep(fsmBuilder, step);
		}
		FSMWizard fsmWizard = new FSMWizard(fsmBuilder.getFSM(), new Namespace());
		fsmWizard.setWizardTitle(this.resourceRepository().getString(this.titleKey()));
		fsmWizard.setFinishPageAdded(true);
		fsmWizard.setDefaultWizardSize(1);
		fsmWizard.setRoadmapVisible(true);
		fsmWizard.setFocusTraversalKeysEnabled(true);

		return fsmWizard;
	}

	private WizardPaneContainer<WizardStateObject> buildWizardPaneContainer(AbstractTopLinkWizardPane<? extends WizardStateObject> pane) {
		return new WizardPaneContainer<WizardStateObject>(pane,
														  pane,
														  this.traversablePolicy(),
														  this.buildExceptionHandler());
	}

	protected abstract String descriptionKey();

	@Override
	protected void dispose() {
		// Steps are disposed before the list is cleared and before the superclass disposes, so
		// each step can still release its own resources.
		for (AbstractWizardStep step : this.wizardSteps) {
			step.dispose();
		}
		this.wizardSteps.clear();
		super.dispose();
	}

	protected abstract String galleryDisplayStringKey();

	@Override
	public final Icon getIcon() {
		return this.resourceRepository().getIcon(this.iconKey());
	}

	public final String getLongLabel() {
		 // StringTools.CR is passed as the single argument of the description string.
		 return (this.resourceRepository().getString(this.descriptionKey(), new String[]{StringTools.CR}));
	}
	
	@Override
	public final String getShortLabel() {
		 return this.resourceRepository().getString(this.galleryDisplayStringKey());
	}

	protected abstract String iconKey();

	@Override
	protected void initialize(WorkbenchContext workbenchContext, TopLinkContextManager contextManager) {
		super.initialize(workbenchContext, contextManager);
		// Runs after the superclass initialization, giving each wizard instance a fresh, empty
		// step list.
		this.wizardSteps = new ArrayList<AbstractWizardStep>();
	}

	@Override
	void initializeLayout(Context context) {
		// Steps that subclasses register here are the ones buildWizard later turns into FSM
		// states.
		this.buildWizardPanels(context);
	}

}
