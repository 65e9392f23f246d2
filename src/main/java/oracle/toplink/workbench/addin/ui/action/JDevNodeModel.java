/*
 * Wraps a JDeveloper IDE Context as a workbench NodeModel and hands out its node, project and
 * workspace on request; its display string is the short label of the context's node.
 */
package oracle.toplink.workbench.addin.ui.action;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Dummies up a <code>NodeModel</code> object that wraps a {@link oracle.ide.Context}
 */
final class JDevNodeModel
	extends AbstractNodeModel 
{
	
	/**
	 * Every getter reads through this context at call time, so the results follow whatever the
	 * context currently holds.
	 */
	private final Context context;
	
	JDevNodeModel(Context context) {
		this.context = context;
	}
	
	
// **************** Behavior ************************************************
	
	@Override
	protected void checkParent(Node parentNode)
	{/*Nothing needed*/}
	
	@Override
	public String displayString() 
	{
		return getNode().getShortLabel();
	}
	
	Context getContext() 
	{
		return context;
	}
	
	oracle.ide.model.Node getNode() 
	{
		return context.getNode();
	}
	
	Project getProject() {
		return context.getProject();
	}
	
	Workspace getWorkspace()
	{
		return context.getWorkspace();
	}
	
}
