package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtension;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizard;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapWizardPane;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * Relational implementation of the automap extension. It supplies the wizard panes and the
 * resource bundles, and it owns one project state object for the selected descriptors.
 */
public final class RelationalAutomapExtension implements AutomapExtension {

	/**
	 * The relational project from which the information is extracted in order
	 * to automap the selected descriptors.
	 */
	private MWRelationalProject project;


	/**
	 * The state of the project being automapped, created lazily.
	 */
	private RelationalProjectStateObject projectState;


	/**
	 * The list of descriptors to automap, could be a subset of the descriptors.
	 */
	private Collection<MWDescriptor> selectedDescriptors;


	/**
	 * Creates a new <code>RelationalAutomapExtension</code>.
	 *
	 * @param project The relational project from where the information is
	 * extracted in order to automap the selected descriptors
	 * @param selectedDescriptors The list of descriptors to automap, could be a
	 * subset of the descriptors
	 */
	public RelationalAutomapExtension(MWRelationalProject project,
	                                  Collection<MWDescriptor> selectedDescriptors) {

		super();
		this.project              = project;
		this.selectedDescriptors    = selectedDescriptors;
	}


	/**
	 * {@inheritDoc}
	 */
	public void apply(ProgressMonitor monitor) {

		monitor = ProgressMonitorTools.monitorFor(monitor);
		// The 30 units are split three ways: 10 for mapping types, 10 for mapping descriptions and
		// 10 for writing back to the model. Mapping types are automapped before descriptions.
		monitor.beginTask(null, 30);
		getProjectState();

		try {
			projectState.automapMappingType(ProgressMonitorTools.subMonitorFor(monitor, 10));
			projectState.automapMappingDescription(ProgressMonitorTools.subMonitorFor(monitor, 10));
			projectState.updateModelObject();
			monitor.worked(10);
		}
		finally {
			// The monitor is always closed, even if an automap step or the model update throws.
			monitor.done();
		}
	}


	/**
	 * {@inheritDoc}
	 */
	public AutomapWizardPane buildFinishWizardPane(AutomapWizard wizard, TraversalPolicy traversalPolicy) {
		return new SummaryWizardPane(wizard, this,traversalPolicy);
	}


	/**
	 * {@inheritDoc}
	 */
	public List<AutomapWizardPane> buildWizardPanes(AutomapWizard wizard, TraversalPolicy traversalPolicy) {

		ArrayList<AutomapWizardPane> panels = new ArrayList<AutomapWizardPane>();
		// Panes run in this order: association, mapping type, mapping description. The summary
		// pane is built separately by buildFinishWizardPane.
		panels.add(new AssociationWizardPane(wizard, this,traversalPolicy));
		panels.add(new MappingTypeWizardPane(wizard, this,traversalPolicy));
		panels.add(new MappingDescriptionWizardPane(wizard, this,traversalPolicy));
		return panels;
	}


	/**
	 * {@inheritDoc}
	 */
	public WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// The returned context is the one kept, so the second expansion builds on the first. The
		// final context resolves keys from both relational bundles.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(RelationalAutomapResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(RelationalAutomapProblemsBundle.class);
		return workbenchContext;
	}


	/**
	 * {@inheritDoc}
	 */
	public ProjectStateObject getProjectState() {

		if(this.projectState == null) {
			// The state is built once, on first use, from the project and the descriptors given to
			// the constructor. Every later call returns that same object.
			this.projectState = new RelationalProjectStateObject(project, selectedDescriptors);
		}

		return projectState;
	}
}
