/*
 * Adapts a JDevNodeModel to the workbench ApplicationNode type so framework actions can receive a
 * JDeveloper selection; the node contributes no menu, tool bar or properties pane of its own,
 * since each of those builders returns null.
 */
package oracle.toplink.workbench.addin.ui.action;

import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Create a simple <code>ApplicationNode</code> wrapper for a JDeveloper node model
 */
final class JDevApplicationNode
	extends AbstractApplicationNode<JDevNodeModel> 
{
	
	JDevApplicationNode(JDevNodeModel jDevNodeModel, WorkbenchContext workbenchContext)
	{
		super(jDevNodeModel, null, null, workbenchContext);
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {
		return null;
	}
	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
		return null;
	}	
	
	@Override
	public PropertiesPane<?> propertiesPane(WorkbenchContext context, ComponentFactory componentFactory, EditorViewController controller) {
		return null;
	}
	/**
	 * No properties pane is ever built by this node, so there is nothing to release.
	 */
	@Override
	public void releasePropertiesPane(PropertiesPane<?> propertiesPage)
	{/*Nothing*/}
}
