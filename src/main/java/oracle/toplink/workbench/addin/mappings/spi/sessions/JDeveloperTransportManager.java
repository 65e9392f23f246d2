package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTransportManager;

import org.w3c.dom.Element;

/**
 * JDeveloper implementation of the
 * transport manager for a "remote command" (i.e. settings).
 * <pre>
 * &lt;xsd:element name="command" type="oc:remote-command" minOccurs="0" maxOccurs="unbounded"&gt;
 *
 * 	&lt;--~**----------------------------------------------------------------------~--&gt;
 * &lt;xsd:complexType name="remote-command"&gt;
 *
 * 	&lt;xsd:element name="transport" minOccurs="0"&gt;
 *
 * 		&lt;xsd:anyAttribute processContents="skip"/&gt;
 * 	&lt;/xsd:element&gt;
 *
 * 		...
 * &lt;/xsd:complexType&gt;
 *
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * &lt;xsd:complexType name="transport" abstract="true"&gt;
 *
 * 	&lt;xsd:attribute name="type" use="required"/&gt;
 *
 * 	&lt;xsd:element name="on-connection-error" nillable="true" minOccurs="0"&gt;
 *
 * 		&lt;--~*-- KeepConnection | DiscardConnection --*~--&gt;
 * 		&lt;xsd:simpleType&gt;
 * 			&lt;xsd:restriction base="xsd:string"&gt;
 * 				&lt;xsd:enumeration value="KeepConnection"/&gt;
 * 				&lt;xsd:enumeration value="DiscardConnection"/&gt;
 * 			&lt;/xsd:restriction&gt;
 * 		&lt;/xsd:simpleType&gt;
 * 	&lt;/xsd:element&gt;
 * &lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperRemoteCommand
 */
abstract class JDeveloperTransportManager
	extends AbstractExternalForm
	implements ExternalTransportManager
{
	static final String TRANSPORT = "transport";
	static final String TYPE = "type";
	static final String ON_CONNECTION_ERROR = "on-connection-error";

	/**
	 * Set once in the constructor and reported by getType; the XML type attribute comes from
	 * type() instead.
	 */
	private TransportType type;

	/**
	 * Creates a new <code>JDeveloperTransportManager</code>.
	 */
	JDeveloperTransportManager(JDeveloperRemoteCommand parent, TransportType type) {
		super(parent);
		this.type = type;
	}

	/**
	 * @see AbstractExternalForm#addSelf(String, List)
	 */
	@Override
	protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
		Element element = super.addSelf(elementName, elementNamesOrder);
		// The type attribute is required by the schema, so it is set as soon as the element is
		// created.
		this.setAttributeNS(element, TYPE, this.type());
		return element;
	}

	/**
	 * @see AbstractExternalForm#getElementName()
	 */
	@Override
	protected final String getElementName() {
		return TRANSPORT;
	}

	/**
	 * @see ExternalTransportManager#getType()
	 */
	@Override
	public final TransportType getType() {
		return this.type;
	}

	/**
	 * @see ExternalTransportManager#setRemoveConnectionOnError(Boolean)
	 */
	@Override
	public final void setRemoveConnectionOnError(Boolean removeConnectionOnError) {
		// Null removes the element entirely, so "unset" is distinct from either explicit choice.
		if (removeConnectionOnError == null) {
			this.removeChild(ON_CONNECTION_ERROR);
		} else if (removeConnectionOnError.booleanValue()) {
			// True maps to DiscardConnection and false to KeepConnection.
			this.updateChildTextNode(ON_CONNECTION_ERROR, "DiscardConnection");
		} else {
			this.updateChildTextNode(ON_CONNECTION_ERROR, "KeepConnection");
		}
	}

	/**
	 * @see ExternalTransportManager#shouldRemoveConnectionOnError()
	 */
	@Override
	public final Boolean shouldRemoveConnectionOnError() {
		String value = this.getChildTextNode(ON_CONNECTION_ERROR);
		// Any text other than DiscardConnection, including KeepConnection or an unexpected value,
		// reads back as false; a missing element reads as null.
		return (value == null) ? null : Boolean.valueOf("DiscardConnection".equals(value));
	}

	/**
	 * Return the value that we place in the "type" attribute of the XML element.
	 */
	abstract String type();

}
