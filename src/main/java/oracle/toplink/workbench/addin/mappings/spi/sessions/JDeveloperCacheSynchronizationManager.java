/*
 * Reads and writes the cache-synchronization-manager element of a session's XML through helpers
 * inherited from AbstractExternalForm. The asynchronous and remove-connection-on-error flags are
 * kept as child text nodes. The clustering service is one child element. Its type attribute
 * decides which JDeveloper*ClusteringService wrapper getClusteringService returns.
 * setClusteringServiceType first clears any old transport or clustering-service child, then builds
 * the new service and adds it, so at most one service is present after the call.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCacheSynchronizationManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalClusteringService;

import org.w3c.dom.Element;

final class JDeveloperCacheSynchronizationManager
	extends AbstractExternalForm
	implements ExternalCacheSynchronizationManager
{
	
	// ********** constants **********
	
	static final String ASYNCHRONOUS = "asynchronous";
	static final String CACHE_SYNCHRONIZATION_MANAGER = "cache-synchronization-manager";
	static final String REMOVE_CONNECTION_ON_ERROR = "remove-connection-on-error";
	
	
	// ********** constructor **********
	
	JDeveloperCacheSynchronizationManager(JDeveloperSession parent)
	{
		super(parent);
	}
	
	
	// ********** clustering service management **********
	
	private JDeveloperClusteringService buildClusteringService(ClusteringServiceType type)
	{
		// Each listed enum constant maps to the wrapper for that transport. DEFAULT and any other
		// constant fall to null. setClusteringServiceType skips this call for DEFAULT.
		return switch (type) {
			case JMS -> new JDeveloperJMSClusteringService(this);
			case RMI -> new JDeveloperRMIClusteringService(this);
			case RMI_IIOP_JNDI -> new JDeveloperRMIIIOPJNDIClusteringService(this);
			case RMI_JNDI -> new JDeveloperRMIJNDIClusteringService(this);
			case SUN_CORBA_JNDI -> new JDeveloperSunCORBAJNDIClusteringService(this);
			case WLS -> new JDeveloperWLSClusteringService(this);
			default -> null;
		};
	}
	
	@Override
	public ExternalClusteringService getClusteringService()
	{
	Element element;
		// Returns null when there is no clustering-service child. Otherwise a new wrapper is built
		// on each call, and the type attribute string picks its class.
		if ((element = this.getChild(JDeveloperClusteringService.CLUSTERING_SERVICE)) == null) {
			return null;
		}
		String type = this.getAttributeNS(element, JDeveloperClusteringService.TYPE);
		// Each string must match what the matching subclass writes through type(). For example,
		// "jms-clustering" gives a JMS wrapper.
		if ("jms-clustering".equals(type)) {
			return new JDeveloperJMSClusteringService(this);
		}
		if ("rmi-clustering".equals(type)) {
			return new JDeveloperRMIClusteringService(this);
		}
		if ("rmi-iiop-jndi-clustering".equals(type)) {
			return new JDeveloperRMIIIOPJNDIClusteringService(this);
		}
		if ("rmi-jndi-clustering".equals(type)) {
			return new JDeveloperRMIJNDIClusteringService(this);
		}
		if ("sun-corba-jndi-clustering".equals(type)) {
			return new JDeveloperSunCORBAJNDIClusteringService(this);
		}
		if ("wls-clustering".equals(type)) {
			return new JDeveloperWLSClusteringService(this);
		}
		// A type attribute matching none of the six strings also gives null, the same as having no
		// service.
		return null;
	}
	
	
	// ********** cache synchronization manager management **********
	
	@Override
	protected String getElementName()
	{
		return CACHE_SYNCHRONIZATION_MANAGER;
	}

	@Override
	public Boolean isAsynchronous()
	{
		return this.getChildBooleanNode(ASYNCHRONOUS);
	}
	
	@Override
	public void setAsynchronous(Boolean asynchronous)
	{
		this.updateChildTextNode(ASYNCHRONOUS, asynchronous);
	}
	
	@Override
	public void setClusteringServiceType(ClusteringServiceType type)
	{
		// Remove the 'transport' node before adding the clustering service.
		this.removeChild("transport");
		// Both removals run for every type, including DEFAULT. This lets a DEFAULT call simply
		// strip the service, so getClusteringService afterwards returns null.
		this.removeChild(JDeveloperClusteringService.CLUSTERING_SERVICE);

		if (type != ClusteringServiceType.DEFAULT) {
			JDeveloperClusteringService clusteringService = this.buildClusteringService(type);
			// Adding the element goes through JDeveloperClusteringService's addSelf override,
			// which sets the type attribute that getClusteringService reads back.
			clusteringService.addSelf();
		}
	}
	
	@Override
	public void setRemoveConnectionOnError(Boolean removeConnectionOnError)
	{
		this.updateChildTextNode(REMOVE_CONNECTION_ON_ERROR, removeConnectionOnError);
	}
	
	@Override
	public Boolean shouldRemoveConnectionOnError()
	{
		return this.getChildBooleanNode(REMOVE_CONNECTION_ON_ERROR);
	}


}
