/*
 * Stand-in for oracle.xml.parser.schema.XSDNode (the maker's XML parser, not available here): a
 * component of a read XML schema; callers only name the type.
 */
package oracle.xml.parser.schema;

public class XSDNode {

	protected XSDNode() {
		super();
	}
}
