package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the
 * 'transportManager/cacheSynchronization/clusteringService JNDI' section.
 */
public interface ExternalJNDIClusteringService
	extends ExternalClusteringService
{
	/**
	 * Return the name used to lookup the class that implements the InitialContextFactory
	 * interface. If this attribute is not set, the class will have to be set in
	 * code and cannot be placed in an sessions XML file.
	 */
	String getNamingServiceInitialContextFactoryName();
	
	/**
	 * Set the name used to lookup the class that implements the InitialContextFactory
	 * interface. If this attribute is not set, the class will have to be set in
	 * code and cannot be placed in an sessions XML file.
	 */
	void setNamingServiceInitialContextFactoryName(String clazz);
	
	/**
	 * Return the user name used to access the naming services database.
	 */
	String getJNDIUserName();
	
	/**
	 * Set the user name used to access the naming services database.
	 */
	void setJNDIUserName(String userName);
	
	/**
	 * Return the password used to access the naming services database.
	 */
	String getJNDIPassword();
	
	/**
	 * Set the password used to access the naming services database.
	 */
	void setJNDIPassword(String password);
}
