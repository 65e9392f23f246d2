package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Exception used to indicate that a MappingCreationStateObject did not
 * specify a database connection name.
 *
 */
public class NoDatabaseSpecifiedException extends MappingCreationException {

	/**
	 * Create a new NoDatabaseSpecifiedException.
	 */
	public NoDatabaseSpecifiedException() {
		// Thrown as a MappingCreationException, so generic catch blocks for creation failures also
		// see it.
		super();
	}

	/**
	 * Create a new NoDatabaseSpecifiedException
	 * @param message Exception specific message
	 */
	public NoDatabaseSpecifiedException(String message) {
		super(message);
	}

	/**
	 * Create a new NoDatabaseSpecifiedException with a specific message and a wrapped
	 * exception as a cause for this exception.
	 * @param message Exception specific message
	 * @param cause wrapped exception
	 */
	public NoDatabaseSpecifiedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Create a new NoDatabaseSpecifiedException with a wrapped exception
	 * as the cause.
	 * @param cause wrapped exception
	 */
	public NoDatabaseSpecifiedException(Throwable cause) {
		super(cause);
	}
}
