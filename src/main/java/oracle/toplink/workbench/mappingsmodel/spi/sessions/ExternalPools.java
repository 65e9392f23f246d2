package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An interface that corresponds to the 'pools' section.
 */
public interface ExternalPools
	extends ExternalForm
{
	/**
	 * Return the pool associated with read queries.
	 */
	ExternalReadConnectionPool getReadConnectionPool();
	
	/**
	 * Set the read pool associated with read queries.
	 */
	void addReadConnectionPool(String readPoolName);
	
	/**
	 * Remove the read pool associated with read queries.
	 */
	void removeReadConnectionPool();
	
	/**
	 * Return the pool associated with write queries.
	 */
	ExternalConnectionPool getWriteConnectionPool();

	/**
	 * Set the write pool associated with write queries.
	 */
	void addWriteConnectionPool(String writePoolName);
	
	/**
	 * Remove the write pool associated with write queries.
	 */
	void removeWriteConnectionPool();

	/**
	 * Return the pool associated with sequencing queries.
	 */
	ExternalConnectionPool getSequenceConnectionPool();
	
	/**
	 * Set the pool associated with sequencing queries.
	 */
	void addSequenceConnectionPool(String sequencePoolName);
	
	/**
	 * Remove the pool associated with sequencing queries.
	 */
	void removeSequenceConnectionPool();
	
	/**
	 * Return the number of available pools.
	 */
	int connectionPoolsSize();

	/**
	 * Return a list of the available pools.
	 */
	ListIterator<ExternalConnectionPool> connectionPools();

	/**
	 * Return an index pool by specifying the index.
	 */
	ExternalConnectionPool getConnectionPool(int index);
	
	/**
	 * Add a new connection pool to the list at the given index.
	 */
	void addConnectionPool(int index, String loginName);
	
	/**
	 * Remove the connection pool at the index.
	 */
	void removeConnectionPool(int index);
	
}
