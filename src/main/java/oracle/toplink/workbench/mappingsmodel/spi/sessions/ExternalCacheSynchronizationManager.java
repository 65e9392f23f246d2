package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'cacheSynchronization(Manager)' section.
 */
public interface ExternalCacheSynchronizationManager
	extends ExternalForm
{
	/**
	 * Return the other clustered nodes will be cascaded to synchronize object
	 * changes. If 'false' is return, object changes will be only be synchronized
	 * if an object change set is sent. Asynchronous is the default.
	 */
	Boolean isAsynchronous();
	
	/**
	 * Set the other clustered nodes will be cascaded to synchronize object
	 * changes. If 'false' is return, object changes will be only be synchronized
	 * if an object change set is sent. Asynchronous is the default.
	 */
	void setAsynchronous(Boolean asynchronous);
	
	/**
	 * Return if a connection should be automatically removed for a node when an
	 * error occurs during communication. If 'false' is returned, the connection
	 * manager will not be notified of any communication errors.
	 */
	Boolean shouldRemoveConnectionOnError();
	
	/**
	 * Set whether a connection should be automatically removed for a node when
	 * an error occurs during communication. If 'false' is returned, the
	 * connection manager will not be notified of any communication errors.
	 */
	void setRemoveConnectionOnError(Boolean remove);
	
	/**
	 * Return the clustering service.
	 */
	ExternalClusteringService getClusteringService();
	
	/**
	 * Set the clustering service type.
	 */
	void setClusteringServiceType(ClusteringServiceType type);
}
