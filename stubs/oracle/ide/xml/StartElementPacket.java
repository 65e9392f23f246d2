package oracle.ide.xml;

/**
 * Stand-in for the IDE host's start-element packet: the name, namespace and schema location of
 * an XML document's root element.
 */
public class StartElementPacket {

	public String localName;
	public String namespaceURI;
	/** The root's xsi:schemaLocation or xsi:noNamespaceSchemaLocation, or null. */
	public String schemaLocation;

	public StartElementPacket(String localName, String namespaceURI, String schemaLocation) {
		super();
		this.localName = localName;
		this.namespaceURI = namespaceURI;
		this.schemaLocation = schemaLocation;
	}
}
