package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalUserDefinedTransportManager;

/**
 * JDeveloper implementation of the "user defined" transport manager (i.e. settings).
 * <pre>
 * &lt;xsd:element name="command" type="oc:remote-command" minOccurs="0" maxOccurs="unbounded"&gt;
 *
 * 	&lt;--~**----------------------------------------------------------------------~--&gt;
 * &lt;xsd:complexType name="remote-command"&gt;
 * 	&lt;xsd:element name="transport" minOccurs="0"&gt;
 * 		...
 *
 * 		&lt;xsd:complexType name="user-defined-transport"&gt;
 * 			&lt;xsd:complexContent&gt;
 * 				&lt;xsd:extension base="oc:transport"&gt;
 * 					&lt;xsd:sequence&gt;
 * 						&lt;xsd:element name="transport-class" type="oc:class-name"/&gt;
 * 					&lt;/xsd:sequence&gt;
 * 				&lt;/xsd:extension&gt;
 * 			&lt;/xsd:complexContent&gt;
 * 		&lt;/xsd:complexType&gt;
 *
 * 		...
 * 	&lt;/xsd:element&gt;
 *
 * 		...
 * &lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperRemoteCommand
 */
final class JDeveloperUserDefinedTransportManager
	extends JDeveloperTransportManager
	implements ExternalUserDefinedTransportManager
{
	/**
	 * Value written into the transport element's type attribute for user-defined transports.
	 */
	static final String USER_DEFINED_TRANSPORT = "user-defined-transport";
	static final String TRANSPORT_CLASS = "transport-class";

	/**
	 * Creates a new <code>JDeveloperUserDefinedTransportManager</code>.
	 */
	JDeveloperUserDefinedTransportManager(JDeveloperRemoteCommand parent) {
		super(parent, TransportType.USER_DEFINED);
	}

	/**
	 * @see ExternalUserDefinedTransportManager#getTransportClass()
	 */
	@Override
	public String getTransportClass() {
		// Returns null when the transport-class child is absent, although the schema requires it.
		return this.getChildTextNode(TRANSPORT_CLASS);
	}

	/**
	 * @see ExternalUserDefinedTransportManager#setTransportClass(String)
	 */
	@Override
	public void setTransportClass(String transportClass) {
		// The class name is stored as element text; updateChildTextNode decides how null is
		// handled.
		this.updateChildTextNode(TRANSPORT_CLASS, transportClass);
	}

	/**
	 * @see JDeveloperTransportManager#type()
	 */
	@Override
	String type() {
		return USER_DEFINED_TRANSPORT;
	}

}
