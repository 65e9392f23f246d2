package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * NamingServiceType
 * 
 * Define various naming service types for RMI transport manager.
 */
public enum NamingServiceType
{
	/**
	 * Lookup through JNDI rather than an RMI registry.
	 */
	JNDI,
	RMI_REGISTRY;
}
