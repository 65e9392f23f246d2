package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;

/**
 * Helper class that is used when we cannot tell at "build time"
 * what a session's type is (DATABASE, BROKER, and SERVER are painfully similar);
 * we wait until we have an actual session element to which to parse
 * before we decide which type of session its model should be.
 * <pre>
 * &lt;xsd:element name="toplink-session-type" type="oc:session-type"&gt;
 * &lt;xsd:element name="ox-session-type" type="ox:session-type"&gt;
 * &lt;xsd:element name="eis-session-type" type="et:session-type"&gt;
 *
 *		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:complexType name="session-type"&gt;
 *
 * 		&lt;xsd:sequence&gt;
 *			...
 *
 * 			&lt;xsd:choice minOccurs="0" maxOccurs="unbounded"&gt;
 *				...
 *
 * 				&lt;xsd:element name="session-name" minOccurs="0" maxOccurs="unbounded"/&gt;
 *
 *				...
 *
 * 				&lt;xsd:element name="connection-pools" type="oc:write-connection-pool" minOccurs="0"/&gt;
 *				...
 *
 *			&lt;/xsd:choice&gt;
 *
 *		...
 * 		&lt;/xsd:sequence&gt;
 *
 *		...
 * 	&lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperSession
 */
final class JDeveloperUnknownSession
	extends JDeveloperSession
{
	JDeveloperUnknownSession(JDeveloperSessions parent, int index) {
		super(parent, index);
	}

	@Override
	public SessionType findBestSessionType() {
		// session-name is tested before connection-pools, so a session holding both is taken as a
		// broker; one holding neither is a database session.
		return this.hasChild("session-name")
					? SessionType.BROKER
				: this.hasChild("connection-pools")
					? SessionType.SERVER
				: SessionType.DATABASE;
	}

	/**
	 * We can never implement this method because there will never be an "unknown" session element
	 * in the file header.
	 * 
	 * @see JDeveloperSession#type()
	 */
	@Override
	String type() {
		// Returns null because this form is always replaced by a concrete session type before any
		// element is written.
		return null;
	}

}
