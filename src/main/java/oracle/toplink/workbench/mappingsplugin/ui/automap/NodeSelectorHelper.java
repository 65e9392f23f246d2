package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.mappingsmodel.automap.StateObject;

/**
 * Picks which node the tree actually selects for a node that was found.
 */
public interface NodeSelectorHelper 
{
	/**
	 * A <code>NodeSelectorHelper</code> that simply returns the given
	 * <code>AutomapNode</code>.
	 */
	NodeSelectorHelper Default = new NodeSelectorHelper() {
		/**
		 * {@inheritDoc}
		 */
		public AutomapNode<? extends StateObject> nodeFor(AutomapNode<? extends StateObject> node)
		{
			// Identity: the node that was found is the one selected.
			return node;
		}
	};
	
	/**
	 * Retrieves the <code>AutomapNode</code> to select for the given node.
	 * 
	 * @param parentNode The node to look at
	 * @return The <code>AutomapNode</code> to select
	 */
	AutomapNode<? extends StateObject> nodeFor(AutomapNode<? extends StateObject> parentNode);
}
