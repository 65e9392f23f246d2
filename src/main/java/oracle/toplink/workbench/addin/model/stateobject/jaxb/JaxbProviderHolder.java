/*
 * Contract for wizard state that exposes its JAXB provider as a DeploymentPlatform, with the
 * property name used for change events.
 */
package oracle.toplink.workbench.addin.model.stateobject.jaxb;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface JaxbProviderHolder extends NodeModel
{
	/**
	 * property name for JAXB provider setting
	 */
	public static final String JAXB_PROVIDER_PROPERTY = "jaxbProvider";

	DeploymentPlatform getJaxbProvider();
	void setJaxbProvider(DeploymentPlatform jaxbProvider);
}
