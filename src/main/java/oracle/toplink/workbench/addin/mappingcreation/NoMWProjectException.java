package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Extends Exception directly, not MappingCreationException, so handlers for creation failures do
 * not catch it; it must be caught or declared on its own.
 */
public class NoMWProjectException extends Exception {

	/**
	 * Create a new NoMWProjectException.
	 */
	public NoMWProjectException() {
		super();
	}

	/**
	 * Create a new NoMWProjectException with a specific message.
	 * @param message exception specific message
	 */
	public NoMWProjectException(String message) {
		super(message);
	}

	/**
	 * Create a NoMWProjectException with a message and an additional wrapped
	 * exception as the cause.
	 * @param message exception specific message
	 * @param cause wrapped exception.
	 */
	public NoMWProjectException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs a NoMWProjectException with the specified cause.
	 *
	 * @param cause The cause
	 */
	public NoMWProjectException(Throwable cause) {
		super(cause);
	}
}
