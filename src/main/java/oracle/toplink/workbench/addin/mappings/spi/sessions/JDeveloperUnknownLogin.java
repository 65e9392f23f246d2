package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;

/**
 * Helper class that is used when we cannot tell at "build time"
 * what a login's type is (XML, EIS, and relational logins are similar);
 * we wait until we have an actual login element to which to parse
 * before we decide which type of login its model should be.
 * <pre>
 * &lt;xsd:element name="toplink-session-type" type="oc:session-type"&gt;
 *
 *		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:complexType name="session-type"&gt;
 * 		&lt;xsd:sequence&gt;
 *			...
 *
 * 			&lt;xsd:element name="login" type="oc:login" minOccurs="0"/&gt;
 *
 *			...
 * 		&lt;/xsd:sequence&gt;
 *			...
 *	&lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperLogin
 */
final class JDeveloperUnknownLogin
	extends JDeveloperLogin
{
	<T extends AbstractExternalForm & ExternalLoginHolder> JDeveloperUnknownLogin(T parent) {
		super(parent, LoginType.UNKNOWN);
	}
	
	/**
	 * @see JDeveloperLogin#findBestLoginType()
	 */
	@Override
	public LoginType findBestLoginType() {
		// XML indicators are tested first, then EIS, and any login matching neither is treated as
		// relational; a login with both XML and EIS markers is taken as XML.
		return this.hasChild("document-preservation-policy")
				|| this.hasChild("equal-namespace-resolvers")
				|| this.hasXMLPlatformClass() ?
						LoginType.XML
					: this.hasChild("connection-spec-class")
							|| this.hasChild("connection-factory-url")
							|| this.hasEISPlatformClass() ?
									LoginType.EIS
								: LoginType.RELATIONAL;
	}

	/**
	 * If the platform-class element exists and is set to
	 * one of the EIS platform classes, we consider the login
	 * to be an EIS login.
	 */
	private boolean hasEISPlatformClass() {
		// Matching is by exact class-name string; a missing platform-class child never matches.
		List<String> eisPlatformClasses = new ArrayList<String>(3);
		eisPlatformClasses.add("oracle.toplink.eis.adapters.attunity.AttunityPlatform");
		eisPlatformClasses.add("oracle.toplink.eis.adapters.mqseries.MQPlatform");
		eisPlatformClasses.add("oracle.toplink.eis.adapters.aq.AQPlatform");
	
		return eisPlatformClasses.contains(this.getChildTextNode("platform-class"));
	}
	
	/**
	 * If the platform-class element exists and is set to
	 * one of the XML platform classes, we consider the login
	 * to be an XML login.
	 */
	private boolean hasXMLPlatformClass() {
		// Both TopLink and EclipseLink XML platform class names are accepted, so either runtime's
		// files are recognized.
		List<String> xmlPlatformClasses = new ArrayList<String>(4);
		xmlPlatformClasses.add("oracle.toplink.ox.platform.DOMPlatform");
		xmlPlatformClasses.add("oracle.toplink.ox.platform.SAXPlatform");
		xmlPlatformClasses.add("org.eclipse.persistence.oxm.platform.DOMPlatform");
		xmlPlatformClasses.add("org.eclipse.persistence.oxm.platform.SAXPlatform");
	
		return xmlPlatformClasses.contains(this.getChildTextNode("platform-class"));
	}

	/**
	 * We can never implement this method because there will never be an "unknown" login element
	 * in the file header.
	 * 
	 * @see JDeveloperLogin#type()
	 */
	@Override
	String type() {
		// Returns null because this form is always replaced by a concrete login type before any
		// element is written.
		return null;
	}

}
