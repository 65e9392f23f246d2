package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDiscovery;

/**
 * The discovery settings of an RMI transport manager.
 */
public final class MWDiscovery
	extends MWAbstractPersistenceModel
{
	/**
	 * The delay between server announcements.
	 */
	private Integer announcementDelay;
		public static final String ANNOUNCEMENT_DELAY_PROPERTY = "announcementDelay";

	/**
	 * The IP address for a multicast group.
	 */
	private String multicastGroupAddress;
		public static final String MULTICAST_GROUP_ADDRESS_PROPERTY = "multicastGroupAddress";

	/**
	 * The port for a multicast group.
	 */
	private Integer multicastPort;
		public static final String MULTICAST_PORT_PROPERTY = "multicastPort";

	/**
	 * The amount of hops that the packet will travel
	 * to announce the entire cluster.
	 */
	private Integer packetTimeToLive;
		public static final String PACKET_TIME_TO_LIVE_PROPERTY = "packetTimeToLive";


	// ********** constructors **********

	/**
	 * Constructor - the RMI transport manager is the parent.
	 */
	MWDiscovery(MWRMITransportManager parent) {
		super(parent);
	}


	// ********** initialization **********

	@Override
	protected DiscoveryPersistencePolicy buildPersistencePolicy() {
		return new DiscoveryPersistencePolicy();
	}

	@Override
	protected MWValidator<MWDiscovery> buildValidator() {
		return MWDiscoveryValidator.instance();
	}


	// ********** behavior **********

	void copyTo(MWDiscovery discovery) {
		discovery.setAnnouncementDelay(this.announcementDelay);
		discovery.setMulticastGroupAddress(this.multicastGroupAddress);
		discovery.setMulticastPort(this.multicastPort);
		discovery.setPacketTimeToLive(this.packetTimeToLive);
	}

	/**
	 * The announcement delay is not copied, since only the address, port and TTL are passed to the
	 * clustering service.
	 */
	void copyTo(MWJNDIClusteringService clusteringService) {
		clusteringService.setMulticastGroupAddress(this.multicastGroupAddress);
		clusteringService.setMulticastPort(this.multicastPort);
		clusteringService.setPacketTimeToLive(this.packetTimeToLive);
	}


	// ********** queries **********

	/**
	 * Return the discovery of the parent's external form.
	 */
	@Override
	protected ExternalDiscovery externalForm() {
		// Stored inside the parent's external form; there is no separate external discovery object
		// of its own.
		return this.getParent().externalForm().getDiscovery();
	}

	/**
	 * The setting corresponding to "announcementDelay".
	 * Return null to indicate "use default".
	 */
	public Integer getAnnouncementDelay() {
		return announcementDelay;
	}

	/**
	 * Return the default announcement delay; i.e. the value to
	 * be used when the announcement delay setting is null.
	 * @see #getAnnouncementDelay()
	 */
	public Integer getDefaultAnnouncementDelay() {
		// The defaults come from the deployment platform helper, so they can change when the
		// platform changes even though the stored setting stays null.
		return this.getDeploymentPlatformModelHelper().discoveryAnnouncementDelay();
	}
	
	/**
	 * Return the default multicast group address; i.e. the value to
	 * be used when the multicast group address setting is null.
	 * @see #getMulticastGroupAddress()
	 */
	public String getDefaultMulticastGroupAddress() {
		return this.getDeploymentPlatformModelHelper().discoveryMulticastGroupAddress();
	}
	
	/**
	 * Return the default multicast port; i.e. the value to
	 * be used when the multicast port setting is null.
	 * @see #getMulticastPort()
	 */
	public Integer getDefaultMulticastPort() { 
		return this.getDeploymentPlatformModelHelper().discoveryMulticastPort();
	}

	/**
	 * Return the default packet TTL; i.e. the value to
	 * be used when the packet TTL setting is null.
	 * @see #getPacketTimeToLive()
	 */
	public Integer getDefaultPacketTimeToLive() { 
		return this.getDeploymentPlatformModelHelper().discoveryPacketTimeToLive();
	}

	/**
	 * The setting corresponding to "multicastGroupAddress".
	 * Return null to indicate "use default".
	 */
	public String getMulticastGroupAddress() {
		return multicastGroupAddress;
	}

	/**
	 * The setting corresponding to "multicastPort".
	 * Return null to indicate "use default".
	 */
	public Integer getMulticastPort() {
		return multicastPort;
	}

	/**
	 * The setting corresponding to "packetTimeToLive".
	 * Return null to indicate "use default".
	 */
	public Integer getPacketTimeToLive() {
		return packetTimeToLive;
	}


	// ********** casts **********

	/**
	 * Override to cast the return type.
	 */
	@Override
	public MWRMITransportManager getParent() {
		return (MWRMITransportManager) super.getParent();
	}


	// ********** updating **********

	/**
	 * The setting corresponding to "announcementDelay".
	 * Set to null to indicate use the default.
	 */
	public void setAnnouncementDelay(Integer announcementDelay) {
		Integer old = this.announcementDelay;
		this.announcementDelay = announcementDelay;
		this.firePropertyChanged(ANNOUNCEMENT_DELAY_PROPERTY, old, announcementDelay);
	}

	/**
	 * The setting corresponding to "multicastGroupAddress".
	 * Set to null to indicate use the default.
	 */
	public void setMulticastGroupAddress(String multicastGroupAddress) {
		String old = this.multicastGroupAddress;
		this.multicastGroupAddress = multicastGroupAddress;
		this.firePropertyChanged(MULTICAST_GROUP_ADDRESS_PROPERTY, old, multicastGroupAddress);
	}

	/**
	 * The setting corresponding to "multicastPort".
	 * Set to null to indicate use the default.
	 */
	public void setMulticastPort(Integer multicastPort) {
		Integer old = this.multicastPort;
		this.multicastPort = multicastPort;
		this.firePropertyChanged(MULTICAST_PORT_PROPERTY, old, multicastPort);
	}

	/**
	 * The setting corresponding to "packetTimeToLive".
	 * Set to null to indicate use the default.
	 */
	public void setPacketTimeToLive(Integer packetTimeToLive) {
		Integer old = this.packetTimeToLive;
		this.packetTimeToLive = packetTimeToLive;
		this.firePropertyChanged(PACKET_TIME_TO_LIVE_PROPERTY, old, packetTimeToLive);
	}


	// ********** persistence **********

	/**
	 * Write and read the 4 settings aspects corresponding to a discovery.
	 */
	private class DiscoveryPersistencePolicy
		implements ExternalPersistencePolicy
	{
		// ********** ExternalPersistencePolicy contract **********
	
		/**
		 * Set the shared attributes for a discovery.
		 */
		public void refresh() {
			ExternalDiscovery externalDiscovery = externalForm();
			this.refreshAnnouncementDelay(externalDiscovery);
			this.refreshMulticastGroupAddress(externalDiscovery);
			this.refreshMulticastPort(externalDiscovery);
			this.refreshPacketTimeToLive(externalDiscovery);
		}

		private void refreshAnnouncementDelay(ExternalDiscovery externalDiscovery) {
			setAnnouncementDelay(externalDiscovery.getAnnouncementDelay());
		}

		private void refreshMulticastGroupAddress(ExternalDiscovery externalDiscovery) {
			setMulticastGroupAddress(externalDiscovery.getMulticastGroupAddress());
		}

		private void refreshMulticastPort(ExternalDiscovery externalDiscovery) {
			setMulticastPort(externalDiscovery.getMulticastPort());
		}

		private void refreshPacketTimeToLive(ExternalDiscovery externalDiscovery) {
			setPacketTimeToLive(externalDiscovery.getPacketTimeToLive());
		}
		
		/**
		 * Update the 4 shared settings.
		 */
		public void update() {
			ExternalDiscovery externalDiscovery = externalForm();
			this.updateAnnouncementDelay(externalDiscovery);
			this.updateMulticastGroupAddress(externalDiscovery);
			this.updateMulticastPort(externalDiscovery);
			this.updatePacketTimeToLive(externalDiscovery);
		}
			
		public void update(String aspectName) {
			// Aspect names are compared by identity, so only the property constants match. Unknown
			// aspects are silently ignored, since there is no superclass to fall back to.
			if (aspectName == ANNOUNCEMENT_DELAY_PROPERTY) {
				this.updateAnnouncementDelay(externalForm());
			} else if (aspectName == MULTICAST_GROUP_ADDRESS_PROPERTY) {
				this.updateMulticastGroupAddress(externalForm());
			} else if (aspectName == MULTICAST_PORT_PROPERTY) {
				this.updateMulticastPort(externalForm());
			} else if (aspectName == PACKET_TIME_TO_LIVE_PROPERTY) {
				this.updatePacketTimeToLive(externalForm());
			}
		}
			
		private void updateAnnouncementDelay(ExternalDiscovery externalDiscovery) {
			externalDiscovery.setAnnouncementDelay(announcementDelay);
		}

		private void updateMulticastGroupAddress(ExternalDiscovery externalDiscovery) {
			externalDiscovery.setMulticastGroupAddress(multicastGroupAddress);
		}
			
		private void updateMulticastPort(ExternalDiscovery externalDiscovery) {
			externalDiscovery.setMulticastPort(multicastPort);
		}
			
		private void updatePacketTimeToLive(ExternalDiscovery externalDiscovery) {
			externalDiscovery.setPacketTimeToLive(packetTimeToLive);
		}
			
	}

}
