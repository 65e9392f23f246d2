package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtension;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapView;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizard;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizardPane;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DefaultNodeExpansionPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * Relational wizard step that automaps mapping types. It sits between the association step and the
 * mapping description step.
 */
final class MappingTypeWizardPane extends AutomapWizardPane
{
	/**
	 * The wizard step's identifier.
	 */
	static final String WIZARD_STEP_ID = "wizardStep.MappingTypeWizardPane";


	/**
	 * Creates a new pane with a {@link MappingTypeNodeBuilder} for building all
	 * the nodes.
	 *
	 * @param wizard The {@link AutomapWizard} controlling all the steps
	 * @param automapExtension The provider of all persistence type specific behavior
	 * @param traversalPolicy The policy passed on to the view built by this pane
	 */
	MappingTypeWizardPane(AutomapWizard wizard,
	                      AutomapExtension automapExtension,
	                      TraversalPolicy traversalPolicy)
	{
		super(wizard, automapExtension, traversalPolicy);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void automap(ProgressMonitor monitor)
	{
		// The superclass step runs first, then the mapping type step, on the same monitor.
		super.automap(monitor);
		getProjectState().automapMappingType(monitor);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AutomapView buildPane(TraversalPolicy traversalPolicy)
	{
		// Mapping nodes built here carry a Map As child and no description nodes.
		return new AutomapView(
			this,
			new MappingTypeNodeBuilder(),
			new DefaultNodeExpansionPolicy(),
			traversalPolicy);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean canFinish()
	{
		// Finish is allowed from this step.
		return true;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String descriptionKey()
	{
		return "MAPPING_TYPE_WIZARD_PANE_DESCRIPTION";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String descriptionTitleKey()
	{
		return "MAPPING_TYPE_WIZARD_PANE_DESCRIPTION_TITLE";
	}


	@Override
	protected String helpTopicId() 
	{
		return "wizard.automap.mappingType";
	}


	/**
	 * {@inheritDoc}
	 */
	public boolean isStartStep()
	{
		// The association pane comes before this one, so this is never the first step.
		return false;
	}


	/**
	 * {@inheritDoc}
	 */
	public String nextStepId()
	{
		// This matches MappingDescriptionWizardPane.WIZARD_STEP_ID. Both must change together or
		// the wizard loses the next step.
		return "wizardStep.MappingDescriptionWizardPane";
	}

	/**
	 * {@inheritDoc}
	 */
	public String pageTitleKey()
	{
		return "MAPPING_TYPE_WIZARD_PANE_PAGE_TITLE";
	}


	/**
	 * {@inheritDoc}
	 */
	public String wizardStepId()
	{
		return WIZARD_STEP_ID;
	}
}
