package oracle.toplink.workbench.mappingsmodel.schema;

import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.utility.ClassTools;
import oracle.xml.parser.schema.XMLSchemaNode;
import oracle.xml.parser.schema.XSDAttribute;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDElement;
import oracle.xml.parser.schema.XSDNode;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * This is a simple place to store methods that access
 * variables that are not public in the XDK.
 * This keeps our "hacky" code in a single place.
 */
final class XDKTools {

	/**
	 * This gives us access to the information stored
	 * in the "dummy" schema document.
	 */
	static XMLElement schemaElement(XSDBuilder schemaBuilder) {
		// read the DOM parser used by the XSD Builder from its non-public field
		DOMParser domParser = (DOMParser) ClassTools.getFieldValue(schemaBuilder, "domParser");

		// the DOM parser gives us the "dummy" XML schema document
		XMLDocument schemaDoc = domParser.getDocument();

		// the "dummy" XML schema document gives us its "root" element
		return (XMLElement) schemaDoc.getDocumentElement();
	}

	/**
	 * Return the model groups held by the specified schema node.
	 */
	static XSDNode[] getSchemaNodeGroupSet(XMLSchemaNode schemaNode) {
		// use the XDK's non-public field to get the set of model groups
		Map groupSet = (Map) ClassTools.getFieldValue(schemaNode, "groupSet");
		// The array is sized from the map before copying, so an empty group set yields an empty
		// array, never null.
		XSDNode[] group = new XSDNode[groupSet.size()];
		int i = 0;
		// Order follows the map's value iteration, so callers must not rely on any particular
		// ordering of the groups.
		for (Iterator e = groupSet.values().iterator(); e.hasNext(); ) {
			group[i++] = (XSDNode) e.next();
		}
		return group;
	}

	/**
	 * The XDK has no API telling whether an attribute is prohibited;
	 * a prohibited attribute has a "maxOccurs" of 0.
	 */
	static boolean attributeNodeIsProhibited(XSDAttribute attributeNode) {
		// use the XDK's non-public field to detect whether the attribute is prohibited or not
		return ((Integer) ClassTools.getFieldValue(attributeNode, "maxOccurs")).intValue() == 0;
	}

	/**
	 * Return the namespace of the element referenced by the
	 * element's equivalence class reference.
	 */
	static String getElementNodeEquivClassRefNamespace(XSDElement elementNode) {
		// use the XDK's non-public field to obtain the namespace
		return (String) ClassTools.getFieldValue(elementNode, "equivRefNamespace");
	}


}
