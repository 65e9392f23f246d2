package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This is the top-level interface for a Workbench persistence model. It
 * exists so the different classes/interfaces in the model package hierarchy
 * can easily get a handle on the major model components in the project.
 */
public interface MWPersistenceModel
	extends MetaNode, NodeModel
{
	// **************** Items *************************************************

    MWSessionsProject getRoot();

	MWSessions getSessions();


	// **************** Runtime information ***********************************

	DeploymentPlatform getDeploymentPlatform();

	DatabasePlatformRepository getDatabasePlatformRepository();

	PlatformManager<ServerPlatformType> getServerPlatformManager();

	PlatformManager<XMLPlatformType> getXMLPlatformManager();

	EISPlatformManager getEISPlatformManager();


}
