/*
 * Wizard step that starts the relational automap wizard by showing a tree of associations for the
 * user to review. buildPane assembles that tree from an AssociationNodeBuilder, a
 * DefaultNodeExpansionPolicy and the traversal policy passed to the constructor. Navigation is
 * one-way: Back is refused, and Next leads to the mapping type step only while the subject reports
 * no branch problems. The string returned by each key method is a resource or help key, not text
 * shown to the user.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtension;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapView;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizard;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizardPane;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DefaultNodeExpansionPolicy;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

final class AssociationWizardPane 
                    extends AutomapWizardPane 
{
    /**
     * Identifier returned by wizardStepId, so the wizard can find this step by id.
     */
    static final String WIZARD_STEP_ID = "wizardStep.AssociationWizardPane";
    
    
    // **************** Constructor ********************************************
    
    AssociationWizardPane(AutomapWizard wizard, AutomapExtension automapExtension, TraversalPolicy traversalPolicy) 
    {
        super(wizard, automapExtension, traversalPolicy);
    }
    
    
    // **************** Wizard pane overrides **********************************
    
    protected void automap(ProgressMonitor monitor) 
    {
        // The inherited automap runs first, then the project state's own automap, and both report
        // progress to the same monitor.
        super.automap(monitor);
        this.getProjectState().automap(monitor);
    }
    
    protected AutomapView buildPane(TraversalPolicy traversalPolicy) 
    {
        return new AutomapView(this
                             , new AssociationNodeBuilder()
                             , new DefaultNodeExpansionPolicy()
                             , traversalPolicy);
    }
    
    protected boolean canGoBack() 
    {
        // Back is disabled because isStartStep returns true and there is no earlier step.
        return false;
    }
    
    protected boolean canGoNext() 
    {
        // Next stays disabled while any branch of the subject has problems, so the user cannot
        // move on until they are resolved.
        return ! this.subject().hasBranchProblems();
    }

    protected String descriptionKey() 
    {
        return "ASSOCIATION_WIZARD_PANE_DESCRIPTION";
    }

    protected String descriptionTitleKey() 
    {
        return "ASSOCIATION_WIZARD_PANE_DESCRIPTION_TITLE";
    }

    protected String helpTopicId() 
    {
        return "wizard.automap.databaseTable";
    }

    public boolean isStartStep() 
    {
        return true;
    }

    public String nextStepId() 
    {
        // Must equal the id the mapping type pane reports as its wizard step id, or Next has
        // nowhere to go.
        return "wizardStep.MappingTypeWizardPane";
    }

    public String pageTitleKey() 
    {
        return "ASSOCIATION_WIZARD_PANE_PAGE_TITLE";
    }

    public String wizardStepId() 
    {
        return WIZARD_STEP_ID;
    }
}
