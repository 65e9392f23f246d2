/*
 * Reads and writes the URL held as the text of a <url> child inside the
 * rmi-registry-naming-service element of an RMI transport.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIRegistryNamingService;

/**
 * <rmi-registry-naming-service>
 *    <url/>
 * </rmi-registry-naming-service/>
 */
final class JDeveloperRMIRegistryNamingService extends AbstractExternalForm
                                               implements ExternalRMIRegistryNamingService {

	// XML elements
	static final String RMI_REGISTRY_NAMING_SERVICE = "rmi-registry-naming-service";
	static final String URL = "url";

	/**
	 * Only an RMI transport manager can be the parent, so this element sits under either an
	 * rmi-transport or an rmi-iiop-transport element.
	 */
	JDeveloperRMIRegistryNamingService(JDeveloperRMITransportManager parent) {
	  super(parent);
	}

	protected String getElementName() {
		return RMI_REGISTRY_NAMING_SERVICE;
	}

	// child text node - <url>text</url>
	public String getURL() {
		return this.getChildTextNode(URL);
	}

	// child text node - <url>text</url>
	public void setURL(String url) {
		this.updateChildTextNode(URL, url);
	}
}
