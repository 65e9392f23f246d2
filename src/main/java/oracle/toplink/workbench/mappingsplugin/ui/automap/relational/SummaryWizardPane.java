/*
 * Last step of the automap wizard: it shows an AutomapView built from the summary node builder and
 * summary expansion policy. Finish is always allowed and Next never is. It is not a start step,
 * has no next step id and does not validate, so nothing follows it.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtension;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapView;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizard;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizardPane;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;

final class SummaryWizardPane extends AutomapWizardPane {

	/**
	 * Package-visible id returned by wizardStepId, so other steps in this package can name this
	 * pane.
	 */
	static final String WIZARD_STEP_ID = "wizardStep.AutomapSummaryPane";

	SummaryWizardPane(AutomapWizard automapWizard, AutomapExtension automapExtension, TraversalPolicy traversalPolicy) {
		super(automapWizard, automapExtension, traversalPolicy);
	}

	@Override
	protected AutomapView buildPane(TraversalPolicy traversalPolicy) {
		return new AutomapView(this, new SummaryNodeBuilder(), new SummaryNodeExpansionPolicy(), traversalPolicy);
	}

	@Override
	protected boolean canFinish() {
		return true;
	}

	@Override
	protected boolean canGoNext() {
		return false;
	}

	@Override
	protected String descriptionKey() {
		return "SUMMARY_WIZARD_PANE_DESCRIPTION";
	}

	@Override
	protected String descriptionTitleKey() {
		return "SUMMARY_WIZARD_PANE_DESCRIPTION_TITLE";
	}

	@Override
	protected String helpTopicId() {
		return "wizard.automap.summary";
	}

	public boolean isStartStep() {
		return false;
	}

	/**
	 * A null next step, together with canGoNext returning false, marks this pane as the end of the
	 * wizard.
	 */
	public String nextStepId() {
		return null;
	}

	public String pageTitleKey() {
		return "SUMMARY_WIZARD_PANE_PAGE_TITLE";
	}

	public boolean shouldValidate() {
		return false;
	}

	public String wizardStepId() {
		return WIZARD_STEP_ID;
	}
}
