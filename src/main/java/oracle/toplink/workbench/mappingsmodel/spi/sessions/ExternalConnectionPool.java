package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to a 'connection-pool' section.
 */
public interface ExternalConnectionPool
	extends ExternalForm,
			ExternalLoginHolder
{
	/**
	 * Return the name of the pool.
	 */
	String getName();
	
	/**
	 * Set the name of the pool.
	 */
	void setName(String name);
	
	/**
	 * Return the minimum number of connections that each database session
	 * will attempt to maintain in its connection pool.
	 */
	Integer getMinConnections();
	
	/**
	 * Set the minimum number of connections that each database session
	 * will attempt to maintain in its connection pool.
	 */
	void setMinConnections(Integer minConnections);
	
	/**
	 * Return the maximum number of connections that each database session
	 * will be permited to maintain in its connection pool.
	 */
	Integer getMaxConnections();

	/**
	 * Set the maximum number of connections that each database session
	 * will be permited to maintain in its connection pool.
	 */
	void setMaxConnections(Integer maxConnections);
	
	/**
	 * Return the 0-based index of this pool.
	 */
	int getIndex();

}
