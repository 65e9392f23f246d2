package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Superclass for exceptions related to MappingCreators.
 *
 */
public class MappingCreationException extends Exception {

	/**
	 * Create a new MappingCreationException.
	 */
	public MappingCreationException() {
		// All constructors defer to Exception unchanged, so message and cause behave exactly as in
		// the standard library; subclasses below rely on this to keep one catch point for
		// unrecoverable creation failures.
		super();
	}

	/**
	 * Create a new MappingCreationException.
	 * @param message Exception specific message.
	 */
	public MappingCreationException(String message) {
		super(message);
	}
	
	/**
	 *  Create a new MappingCreationException
	 * @param cause wrapped exception
	 */
	public MappingCreationException(Throwable cause) {
		super(cause);
	}

	/**
	 * Create a new MappingCreationException
	 * @param message exception specific message
	 * @param cause wrapped exception
	 */
	public MappingCreationException(String message, Throwable cause) {
		super(message, cause);
	}

}
