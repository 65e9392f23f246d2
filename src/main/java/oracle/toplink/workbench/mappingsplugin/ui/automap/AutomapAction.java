package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.Collection;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.relational.RelationalAutomapExtension;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Opens the {@link AutomapWizard} on the descriptors of the relational project
 * of the selected node.
 */
public final class AutomapAction
	extends AbstractFrameworkAction
{
	/**
	 * Creates a new <code>AutomapAction</code>.
	 *
	 * @param workbenchContext The context used to retrieve the selection and
	 * the resources
	 */
	public AutomapAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	/**
	 * The wizard runs once for the project, whatever number of its nodes are
	 * selected.
	 */
	@Override
	protected void execute() {
		// Only one node of the selection is read, which is why the wizard runs once per project
		// however many nodes are selected.
		ApplicationNode<? extends NodeModel> selectedNode = this.selectedNode();
		// The selected node is the project or one of its descendants.
		MWRelationalProject project = (MWRelationalProject) selectedNode.getValue().getRoot();
		// The wizard gets every descriptor of the project, not only the selected ones.
		Collection<MWDescriptor> descriptors = CollectionTools.collection(project.descriptors());

		// This cast assumes the action runs inside the TopLink add-in.
		TopLinkAddin addin = (TopLinkAddin) this.application();
		TopLinkContextManager contextManager = addin.getContextManager();
		// The context is built for the project rather than for the selected node, so the wizard
		// opens against the whole project.
		Context context = contextManager.getContext(project).buildContext();

		AutomapWizard wizard = new AutomapWizard(
			this.getWorkbenchContext(),
			contextManager,
			new RelationalAutomapExtension(project, descriptors)
		);

		wizard.invoke(context);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The text and tool tip keys are defined in MappingsPluginResourceBundle.
		this.initializeTextAndMnemonic("AUTOMAP_ACTION_TEXT");
		this.initializeToolTipText("AUTOMAP_ACTION_TOOLTIP");
		this.initializeIcon("automap");
	}
}
