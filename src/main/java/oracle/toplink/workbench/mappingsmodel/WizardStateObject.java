package oracle.toplink.workbench.mappingsmodel;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.utility.node.AbstractStateObject;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This state object is used by various wizards.
 */
public abstract class WizardStateObject extends AbstractStateObject {

	// ********** constructors/initialization **********
	/**
	 * Default constructor
	 */
	protected WizardStateObject() {
		super();
	}

	/**
	 * Default constructor
	 */
	protected WizardStateObject( Node parent) {
		super( parent);
	}


	// ********** behavior **********
	
	public abstract Project getProject();
	
	public abstract Workspace getWorkspace();
	
	/**
	 * Does nothing by default; subclasses that hold resources override this to release them.
	 */
	public void dispose() {
		//do nothing
	}
	
}
