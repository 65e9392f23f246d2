package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.List;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * This interface should be implemented if any other external plug-in wants
 * to participate in the automap process. Once all the panes are built and the
 * state objects are created, the apply() method is available to apply
 * these results.
 *
 * @see AutomapWizard
 */
public interface AutomapExtension {

	/**
	 * The extended <code>WorkbenchContext</code> should be expanded in order
	 * to provide additional information to any other plug-ins that requires
	 * it.
	 *
	 * @param context The source context
	 * @return The extended context
	 */
	WorkbenchContext expandWorkbenchContext(WorkbenchContext context);

	/**
	 * Returns the topmost state object.
	 *
	 * @return The project state object
	 */
	ProjectStateObject getProjectState();

	/**
	 * Once the wizard has been closed, the state objects which were built based
	 * on the selection made in the wizard should be applied.
	 *
	 * @param monitor The monitor that acts as a progress status reporter and as
	 * a way to know if the user canceled the process.
	 */
	void apply(ProgressMonitor monitor);

	/**
	 * Builds the list of <code>AutomapWizardPane</code> that should be
	 * contributed by this plug-in.
	 *
	 * @param wizard The parent wizard to which the panes will be added
	 * @param models The traversal policy used by the wizard
	 * @return The list of the wizard panes
	 */
	List<AutomapWizardPane> buildWizardPanes(AutomapWizard wizard, TraversalPolicy models);

	/**
	 * Builds the <code>AutomapWizardPane</code> that should be added last to the
	 * wizard. This is meant to be used by the plug-in to change the behavior
	 * pertaining to the finish step.
	 *
	 * @param wizard The parent wizard to which the panes will be added
	 * @param models The traversal policy used by the wizard
	 * @return The finish wizard pane
	 */
	AutomapWizardPane buildFinishWizardPane(AutomapWizard wizard, TraversalPolicy models);
}
