package oracle.bali.xml.dom.util;

import javax.xml.XMLConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the XML editor's DOM helpers.
 */
public final class DomUtils
{
	private DomUtils()
	{
	}

	public static boolean isElement(Node node)
	{
		return node != null && node.getNodeType() == Node.ELEMENT_NODE;
	}

	public static boolean isAttribute(Node node)
	{
		return node != null && node.getNodeType() == Node.ATTRIBUTE_NODE;
	}

	public static boolean isText(Node node)
	{
		return node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE);
	}

	/**
	 * Declares a namespace prefix on the element (xmlns:prefix="uri").
	 */
	public static void addXmlns(Element element, String prefix, String namespaceURI)
	{
		String name = (prefix == null || prefix.length() == 0) ? XMLConstants.XMLNS_ATTRIBUTE : XMLConstants.XMLNS_ATTRIBUTE + ':' + prefix;
		element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, namespaceURI);
	}
}
