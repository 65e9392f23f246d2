package oracle.toplink.workbench.addin.mappings.spi.sessions;

/**
 * JDeveloper form of a &quot;write&quot; connection pool
 * (i.e. settings).
 * <pre>
 * &lt;xsd:complexType name="connection-pools-type"&gt;
 * 		&lt;xsd:element name="write-connection-pool" type="oc:write-connection-pool" minOccurs="0"/&gt;
 * 		...
 *
 * 	&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:complexType name="write-connection-pool"&gt;
 * 		&lt;xsd:complexContent&gt;
 * 			&lt;xsd:extension base="oc:connection-pool"/&gt;
 * 		&lt;/xsd:complexContent&gt;
 * 	&lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperConnectionPools
 */
final class JDeveloperWriteConnectionPool
	extends JDeveloperConnectionPool
{
	/**
	 * Element name for the single write pool within the connection-pools element.
	 */
	static final String WRITE_CONNECTION_POOL = "write-connection-pool";

	/**
	 * Creates a new <code>JDeveloperWriteConnectionPool</code>.
	 */
	JDeveloperWriteConnectionPool(JDeveloperConnectionPools parent) {
		super(parent);
	}

	/**
	 * @see JDeveloperConnectionPool#getElementName()
	 */
	@Override
	protected String getElementName() {
		// The element name is fixed per subclass, so each pool kind maps to exactly one element.
		return WRITE_CONNECTION_POOL;
	}

}
