package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * A node in the automap tree that wraps a model object and can write its automapped state back to
 * that model.
 */
public interface StateObject extends NodeModel
{
	void automap(ProgressMonitor monitor);

	/**
	 * @return the underlying model object
	 */
	Node getModelObject();
	
	StateObject getParent();		
	
	ProjectStateObject getProjectState();
	
	StateObjectBuilder getStateObjectBuilder();

	boolean isActive();
	
	/**
	 * true if it is possible to automap this element.
	 */
	boolean isAutomappable();
	
	void updateModelObject();
	
	void updateModelObjectInternal();	
	
}
