package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'naming-service rmi-registry' section.
 */
public interface ExternalRMIRegistryNamingService
	extends ExternalForm
{
	/**
	 * Return the URL to the RMI registry.
	 */
	String getURL();
	
	/**
	 * Set the URL to the RMI registry.
	 */
	void setURL(String url);
}
