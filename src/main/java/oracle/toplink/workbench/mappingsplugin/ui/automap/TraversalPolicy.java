/*
 * Contract for moving between automap nodes: goTo gets an index, state object and helper, while
 * the node selector and wizard callbacks are set beforehand.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.ide.wizard.WizardCallbacks;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;

public interface TraversalPolicy {
	
	void goTo(int index, StateObject object, NodeSelectorHelper helper);
	
	void setNodeSelector(NodeSelector nodeSelector);
	
	void setWizardCallbacks(WizardCallbacks wizardCallbacks);
	
}
