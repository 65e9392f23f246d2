package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSunCORBATransportManager;

/**
 * JDeveloper implementation of the "Sun CORBA transport manager" remote command type (i.e. settings).
 * <pre>
 * &lt;xsd:complexType name="session-type"&gt;
 * 
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:element name="command" minOccurs="0" maxOccurs="unbounded"&gt;
 * 		...
 * 
 * 		&lt;xsd:complexType name="sun-corba-transport"&gt;
 * 			&lt;xsd:complexContent&gt;
 * 				&lt;xsd:extension base="oc:transport"/&gt;
 * 			&lt;/xsd:complexContent&gt;
 * 		&lt;/xsd:complexType&gt;
 *
 * 		...
 * 	&lt;/xsd:element&gt;
 * 
 *		...
 * &lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperRemoteCommand
 */
final class JDeveloperSunCORBATransportManager
	extends JDeveloperTransportManager
	implements ExternalSunCORBATransportManager
{
	/**
	 * Value written into the transport element's type attribute for this transport kind.
	 */
	static final String SUN_CORBA_TRANSPORT = "sun-corba-transport";

	/**
	 * Creates a new <code>JDeveloperSunCORBATransportManager</code>.
	 */
	JDeveloperSunCORBATransportManager(JDeveloperRemoteCommand parent) {
		// The transport type is fixed at construction, so an instance never changes kind.
		super(parent, TransportType.SUN_CORBA);
	}

	/**
	 * @see JDeveloperTransportManager#type()
	 */
	@Override
	String type() {
		return SUN_CORBA_TRANSPORT;
	}

}
