/*
 * Models an RMI transport manager for remote command management: it owns a discovery object, a
 * JNDI or RMI registry naming service, and a nullable synchronous flag. Passing either one of the
 * two service-type settings replaces the current naming service with a new, empty one, so at most
 * one is set. The inner persistence policy keeps this in step with the external manager: refresh
 * pulls from it, and update pushes to it. Both fall back to JNDI when no naming service exists
 * after initialization or refresh. The copyTo overloads carry settings over to other transport
 * managers and clustering services when the user changes types.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingService;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIRegistryNamingService;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMITransportManager;
import oracle.toplink.workbench.utility.node.Node;

public class MWRMITransportManager
	extends MWTransportManager
	implements MWJNDINamingServiceHolder
{
	/**
	 * Created in initialize and never cleared by the code here, so it is expected to be non-null
	 * after initialization.
	 */
	private MWDiscovery discovery;
		public static final String JNDI_NAMING_SERVICE_PROPERTY = "jndiNamingService";
	private MWJNDINamingService jndiNamingService;
		public static final String RMI_REGISTRY_NAMING_SERVICE_PROPERTY = "rmiRegistryNamingService";
	private MWRMIRegistryNamingService rmiRegistryNamingService;
		public static final String SYNCHRONOUS_PROPERTY = "synchronous";
	/**
	 * A Boolean rather than a boolean, so it can be null; it is passed to and from the external
	 * form unchanged.
	 */
	private Boolean synchronous;


	// ********** constructors/initialization **********

	MWRMITransportManager(MWRemoteCommandManager parent) {
		super(parent);
	}
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Discovery is added without a null check, since initialize always creates it; the naming
		// services are optional.
		children.add(this.discovery);
		if (this.jndiNamingService != null) {
			children.add(this.jndiNamingService);
		}
		if (this.rmiRegistryNamingService != null) {
			children.add(this.rmiRegistryNamingService);
		}
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(this.discovery);
		if (this.jndiNamingService != null) {
			persistentChildren.add(this.jndiNamingService);
		}
		if (this.rmiRegistryNamingService != null) {
			persistentChildren.add(this.rmiRegistryNamingService);
		}
	}

	@Override
	protected RMITransportManagerPersistencePolicy buildPersistencePolicy() {
		return new RMITransportManagerPersistencePolicy();
	}

	@Override
	protected MWValidator<MWRMITransportManager> buildValidator() {
		return MWRMITransportManagerValidator.instance();
	}

	@Override
	ClusteringServiceType clusteringServiceType() {
		return ClusteringServiceType.RMI_JNDI;
	}

	@Override
	protected void completeInitialization() {
		super.completeInitialization();
		// A new manager with no naming service gets a JNDI one by default.
		if ((this.jndiNamingService == null) && (this.rmiRegistryNamingService == null)) {
			this.setNamingServiceAsJNDINamingService();
		}
	}

	@Override
	void copyTo(MWClusteringService clusteringService) {
		super.copyTo(clusteringService);
		ClusteringServiceType type = clusteringService.getType();
		// Only these clustering types receive discovery settings, and the cast assumes each of
		// them is a JNDI clustering service.
		if ((type == ClusteringServiceType.RMI_JNDI) ||
				(type == ClusteringServiceType.RMI_IIOP_JNDI) ||		
				(type == ClusteringServiceType.JMS) ||		
				(type == ClusteringServiceType.SUN_CORBA_JNDI)) {
			this.discovery.copyTo((MWJNDIClusteringService) clusteringService);
		}
	}

	/**
	 * Also handles RMI-IIOP targets, which the caller casts to this class.
	 */
	private void copyTo(MWRMITransportManager manager) {
		manager.setSynchronous(this.synchronous);
		this.discovery.copyTo(manager.getDiscovery());
		if (this.jndiNamingService != null) {
			// Switching types only when needed matters because the setNamingServiceAs methods
			// build a new, empty service; calling one on a target that already has the right type
			// would discard its settings. The copy therefore runs after any switch.
			if (manager.getNamingServiceType() != NamingServiceType.JNDI) {
				manager.setNamingServiceAsJNDINamingService();
			}
			this.jndiNamingService.copyTo(manager.getJNDINamingService());
		}
		// If the source has neither service, the target keeps its current naming service
		// untouched.
		if (this.rmiRegistryNamingService != null) {
			if (manager.getNamingServiceType() != NamingServiceType.RMI_REGISTRY) {
				manager.setNamingServiceAsRMIRegistryNamingService();
			}
			this.rmiRegistryNamingService.copyTo(manager.getRMIRegistryNamingService());
		}
	}

	@Override
	void copyTo(MWTransportManager transportManager) {
		super.copyTo(transportManager);
		// Both RMI and RMI-IIOP targets get the full copy. A JMS topic target only receives the
		// JNDI naming settings, and only when this manager uses JNDI.
		if ((transportManager.getType() == TransportType.RMI) || (transportManager.getType() == TransportType.RMI_IIOP)) {
			copyTo((MWRMITransportManager) transportManager);
		} else if (transportManager.getType() == TransportType.JMS_TOPIC) {
			MWJMSTopicTransportManager jmTopicTransportManager = (MWJMSTopicTransportManager) transportManager;
			if (this.jndiNamingService != null) {
				this.jndiNamingService.copyTo(jmTopicTransportManager.getJNDINamingService());
			}
		}
	}


	// ********** queries **********

	@Override
	protected ExternalRMITransportManager externalForm() {
		return (ExternalRMITransportManager) super.externalForm();
	}

	public MWDiscovery getDiscovery() {
		return this.discovery;
	}

	@Override
	public MWJNDINamingService getJNDINamingService() {
		return this.jndiNamingService;
	}

	public NamingServiceType getNamingServiceType() {
		// JNDI wins if both are set, for example after a refresh from an external form that holds
		// both; the result is null when neither is set.
		if (this.jndiNamingService != null) {
			return this.jndiNamingService.getType();
		}
		if (this.rmiRegistryNamingService != null) {
			return this.rmiRegistryNamingService.getType();
		}
		return null;
	}

	public MWRMIRegistryNamingService getRMIRegistryNamingService() {
		return this.rmiRegistryNamingService;
	}

	@Override
	public TransportType getType() {
		return TransportType.RMI;
	}
	
	@Override
	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		this.discovery = new MWDiscovery(this);
	}

	public Boolean isSynchronous() {
		return this.synchronous;
	}


	// ********** modifications **********

	private void setJNDINamingService(MWJNDINamingService jndiNamingService) {
		MWJNDINamingService oldJNDINamingService = this.jndiNamingService;
		this.jndiNamingService = jndiNamingService;
		this.firePropertyChanged(JNDI_NAMING_SERVICE_PROPERTY, oldJNDINamingService, jndiNamingService);
	}

	public void setNamingServiceAsJNDINamingService() {
		// Clears the registry service first so the two services are never set together; each step
		// fires its own property change.
		this.setRMIRegistryNamingService(null);
		this.setJNDINamingService(new MWJNDINamingService(this));
	}

	public void setNamingServiceAsRMIRegistryNamingService() {
		// Mirrors the JNDI case: the old JNDI service is dropped and a new registry service
		// replaces any existing one.
		this.setJNDINamingService(null);
		this.setRMIRegistryNamingService(new MWRMIRegistryNamingService(this));
	}

	private void setRMIRegistryNamingService(MWRMIRegistryNamingService rmiRegistryNamingService) {
		MWRMIRegistryNamingService oldRMIRegistryNamingService = this.rmiRegistryNamingService;
		this.rmiRegistryNamingService = rmiRegistryNamingService;
		this.firePropertyChanged(RMI_REGISTRY_NAMING_SERVICE_PROPERTY, oldRMIRegistryNamingService, rmiRegistryNamingService);
	}

	public void setSynchronous(Boolean synchronous) {
		Boolean oldSynchronous = this.synchronous;
		this.synchronous = synchronous;
		this.firePropertyChanged(SYNCHRONOUS_PROPERTY, oldSynchronous, synchronous);
	}


	// ********** persistence policy **********

	class RMITransportManagerPersistencePolicy
		extends TransportManagerPersistencePolicy
	{
		RMITransportManagerPersistencePolicy() {
			super();
		}
		
		private MWJNDINamingService buildJNDINamingService() {
			return new MWJNDINamingService(MWRMITransportManager.this);
		}
		
		private MWRMIRegistryNamingService buildRMIRegistryNamingService() {
			return new MWRMIRegistryNamingService(MWRMITransportManager.this);
		}

		@Override
		public void refresh() {
			// Order matters: both naming services are synced before the fallback below checks
			// whether either exists.
			super.refresh();
			ExternalRMITransportManager externalRMITransportManager = MWRMITransportManager.this.externalForm();
			this.refreshJNDINamingService(externalRMITransportManager);
			this.refreshRMIRegistryNamingService(externalRMITransportManager);
			this.refreshSendMode(externalRMITransportManager);
			// If the external manager has no naming service, this defaults to JNDI, as
			// completeInitialization does.
			if ((MWRMITransportManager.this.jndiNamingService == null)
					&& (MWRMITransportManager.this.rmiRegistryNamingService == null)) {
				MWJNDINamingService jndiNamingService = this.buildJNDINamingService();
				MWRMITransportManager.this.setJNDINamingService(jndiNamingService);
			}
		}
		
		private void refreshJNDINamingService(ExternalRMITransportManager externalRMITransportManager) {
			ExternalJNDINamingService externalJNDINamingService = externalRMITransportManager.getJNDINamingService();
			// An existing local service is kept and only a missing one is built. For example, if
			// the external form has a registry service but no JNDI service, the JNDI service is
			// cleared, a registry service is created and the fallback is skipped.
			if ((externalJNDINamingService != null) && (MWRMITransportManager.this.jndiNamingService == null)) {
				MWJNDINamingService jndiNamingService = this.buildJNDINamingService();
				MWRMITransportManager.this.setJNDINamingService(jndiNamingService);
			} else if (externalJNDINamingService == null) {
				MWRMITransportManager.this.setJNDINamingService(null);
			}
		}
		
		private void refreshRMIRegistryNamingService(ExternalRMITransportManager externalRMITransportManager) {
			ExternalRMIRegistryNamingService externalRMIRegistryNamingService = externalRMITransportManager.getRMIRegistryNamingService();
			if ((externalRMIRegistryNamingService != null) && (MWRMITransportManager.this.rmiRegistryNamingService == null)) {
				MWRMIRegistryNamingService rmiRegistryNamingService = this.buildRMIRegistryNamingService();
				MWRMITransportManager.this.setRMIRegistryNamingService(rmiRegistryNamingService);
			} else if (externalRMIRegistryNamingService == null) {
				MWRMITransportManager.this.setRMIRegistryNamingService(null);
			}
		}
		
		private void refreshSendMode(ExternalRMITransportManager externalRMITransportManager) {
			MWRMITransportManager.this.setSynchronous(externalRMITransportManager.isSynchronous());
		}

		@Override
		public void update() {
			// The external naming services are added or removed to match whichever local service
			// is set.
			super.update();
			ExternalRMITransportManager externalRMITransportManager = MWRMITransportManager.this.externalForm();
			this.updateDiscovery(externalRMITransportManager);
			this.updateJNDINamingService(externalRMITransportManager);
			this.updateRMIRegistryNamingService(externalRMITransportManager);
			this.updateSendMode(externalRMITransportManager);
		}

		@Override
		public void update(String aspectName) {
			// Identity comparison, so only the property constants themselves or equal literals
			// match; any other aspect, such as discovery or inherited ones, goes to the
			// superclass.
			if (aspectName == MWRMITransportManager.JNDI_NAMING_SERVICE_PROPERTY) {
				this.updateJNDINamingService(MWRMITransportManager.this.externalForm());
			} else if (aspectName == MWRMITransportManager.RMI_REGISTRY_NAMING_SERVICE_PROPERTY) {
				this.updateRMIRegistryNamingService(MWRMITransportManager.this.externalForm());
			} else if (aspectName == MWRMITransportManager.SYNCHRONOUS_PROPERTY) {
				this.updateSendMode(MWRMITransportManager.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}

		private void updateDiscovery(ExternalRMITransportManager externalRMITransportManager) {
			if (MWRMITransportManager.this.discovery != null) {
				// Because discovery is set in initialize, this normally adds the external
				// discovery object.
				externalRMITransportManager.addDiscovery();
			} else {
				externalRMITransportManager.removeDiscovery();
			}
		}
		
		private void updateJNDINamingService(ExternalRMITransportManager externalRMITransportManager) {
			if (MWRMITransportManager.this.jndiNamingService != null) {
				externalRMITransportManager.addJNDINamingService();
			} else {
				externalRMITransportManager.removeJNDINamingService();
			}
		}

		private void updateRMIRegistryNamingService(ExternalRMITransportManager externalRMITransportManager) {
			if (MWRMITransportManager.this.rmiRegistryNamingService != null) {
				externalRMITransportManager.addRMIRegistryNamingService();
			} else {
				externalRMITransportManager.removeRMIRegistryNamingService();
			}
		}

		private void updateSendMode(ExternalRMITransportManager externalRMITransportManager) {
			externalRMITransportManager.setSynchronous(MWRMITransportManager.this.synchronous);
		}
	}
}
