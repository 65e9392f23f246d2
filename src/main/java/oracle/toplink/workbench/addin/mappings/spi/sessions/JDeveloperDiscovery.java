/*
 * Wraps the discovery element of an RMI transport manager, which holds the multicast group
 * address, multicast port, announcement delay and packet time to live as children. The order of
 * these children is built once at construction. Each setter updates its child, then removes the
 * whole discovery element if no children are left, so a discovery with nothing set leaves no
 * element behind.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDiscovery;

final class JDeveloperDiscovery
	extends AbstractExternalForm
	implements ExternalDiscovery
{
	private List<String> elementNamesOrder;
	
	final static String DISCOVERY               = "discovery";
	final static String MULTICAST_GROUP_ADDRESS = "multicast-group-address";
	final static String MULTICAST_PORT          = "multicast-port";
	final static String ANNOUNCEMENT_DELAY      = "announcement-delay";
	final static String PACKET_TIME_TO_LIVE     = "packet-time-to-live";
	
	JDeveloperDiscovery(JDeveloperRMITransportManager parent) {
		super(parent);
		this.elementNamesOrder = buildElementNamesOrder();
	}

	private List<String> buildElementNamesOrder() {
		List<String> namesOrder = new ArrayList<String>();
		namesOrder.add(MULTICAST_GROUP_ADDRESS);
		namesOrder.add(MULTICAST_PORT);
		namesOrder.add(ANNOUNCEMENT_DELAY);
		namesOrder.add(PACKET_TIME_TO_LIVE);
		return namesOrder;
	}

	public Integer getAnnouncementDelay() {
		// Integer values are read through getChildIntegerNode; the matching setter writes the same
		// child.
		return getChildIntegerNode(ANNOUNCEMENT_DELAY);
	}

	@Override
	protected String getElementName() {
		return DISCOVERY;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	public String getMulticastGroupAddress() {
		return getChildTextNode(MULTICAST_GROUP_ADDRESS);
	}

	public Integer getMulticastPort() {
		return getChildIntegerNode(MULTICAST_PORT);
	}

	public Integer getPacketTimeToLive() {
		return getChildIntegerNode(PACKET_TIME_TO_LIVE);
	}

	public void setAnnouncementDelay(Integer announcementDelay) {
		updateChildTextNode(ANNOUNCEMENT_DELAY, announcementDelay);
		// If this update left no children, for example because the only remaining value was
		// cleared, the now-empty discovery element removes itself from its parent.
		if (!hasAnyChildren()) {
			removeSelf();
		}
	}

	public void setMulticastGroupAddress(String multicastGroupAddress) {
		updateChildTextNode(MULTICAST_GROUP_ADDRESS, multicastGroupAddress);
		if (!hasAnyChildren()) {
			removeSelf();
		}
	}

	public void setMulticastPort(Integer multicastPort) {
		updateChildTextNode(MULTICAST_PORT, multicastPort);
		if (!hasAnyChildren()) {
			removeSelf();
		}
	}

	public void setPacketTimeToLive(Integer packetTimeToLive) {
		updateChildTextNode(PACKET_TIME_TO_LIVE, packetTimeToLive);
		if (!hasAnyChildren()) {
			removeSelf();
		}
	}
}
