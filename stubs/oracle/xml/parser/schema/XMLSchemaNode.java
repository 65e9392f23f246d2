/*
 * Stand-in for oracle.xml.parser.schema.XMLSchemaNode (the maker's XML parser, not available here):
 * the components of one namespace of a read XML schema; callers read its model groups from its field
 * "groupSet".
 */
package oracle.xml.parser.schema;

import java.util.LinkedHashMap;
import java.util.Map;

public class XMLSchemaNode {

	private final Map<String, XSDNode> groupSet = new LinkedHashMap<String, XSDNode>();

	protected XMLSchemaNode() {
		super();
	}
}
