package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * An interface that corresponds to the 'EIS-login' section.
 */
public interface ExternalEISLogin
	extends ExternalLogin
{
	/**
	 * Return the URL (host, port, database) used by the connection factory
	 * to connect to the database.
	 */
	String getConnectionFactoryURL();
	
	/**
	 * Set the URL (host, port, database) used by the connection factory
	 * to connect to the database.
	 */
	void setConnectionFactoryURL(String connectionFactoryURL);
	
	/**
	 * Return the fully-qualified name of the connection specification.
	 */
	String getConnectionSpecClass();
	
	/**
	 * Set the fully-qualified name of the connection specification.
	 */
	void setConnectionSpecClass(String connectionSpecClass);
}
