package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to a read 'connection-pool' section.
 */
public interface ExternalReadConnectionPool
	extends ExternalConnectionPool
{
	/**
	 * Return whether the connections in the read pool are accessed in an 
	 * exclusive manner for the duration of the time they are executing the
	 * SQL or published to the use of all threads.
	 */
	Boolean isExclusive();
	
	/**
	 * Set whether the connections in the read pool are accessed in an 
	 * exclusive manner for the duration of the time they are executing the
	 * SQL or published to the use of all threads.
	 */
	void setExclusive(Boolean exclusive);
}
