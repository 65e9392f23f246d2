package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.project.MWProject;

/**
 * This is a state object that is needed to calculate the values of the
 * adaptable integers, booleans and strings required by the deployment
 * platform models.
 */
public interface TopLinkContextHelper
	extends SecurableHelper
{

	/**
	 * Convert the specified TopLink map's project name into a TopLink map.
	 */
	MWProject getTopLinkMap(String topLinkMapProjectName);

	/**
	 * Return a boolean indicating whether the filename represents the filename of a TopLink application
	 */
	boolean isTopLinkDeploymentDescriptor(String projectName);


}
