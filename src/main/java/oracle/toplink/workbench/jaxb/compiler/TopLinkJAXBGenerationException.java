/*
 * Checked exception for failures during JAXB generation that carries a Severity. Wrapping an
 * exception alone gives ERROR, a caller can choose another severity, and the no-argument form
 * leaves it null.
 */
package oracle.toplink.workbench.jaxb.compiler;

import oracle.toplink.workbench.utility.progress.Severity;

public class TopLinkJAXBGenerationException extends Exception {
	private Severity severity;

	/**
	 * Creates a new TopLinkJAXBGenerationException
	 */
	public TopLinkJAXBGenerationException() {
		super();
	}

	/**
	 * Creates a new TopLinkJAXBGenerationException
	 */
	public TopLinkJAXBGenerationException(Exception original) {
		super(original);

		this.severity = Severity.ERROR;
	}

	/**
	 * Creates a new TopLinkJAXBGenerationException
	 */
	public TopLinkJAXBGenerationException(Severity severity, Exception original) {
		super(original);

		this.severity = severity;
	}

	public Severity getSeverity() {
		return this.severity;
	}
}
