/*
 * Holds a session's cache synchronization settings: two nullable Boolean flags and a clustering
 * service chosen by type. Each setter fires a property change under the matching constant. The
 * inner persistence policy copies values from the external cache synchronization manager on
 * refresh and writes them back on update, either all at once or one property per aspect name. The
 * clustering service starts as the null service and is replaced by a new instance whenever its
 * type changes.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCacheSynchronizationManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalClusteringService;
import oracle.toplink.workbench.utility.node.Node;

public final class MWCacheSynchronizationManager
	extends MWAbstractPersistenceModel
{
	/** The mode used to broadcast synchronization commands. */
	private MWClusteringService clusteringService;

	/** This determines whether synchronization should be sent asynchronously. */
	private Boolean asynchronous;

	/** This indicates whether a failed synchronization command send should force the removal of the connection */
	private Boolean removeConnectionOnError;
	
	/**
	 * These are the aspect names. update(String) matches them by identity, so callers must pass
	 * these constants; an equal string built elsewhere matches nothing.
	 */
	public final static String ASYNCHRONOUS_PROPERTY = "asynchronous";
	public final static String CLUSTERING_SERVICE_PROPERTY = "clusteringService";
	public final static String REMOVE_CONNECTION_ON_ERROR_PROPERTY = "removeConnectionOnError";

	MWCacheSynchronizationManager(MWSession parent) {
		super(parent);
	}
	
	
	// ********** AbstractModel implementation **********
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The clustering service is the one child this class adds, both here and among the
		// persistence children below.
		children.add(this.clusteringService);
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(this.clusteringService);
	}

	/**
	 * return a clustering service corresponding to the specified type;
	 * any other type gets the null clustering service
	 */
	private MWClusteringService buildClusteringServiceType(ClusteringServiceType clusteringServiceType) {
		// For example, JMS yields an MWJMSClusteringService; any type without a case here gets
		// MWNullClusteringService.
		switch (clusteringServiceType) {
			case JMS :
				return new MWJMSClusteringService(this);
			case RMI :
				return new MWRMIClusteringService(this);
			case RMI_IIOP_JNDI :
				return new MWRMIIIOPJNDIClusteringService(this);
			case RMI_JNDI :
				return new MWRMIJNDIClusteringService(this);
			case SUN_CORBA_JNDI :
				return new MWSunCORBAJNDIClusteringService(this);
			case WLS :
				return new MWWLSClusteringService(this);
			default :
				return new MWNullClusteringService(this);
		}
	}


	// ********** persistance **********

	@Override
	protected CacheSynchronizationManagerPersistencePolicy buildPersistencePolicy() {
		return new CacheSynchronizationManagerPersistencePolicy();
	}


	// ********** misc **********
	
	void copyTo(MWRemoteCommandManager remoteCommandManager) {
		getClusteringService().copyTo(remoteCommandManager);
	}

	@Override
	protected ExternalCacheSynchronizationManager externalForm() {
		// Looked up through the parent session's external form on each call rather than held in a
		// field.
		return getParent().externalForm().getCacheSynchronizationManager();
	}

	public MWClusteringService getClusteringService() {
		return this.clusteringService;
	}

	@Override
	public MWSession getParent() {
		return (MWSession) super.getParent();
	}

	@Override
	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		// Every manager starts with the null clustering service, so getClusteringService returns a
		// service before any type is set.
		this.clusteringService = new MWNullClusteringService(this);
	}

	public Boolean isAsynchronous() {
		return asynchronous;
	}

	public void setAsynchronous(Boolean asynchronous) {
		Boolean old = this.asynchronous;
		this.asynchronous = asynchronous;
		firePropertyChanged(ASYNCHRONOUS_PROPERTY, old, asynchronous);
	}

	private MWClusteringService setClusteringService(ClusteringServiceType clusteringServiceType) {
		MWClusteringService old = this.clusteringService;
		// Builds a fresh service and fires the change, but returns the old service so the caller
		// decides whether to carry its settings over.
		this.clusteringService = buildClusteringServiceType(clusteringServiceType);
		firePropertyChanged(CLUSTERING_SERVICE_PROPERTY, old, this.clusteringService);
		return old;
	}

	public void setClusteringServiceType(ClusteringServiceType clusteringServiceType) {
		// This public path copies the old service's settings into the new one and then completes
		// its initialization; refresh calls setClusteringService directly and does neither.
		MWClusteringService old = setClusteringService(clusteringServiceType);
		old.copyTo(this.clusteringService);
		this.clusteringService.completeInitialization();
	}

	public void setRemoveConnectionOnError(Boolean removeConnectionOnError) {
		Boolean old = this.removeConnectionOnError;
		this.removeConnectionOnError = removeConnectionOnError;
		firePropertyChanged(REMOVE_CONNECTION_ON_ERROR_PROPERTY, old, removeConnectionOnError);
	}

	public Boolean shouldRemoveConnectionOnError() {
		return this.removeConnectionOnError;
	}


	// ********** persistence policy **********

	private class CacheSynchronizationManagerPersistencePolicy implements ExternalPersistencePolicy {
		@Override
		public void refresh() {
			ExternalCacheSynchronizationManager externalCacheSynchronizationManager = externalForm();
			refreshAsynchronous(externalCacheSynchronizationManager);
			refreshClusteringService(externalCacheSynchronizationManager);
			refreshRemoveConnectionOnError(externalCacheSynchronizationManager);
		}

		private void refreshAsynchronous(ExternalCacheSynchronizationManager externalCacheSynchronizationManager) {
			setAsynchronous(externalCacheSynchronizationManager.isAsynchronous());
		}

		private void refreshClusteringService(ExternalCacheSynchronizationManager externalCacheSynchronizationManager) {
			ExternalClusteringService externalClusteringService = externalCacheSynchronizationManager.getClusteringService();
			// The service is rebuilt only when the external side has none or has a different type.
			// For example, a local RMI service facing an external JMS service becomes an
			// MWJMSClusteringService, while matching types keep the existing instance and its
			// settings. A missing external service maps to ClusteringServiceType.DEFAULT.
			if (externalClusteringService == null || externalClusteringService.getType() != MWCacheSynchronizationManager.this.clusteringService.getType()) {
				setClusteringService((externalClusteringService == null) ? ClusteringServiceType.DEFAULT : externalClusteringService.getType());
			}
		}

		private void refreshRemoveConnectionOnError(ExternalCacheSynchronizationManager externalCacheSynchronizationManager) {
			setRemoveConnectionOnError(externalCacheSynchronizationManager.shouldRemoveConnectionOnError());
		}

		@Override
		public void update() {
			ExternalCacheSynchronizationManager externalCacheSync = externalForm();
			updateAsynchronous(externalCacheSync);
			updateClusteringService(externalCacheSync);
			updateRemoveConnectionOnError(externalCacheSync);
		}

		@Override
		public void update(String aspectName) {
			// An aspect name that matches none of the three constants writes nothing.
			if (aspectName == ASYNCHRONOUS_PROPERTY) {
				updateAsynchronous(externalForm());
			}
			else if (aspectName == CLUSTERING_SERVICE_PROPERTY) {
				updateClusteringService(externalForm());
			}
			else if (aspectName == REMOVE_CONNECTION_ON_ERROR_PROPERTY) {
				updateRemoveConnectionOnError(externalForm());
			}
		}

		private void updateAsynchronous(ExternalCacheSynchronizationManager externalCacheSynchronizationManager) {
			externalCacheSynchronizationManager.setAsynchronous(
				MWCacheSynchronizationManager.this.asynchronous
			);
		}

		private void updateClusteringService(ExternalCacheSynchronizationManager externalCacheSynchronizationManager) {
			// Only the service type is written here; the service's own settings are not written by
			// this method.
			externalCacheSynchronizationManager.setClusteringServiceType(
				MWCacheSynchronizationManager.this.clusteringService.getType()
			);
		}

		private void updateRemoveConnectionOnError(ExternalCacheSynchronizationManager externalCacheSynchronizationManager) {
			externalCacheSynchronizationManager.setRemoveConnectionOnError(
				MWCacheSynchronizationManager.this.removeConnectionOnError
			);
		}
	}

}
