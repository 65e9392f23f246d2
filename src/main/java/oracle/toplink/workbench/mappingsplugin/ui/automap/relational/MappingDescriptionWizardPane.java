package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtension;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapView;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizard;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizardPane;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DefaultNodeExpansionPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * Relational wizard step that automaps mapping descriptions for the selected descriptors. It
 * follows the mapping type step and leads to the summary step.
 */
final class MappingDescriptionWizardPane extends AutomapWizardPane
{
	/**
	 * The wizard step's identifier.
	 */
	static final String WIZARD_STEP_ID = "wizardStep.MappingDescriptionWizardPane";


	/**
	 * Creates a new <code>MappingDescriptionWizardPane</code>.
	 *
	 * @param wizard The {@link AutomapWizard} controlling all the steps
	 * @param automapExtension The provider of all persistence type specific behavior
	 * @param traversalPolicy The policy passed on to the view built by this pane
	 */
	MappingDescriptionWizardPane(AutomapWizard wizard,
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
		// The superclass step runs first, then this step's own work. The monitor is handed on
		// unchanged, so both run against the same progress reporting.
		super.automap(monitor);
		getProjectState().automapMappingDescription(monitor);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AutomapView buildPane(TraversalPolicy traversalPolicy)
	{
		// Nodes are built from the resource repository, so their labels come from the bundles
		// added by the extension.
		return new AutomapView(
			this,
			new MappingDescriptionNodeBuilder(resourceRepository()),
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
		return "MAPPING_DESCRIPTION_WIZARD_PANE_DESCRIPTION";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String descriptionTitleKey()
	{
		return "MAPPING_DESCRIPTION_WIZARD_PANE_DESCRIPTION_TITLE";
	}


	@Override
	protected String helpTopicId() 
	{
		return "wizard.automap.mappingDescription";
	}


	/**
	 * {@inheritDoc}
	 */
	public boolean isStartStep()
	{
		// The association pane is the first pane the extension builds, so this pane never starts
		// the wizard.
		return false;
	}


	/**
	 * {@inheritDoc}
	 */
	public String nextStepId()
	{
		// This must match the summary step's identifier, or the wizard cannot find the step that
		// follows this one.
		return "wizardStep.AutomapSummaryPane";
	}

	/**
	 * {@inheritDoc}
	 */
	public String pageTitleKey()
	{
		return "MAPPING_DESCRIPTION_WIZARD_PANE_PAGE_TITLE";
	}


	/**
	 * {@inheritDoc}
	 */
	public String wizardStepId()
	{
		return WIZARD_STEP_ID;
	}
}
