/*
 * Stand-in for oracle.xml.parser.schema.XSDElement (the maker's XML parser, not available here): an
 * element declaration of a read XML schema; callers read the namespace of the element it substitutes
 * for from its field "equivRefNamespace".
 */
package oracle.xml.parser.schema;

public class XSDElement extends XSDNode {

	private String equivRefNamespace;

	protected XSDElement() {
		super();
	}
}
