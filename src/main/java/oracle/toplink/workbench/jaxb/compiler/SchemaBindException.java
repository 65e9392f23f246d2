/*
 * Wraps a cause as a generation exception, which sets ERROR severity.
 */
package oracle.toplink.workbench.jaxb.compiler;

public final class SchemaBindException extends TopLinkJAXBGenerationException {
	/**
	 * Creates a new SchemaBindException
	 */
	public SchemaBindException(Exception original) {
		super(original);
	}
}
