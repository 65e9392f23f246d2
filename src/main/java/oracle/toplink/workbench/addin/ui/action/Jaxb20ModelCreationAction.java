/*
 * A menu action that opens the JAXB 2.0 model creation wizard for the JDeveloper context of the
 * selected node, using the context manager given at construction.
 */
package oracle.toplink.workbench.addin.ui.action;

import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.wizard.jaxb.Jaxb20ModelCreationWizard;
import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.NodeModel;

final class Jaxb20ModelCreationAction
	extends AbstractEnablableFrameworkAction
{
		private final TopLinkContextManager contextManager;
		
		Jaxb20ModelCreationAction(WorkbenchContext context, TopLinkContextManager contextManager)
		{
			super(context);
			this.contextManager = contextManager;

		}
		
		@Override
		protected void execute()
		{
			// Only the first selected node is used; the cast assumes it is a JDevApplicationNode,
			// whose JDevNodeModel carries the IDE context handed to the wizard.
			JDevApplicationNode selectedApplicationNode =  (JDevApplicationNode) this.selectedNodes()[0];		
			JDevNodeModel nodeModel = selectedApplicationNode.getValue();
			Jaxb20ModelCreationWizard wizard = new Jaxb20ModelCreationWizard(this.contextManager);
			wizard.showWizard(nodeModel.getContext());		
		}
		
		@Override
		protected void initialize()
		{
			super.initialize();
			this.initializeIcon("project.ox");
			this.initializeTextAndMnemonic("JAXB_20_MODEL_CREATION_ACTION_TEXT");
		}
		@Override
		protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode)
		{			
			// Always true, so enablement never depends on which node is selected.
			return true;
		}		
}
