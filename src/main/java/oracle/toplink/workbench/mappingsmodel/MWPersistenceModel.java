package oracle.toplink.workbench.mappingsmodel;

import oracle.toplink.workbench.mappingsmodel.toplink.MWTopLinkProject;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Common contract for persistence nodes; each node reaches its project through getRoot().
 */
public interface MWPersistenceModel
	extends MetaNode, NodeModel
{
	/**
 	 * Return the platform repository used by the receiver's model.
	 */
    DatabasePlatformRepository getDatabasePlatformRepository();
    
	/**
	 * Answer the deployment platform for this particular project;
	 * platform is determined by the model containing this persistence model.
	 */
	DeploymentPlatform getDeploymentPlatform();
	
	/**
	 * Return the node's root.
	 */
	MWTopLinkProject getRoot();
}
