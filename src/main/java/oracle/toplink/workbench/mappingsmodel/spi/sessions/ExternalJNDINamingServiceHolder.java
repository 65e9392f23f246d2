package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface for sections that hold a 'naming-service' (jndi-property) section.
 */
public interface ExternalJNDINamingServiceHolder
	extends ExternalForm
{
	/**
	 * Return the JNDI naming service that will be used.
	 */
	ExternalJNDINamingService getJNDINamingService();
}
