/*
 * Stand-in for oracle.xml.parser.schema.XSDException (the maker's XML parser, not available here):
 * an XML schema that cannot be read; the parser's exception is the cause.
 */
package oracle.xml.parser.schema;

public class XSDException extends Exception {

	private static final long serialVersionUID = 1L;

	public XSDException(String message, Throwable cause) {
		super(message, cause);
	}
}
