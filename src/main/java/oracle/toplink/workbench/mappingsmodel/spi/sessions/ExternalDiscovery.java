package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'discovery' (manager) section.
 */
public interface ExternalDiscovery
	extends ExternalForm
{
	/**
	 * Return the delay period between announcement broadcasts sent. This allow
	 * other discovery nodes to start after the initial announcement.
	 */
	Integer getAnnouncementDelay();
	
	/**
	 * Set the delay period between announcement broadcasts sent. This allow
	 * other discovery nodes to start after the initial announcement.
	 */
	void setAnnouncementDelay(Integer announcementDelay);
	
	/**
	 * Return the multicast address. This is the address that used to broadcast
	 * messages to other discovery nodes.
	 */
	String getMulticastGroupAddress();
	
	/**
	 * Set the multicast address. This is the address that used to broadcast
	 * messages to other discovery nodes.
	 */
	void setMulticastGroupAddress(String multicastAddress);

	/**
	 * Return the multicast port. This is the port that used to broadcast
	 * messages to other discovery nodes.
	 */
	Integer getMulticastPort();
	
	/**
	 * Set the multicast port. This is the port that used to broadcast
	 * messages to other discovery nodes.
	 */
	void setMulticastPort(Integer multicastPort);
	
	/**
	 * Return the time to live of the packets.
	 */
	Integer getPacketTimeToLive();
	
	/**
	 * Set the time to live of the packets.
	 */
	void setPacketTimeToLive(Integer packetTimeToLive);	
}
