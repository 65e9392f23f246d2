package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'cacheSynchronization(Manager)'
 * with RMI and propagation of remote commands.
 */
public interface ExternalRMITransportManager
	extends ExternalTransportManager,
			ExternalJNDINamingServiceHolder
{
	/**
	 * Text names of the two communication modes between RMI nodes. The accessors below take a
	 * Boolean rather than these strings, so a 'true' from isSynchronous pairs with SYNCHRONOUS. As
	 * interface fields, both are implicitly public, static and final.
	 */
	String ASYNCHRONOUS = "Asynchronous";
	String SYNCHRONOUS = "Synchronous";

	/**
	 * Return whether to use asynchronous or synchronous for communications
	 * between RMI nodes.
	 */
	Boolean isSynchronous();

	/**
	 * Set whether to use asynchronous or synchronous for communications
	 * between RMI nodes.
	 */
	void setSynchronous(Boolean synchronous);
	
	/**
	 * Return the discovery service.
	 */
	ExternalDiscovery getDiscovery();

	/**
	 * Add a discovery service.
	 */
	void addDiscovery();
	
	/**
	 * Remove the discovery service.
	 */
	void removeDiscovery();

	/**
	 * Return the RMI Registry naming service that will be used.
	 */
	ExternalRMIRegistryNamingService getRMIRegistryNamingService();
	
	/**
	 * Add an RMI Registry naming service.
	 */
	void addRMIRegistryNamingService();
	
	/**
	 * Remove the RMI Registry naming service.
	 */
	void removeRMIRegistryNamingService();
	
	/**
	 * Add a JDNI naming service.
	 */
	void addJNDINamingService();
	
	/**
	 * Remove the JNDI naming service.
	 */
	void removeJNDINamingService();
}
