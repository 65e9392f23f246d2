/*
 * Abstract base for the clustering-service element inside a cache synchronization manager.
 * Subclasses supply only type(), the string stored as the element's type attribute when it is
 * added. Multicast group address, multicast port, naming service URL and packet time to live are
 * each kept as a child text node. The port and time to live are read back as Integers through
 * getChildIntegerNode. The accessors are final, so every subclass shares this one layout.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalClusteringService;

import org.w3c.dom.Element;

abstract class JDeveloperClusteringService
	extends AbstractExternalForm
	implements ExternalClusteringService
{
	
	// ********** constants **********
	
	static final String CLUSTERING_SERVICE = "clustering-service";
	static final String MULTICAST_GROUP_ADDRESS = "multicast-group-address";
	static final String MULTICAST_PORT = "multicast-port";
	static final String NAMING_SERVICE_URL = "naming-service-url";
	static final String PACKET_TIME_TO_LIVE = "packet-time-to-live";
	static final String TYPE = "type";
	

	// ********** constructor **********
	
	JDeveloperClusteringService(JDeveloperCacheSynchronizationManager parent)
	{
		super(parent);
	}


	// ********** clustering service management **********
	
	@Override
	protected final Element addSelf(String elementName, List<String> elementNamesOrder)
	{
	Element element;
	
		// The element has to exist before its attribute can be set, so the superclass adds it
		// first.
		element = super.addSelf(elementName, elementNamesOrder);
		// The manager's getClusteringService picks the wrapper class from this attribute. An
		// unmatched value makes that lookup return null.
		this.setAttributeNS(element, TYPE, this.type());
		return element;
	}
	
	@Override
	protected final String getElementName()
	{
		return CLUSTERING_SERVICE;
	}
	
	@Override
	public final String getMulticastGroupAddress()
	{
		return this.getChildTextNode(MULTICAST_GROUP_ADDRESS);
	}

	@Override
	public final Integer getMulticastPort()
	{
		return this.getChildIntegerNode(MULTICAST_PORT);
	}

	@Override
	public final String getNamingServiceURL()
	{
		return this.getChildTextNode(NAMING_SERVICE_URL);
	}

	@Override
	public final Integer getPacketTimeToLive()
	{
		return this.getChildIntegerNode(PACKET_TIME_TO_LIVE);
	}
	
	@Override
	public final void setMulticastGroupAddress(String multicastGroupAddress)
	{
		this.updateChildTextNode(MULTICAST_GROUP_ADDRESS, multicastGroupAddress);
	}

	@Override
	public final void setMulticastPort(Integer multicastPort)
	{
		this.updateChildTextNode(MULTICAST_PORT, multicastPort);
	}

	@Override
	public final void setNamingServiceURL(String namingServiceURL)
	{
		this.updateChildTextNode(NAMING_SERVICE_URL, namingServiceURL);
	}
	
	@Override
	public final void setPacketTimeToLive(Integer packetTimeToLive)
	{
		this.updateChildTextNode(PACKET_TIME_TO_LIVE, packetTimeToLive);
	}
	
	/**
	 * Must return one of the strings JDeveloperCacheSynchronizationManager.getClusteringService
	 * matches, such as "rmi-clustering". Otherwise the element cannot be read back as a service.
	 */
	abstract String type();


}
