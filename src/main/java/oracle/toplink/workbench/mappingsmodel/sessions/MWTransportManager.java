/*
 * Abstract base for the transport manager of a remote command manager, holding one
 * removeConnectionOnError flag. It finds its external form through the parent's external form each
 * time instead of keeping a reference. The copyTo overloads carry the flag to another transport
 * manager or to a cache synchronization manager. On the cache synchronization manager they also
 * set the clustering service type and then hand the clustering service to a subclass hook. The
 * inner persistence policy refreshes the flag from the external form and writes it back on update.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTransportManager;

public abstract class MWTransportManager
	extends MWAbstractPersistenceModel
{
	/**
	 * Boxed, so it can hold null as well as true or false; copyTo and the policy pass it through
	 * unchanged.
	 */
	private Boolean removeConnectionOnError;
		public static final String REMOVE_CONNECTION_ON_ERROR_PROPERTY = "removeConnectionOnError";


	// ********** constructors/initialization **********

	MWTransportManager(MWRemoteCommandManager parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	protected TransportManagerPersistencePolicy buildPersistencePolicy() {
		return this.new TransportManagerPersistencePolicy();
	}

	/**
	 * Returns DEFAULT here; subclasses in this package can override it to choose the type that
	 * copyTo sets on a cache synchronization manager.
	 */
	ClusteringServiceType clusteringServiceType() {
		return ClusteringServiceType.DEFAULT;
	}

	/**
	 * The type is set before getClusteringService() is read, so the final copy step works on
	 * whatever service the manager returns after that change.
	 */
	void copyTo(MWCacheSynchronizationManager cacheSynchronizationManager) {
		cacheSynchronizationManager.setRemoveConnectionOnError(this.removeConnectionOnError);
		cacheSynchronizationManager.setClusteringServiceType(this.clusteringServiceType());
		this.copyTo(cacheSynchronizationManager.getClusteringService());
	}
	
	/**
	 * A hook with no effect here; the base class adds no clustering-service settings.
	 */
	void copyTo(MWClusteringService clusteringService) {
		// do nothing
	}

	void copyTo(MWTransportManager transportManager) {
		transportManager.setRemoveConnectionOnError(this.removeConnectionOnError);
	}

	protected ExternalTransportManager externalForm() {
		// Looked up afresh on each call, so it follows whatever transport manager the parent's
		// external form currently holds.
		return this.getParent().externalForm().getTransportManager();
	}


	// ********** accessors **********

	public MWRemoteCommandManager getParent() {
		return (MWRemoteCommandManager) super.getParent();
	}
	
	public abstract TransportType getType();


	// ********** public API **********

	public void setRemoveConnectionOnError(Boolean removeConnectionOnError) {
		Boolean oldRemoveConnectionOnError = this.removeConnectionOnError;
		this.removeConnectionOnError = removeConnectionOnError;
		this.firePropertyChanged(REMOVE_CONNECTION_ON_ERROR_PROPERTY, oldRemoveConnectionOnError, removeConnectionOnError);
	}

	public Boolean shouldRemoveConnectionOnError() {
		return this.removeConnectionOnError;
	}


	// ********** MWModel.PersistencePolicy implementation **********

	class TransportManagerPersistencePolicy
		implements ExternalPersistencePolicy
	{
		public void refresh() {
			ExternalTransportManager externalTransportManager = MWTransportManager.this.externalForm();
			this.refreshRemoveConnectionOnError(externalTransportManager);
		}
		
		private void refreshRemoveConnectionOnError(ExternalTransportManager externalTransportManager) {
			MWTransportManager.this.setRemoveConnectionOnError(externalTransportManager.shouldRemoveConnectionOnError());
		}

		public void update() {
			ExternalTransportManager externalTransportManager = MWTransportManager.this.externalForm();
			this.updateRemoveConnectionOnError(externalTransportManager);
		}
		
		public void update(String aspectName) {
			// Aspect names other than this one are ignored, because the policy implements the
			// interface directly and has no superclass policy to pass them to.
			if (aspectName == REMOVE_CONNECTION_ON_ERROR_PROPERTY) {
				this.updateRemoveConnectionOnError(MWTransportManager.this.externalForm());
			}
		}
		
		private void updateRemoveConnectionOnError(ExternalTransportManager externalTransportManager) {
			externalTransportManager.setRemoveConnectionOnError(MWTransportManager.this.removeConnectionOnError);
		}
	}
	
}
