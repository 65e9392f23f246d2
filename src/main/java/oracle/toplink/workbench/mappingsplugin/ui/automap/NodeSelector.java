package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.mappingsmodel.automap.StateObject;

/**
 * Selects the node of the automap tree that represents a given
 * <code>StateObject</code>.
 * 
 * @see StateObject
 */
interface NodeSelector 
{
	/**
	 * This controls the state of the automap tree and allows you to pick which node you want to select in
	 * the tree.
	 * 
	 * @param currentStateObject The <code>StateObject</code> used to select an <code>AutomapNode</code>
	 * @param nodeSelectorHelper A <code>NodeSelectorHelper</code> used to return the <code>AutomapNode</code>
	 * associated with the given <code>StateObject</code>
	 */
	void selectNode(StateObject currentStateObject, NodeSelectorHelper nodeSelectorHelper);
}
