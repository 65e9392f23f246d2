package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'naming-service' (jndi-property) section.
 */
public interface ExternalJNDINamingService
	extends ExternalCredentialsProperty
{
	/**
	 * Return the URL of the name space.
	 */
	String getURL();
	
	/**
	 * Set the URL of the name space.
	 */
	void setURL(String url);
	
	/**
	 * Return the implementation of the InitialContextFactory class.
	 */
	String getInitialContextFactoryName();
	
	/**
	 * Set the implementation of the InitialContextFactory class.
	 */
	void setInitialContextFactoryName(String clazz);
}
