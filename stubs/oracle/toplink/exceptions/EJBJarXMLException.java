/*
 * Stand-in for oracle.toplink.exceptions.EJBJarXMLException (the persistence runtime, not available
 * here): a served EclipseLink exception (org.eclipse.persistence.exceptions.EclipseLinkException) for
 * an ejb-jar.xml that cannot be read; the parser's exception is kept as the internal exception.
 */
package oracle.toplink.exceptions;

import org.eclipse.persistence.exceptions.EclipseLinkException;
import org.eclipse.persistence.exceptions.i18n.ExceptionMessageGenerator;

public class EJBJarXMLException extends EclipseLinkException {

	private static final long serialVersionUID = 1L;

	/** the document is not well formed or not valid against its grammar */
	public static final int INVALID_DOCUMENT = 72000;

	/** the document does not declare the grammar it was to be validated against */
	public static final int GRAMMAR_NOT_DECLARED = 72001;

	public EJBJarXMLException(String message) {
		super(message);
	}

	public static EJBJarXMLException build(int errorCode, Throwable cause, Object... arguments) {
		EJBJarXMLException exception = new EJBJarXMLException(ExceptionMessageGenerator.buildMessage(EJBJarXMLException.class, errorCode, arguments));
		exception.setErrorCode(errorCode);
		exception.setInternalException(cause);
		return exception;
	}
}
