/*
 * Registers the DOM and SAX XML platform class names for EclipseLink, with SAX as the default
 * type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class EclipseLinkXMLPlatformManager
extends AbstractPlatformManager<XMLPlatformType>
{
	EclipseLinkXMLPlatformManager() {
		super(XMLPlatformType.SAX);
	}

	@Override
	void initializePlatforms() {
		this.addPlatform(XMLPlatformType.DOM, "org.eclipse.persistence.oxm.platform.DOMPlatform");
		this.addPlatform(XMLPlatformType.SAX, "org.eclipse.persistence.oxm.platform.SAXPlatform");
	}
}
