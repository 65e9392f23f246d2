package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the
 * 'transportManager/cacheSynchronization(Manager)/clusteringService' section.
 */
public interface ExternalClusteringService
	extends ExternalForm
{
	/**
	 * Return the type.
	 */
	ClusteringServiceType getType();
	
	/**
	 * Return the name, host and port of the remote naming services server.
	 */
	String getNamingServiceURL();
	
	/**
	 * Set the name, host and port of the remote naming services server.
	 */
	void setNamingServiceURL(String url);
	
	/**
	 * Return the multicast address. This is the address that used to broadcast
	 * messages to other cluster members.
	 */
	String getMulticastGroupAddress();
	
	/**
	 * Set the multicast address. This is the address that used to broadcast
	 * messages to other cluster members.
	 */
	void setMulticastGroupAddress(String multicastAddress);
	
	/**
	 * Return the multicast port. This is the port that used to broadcast
	 * messages to other cluster members.
	 */
	Integer getMulticastPort();
	
	/**
	 * Set the multicast port. This is the port that used to broadcast
	 * messages to other cluster members.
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
