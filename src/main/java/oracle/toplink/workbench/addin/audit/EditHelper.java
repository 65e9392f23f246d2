/*
 * Finds the node in a model tree whose hash code equals a number taken from an audit location, and
 * asks the add-in's view context manager to start editing it. edit runs a recursive depth-first
 * search from the given root and reports through its boolean whether a match was found.
 */
package oracle.toplink.workbench.addin.audit;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.ui.view.ViewContextManager;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;

final class EditHelper
{ 
	private EditHelper()
	{
		
	}
		
	static boolean edit(
			Context context, 
			NodeModel rootNode,
			int hashCode
			) {
		NodeModel modelObject = findNode(rootNode, hashCode);
		
		if (modelObject == null)
		{
			return false;
		}
		else
		{
			viewContextManager().startEditing(context, modelObject);
			return true;
		}
	}
	
	private static NodeModel findNode(
			NodeModel node, 
			int hashCode
			) {
		
		// The node itself is checked before its children, so when hash codes repeat, the first
		// match in pre-order wins.
		if (node.hashCode() == hashCode)
		{
			return node;
		}

		for (Iterator<? extends Node> iter = node.children(); iter.hasNext(); )
		{
			NodeModel childNode = (NodeModel) iter.next();
			childNode = findNode(childNode, hashCode);
			
			if (childNode != null)
			{
				return childNode;
			}
		}
		
		return null;
	}
	
	private static ViewContextManager viewContextManager()
	{
		return TopLinkAddin.getAddin().getViewContextManager();
	}	
}
