/*
 * One form serves both the rmi-transport and the rmi-iiop-transport elements; the TransportType
 * passed in chooses between them, so the same accessors cover both layouts. Discovery and the two
 * naming services are not cached: each get, add and remove builds a fresh wrapper bound to this
 * manager, and that wrapper then acts on the DOM. The send mode is kept as text in a send-mode
 * child and maps to a three-state Boolean. The child-name order built at construction reaches the
 * base class through getElementNamesOrder.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDiscovery;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingService;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIIIOPTransportManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIRegistryNamingService;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMITransportManager;

/**
 * <rmi-transport>
 *    <send-mode>Synchronous</send-mode>
 *    <discovery />
 *    <jndi-naming-service />
 *    <rmi-registry-naming-service />
 * </rmi-transport/>
 *
 * <rmi-iiop-transport>
 *    <send-mode>Synchronous</send-mode>
 *    <discovery />
 *    <jndi-naming-service />
 *    <rmi-registry-naming-service />
 * </rmi-iiop-transport/>
 */
final class JDeveloperRMITransportManager extends JDeveloperTransportManager
                                          implements ExternalRMITransportManager,
                                                     ExternalRMIIIOPTransportManager {

	/**
	 * Child element names in their required order: send-mode, discovery, jndi-naming-service, then
	 * rmi-registry-naming-service.
	 */
	private List<String> elementNamesOrder;

	// XML elements
	static final String RMI_IIOP_TRANSPORT = "rmi-iiop-transport";
	static final String RMI_TRANSPORT = "rmi-transport";
	static final String SEND_MODE = "send-mode";

	JDeveloperRMITransportManager(JDeveloperRemoteCommand parent, TransportType type) {
		super(parent, type);
		this.elementNamesOrder = this.buildElementNamesOrder();
	}

	public void addDiscovery() {
		JDeveloperDiscovery discovery = this.buildDiscover();
		discovery.addSelf();
	}

	public void addJNDINamingService() {
		JDeveloperJNDINamingService jndiNamingService = this.buildJNDINamingService();
		jndiNamingService.addSelf();
	}

	public void addRMIRegistryNamingService() {
		JDeveloperRMIRegistryNamingService service = this.buildRMIRegistryNamingService();
		service.addSelf();
	}

	private JDeveloperDiscovery buildDiscover() {
		return new JDeveloperDiscovery(this);
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(SEND_MODE);
		names.add("discovery");
		names.add("jndi-naming-service");
		names.add(JDeveloperRMIRegistryNamingService.RMI_REGISTRY_NAMING_SERVICE);
		return names;
	}

	private JDeveloperJNDINamingService buildJNDINamingService() {
		return new JDeveloperJNDINamingService(this);
	}

	private JDeveloperRMIRegistryNamingService buildRMIRegistryNamingService() {
		return new JDeveloperRMIRegistryNamingService(this);
	}

	/**
	 * Returns a new wrapper without checking whether a discovery element exists.
	 */
	public ExternalDiscovery getDiscovery() {
		return this.buildDiscover();
	}

	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	public ExternalJNDINamingService getJNDINamingService() {
		return this.buildJNDINamingService();
	}

	public ExternalRMIRegistryNamingService getRMIRegistryNamingService() {
		return this.buildRMIRegistryNamingService();
	}

	// child text node - <send-mode>Synchronous</send-mode>
	public Boolean isSynchronous() {
		String value = this.getChildTextNode(SEND_MODE);
		// Returns null when send-mode is absent, TRUE only for the exact text "Synchronous", and
		// FALSE for any other text, such as "Asynchronous" or a misspelling.
		return (value == null) ? null : Boolean.valueOf("Synchronous".equals(value));
	}

	public void removeDiscovery() {
		JDeveloperDiscovery discovery = this.buildDiscover();
		discovery.removeSelf();
	}

	public void removeJNDINamingService() {
		JDeveloperJNDINamingService jndiNamingService = this.buildJNDINamingService();
		jndiNamingService.removeSelf();
	}

	public void removeRMIRegistryNamingService() {
		JDeveloperRMIRegistryNamingService namingService = this.buildRMIRegistryNamingService();
		namingService.removeSelf();
	}

	// child text node - <send-mode>Synchronous</send-mode>
	public void setSynchronous(Boolean synchronous) {
		// A null argument deletes send-mode entirely, so a later isSynchronous call reports null
		// rather than FALSE.
		if (synchronous == null) {
			this.removeChild(SEND_MODE);
		}
		else {
			this.updateChildTextNode(SEND_MODE, synchronous.booleanValue() ? "Synchronous" : "Asynchronous");
		}
	}

	String type() {
		// The RMI type gives "rmi-transport" and any other type, including RMI_IIOP, gives
		// "rmi-iiop-transport". These are the strings JDeveloperRemoteCommand.getTransportManager
		// compares against the transport element's type attribute.
		return (this.getType() == TransportType.RMI) ? RMI_TRANSPORT : RMI_IIOP_TRANSPORT;
	}
}
