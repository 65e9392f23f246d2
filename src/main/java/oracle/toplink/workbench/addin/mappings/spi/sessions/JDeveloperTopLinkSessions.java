package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.bali.xml.model.XmlModel;
import oracle.toplink.Version;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;

/**
 * JDeveloper implementation of TopLink sessions (and their associated logins);
 * i.e. where to search for the various runtime settings applicable
 * to TopLink.
 * <pre>
 * &lt;xsd:element name="toplink-sessions" type="ox:session-type"&gt;
 *
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:complexType name="session-type"&gt;
 * 		&lt;xsd:sequence&gt;
 * 			...
 *
 *			&lt;xsd:element name="login" type="oc:xml-login|oc:sdk-login" minOccurs="0"/&gt;
 *			&lt;xsd:any namespace="##other" minOccurs="0" maxOccurs="unbounded"/&gt;
 *		&lt;/xsd:sequence&gt;
 *
 *			...
 *		&lt;xsd:anyAttribute namespace="##other"/&gt;
 *	&lt;/xsd:complexType&gt;
 *
 * 	&lt;xsd:element name="toplink-configuration" type="ox:session-type"&gt;
 * </pre>
 */
final class JDeveloperTopLinkSessions
	extends JDeveloperSessions
{
	static final String TOPLINK_SESSIONS = "toplink-sessions";
	/**
	 * Files with this root are recognized on read and converted to the toplink-sessions root.
	 */
	static final String TOPLINK_CONFIGURATION = "toplink-configuration";  // old TopLink configuration file

	/**
	 * Creates a new <code>JDeveloperTopLinkSessions</code>.
	 */
	JDeveloperTopLinkSessions(XmlModel xmlModel) {
		super(xmlModel);
	}

	/**
	 * @see JDeveloperSessions#deploymentPlatform()
	 */
	@Override
	DeploymentPlatform deploymentPlatform() {
		return DeploymentPlatform.ORACLE_TOPLINK;
	}

	/**
	 * @see ExternalSessions#getBuildVersion()
	 */
	@Override
	public String getBuildVersion() {
		// The build version reported is always the running library's version, not one read from
		// the file.
		return Version.getVersion();
	}

	@Override
	protected String getElementName() {
		return TOPLINK_SESSIONS;
	}

	/**
	 * @see JDeveloperSessions#otherDeploymentPlatform()
	 */
	@Override
	DeploymentPlatform otherDeploymentPlatform() {
		// Switching platform from TopLink always targets EclipseLink.
		return DeploymentPlatform.ECLIPSELINK;
	}

}
