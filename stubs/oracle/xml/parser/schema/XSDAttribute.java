/*
 * Stand-in for oracle.xml.parser.schema.XSDAttribute (the maker's XML parser, not available here): an
 * attribute declaration of a read XML schema; callers read from its field "maxOccurs" whether it is
 * prohibited (0).
 */
package oracle.xml.parser.schema;

public class XSDAttribute extends XSDNode {

	private Integer maxOccurs = Integer.valueOf(1);

	protected XSDAttribute() {
		super();
	}
}
