/*
 * Registers the DOM and SAX XML platform class names and passes SAX to the superclass as the
 * default type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class TopLinkXMLPlatformManager
	extends AbstractPlatformManager<XMLPlatformType>
{
	// ********** constructor **********

	TopLinkXMLPlatformManager(){
		super(XMLPlatformType.SAX);
	}


	// ********** initialization **********

	@Override
	void initializePlatforms() {
		this.addPlatform(XMLPlatformType.DOM, "oracle.toplink.ox.platform.DOMPlatform");
		this.addPlatform(XMLPlatformType.SAX, "oracle.toplink.ox.platform.SAXPlatform");
	}

}
