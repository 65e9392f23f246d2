package oracle.toplink.workbench.addin.mappingcreation;

/**
 * This exception is use when a MappingCreator cannot generate a descriptor due
 * to a table that does not exist or has an invalid name.
 *
 */
public class NoSuchTableException extends DescriptorGenerationException {

	/**
	 * Create a new NoSuchTableException
	 */
	public NoSuchTableException() {
		// Subtype of DescriptorGenerationException, so handlers for descriptor generation failures
		// also receive missing or invalidly named tables.
		super();
	}

	/**
	 * Create a new NoSuchTableException with a specified message
	 * @param message exception specific message
	 */
	public NoSuchTableException(String message) {
		super(message);
	}

	/**
	 * Create a new NoSuchTableException with a specified message and a wrapped
	 * exception.
	 * @param message exception specific message
	 * @param cause wrapped exception
	 */
	public NoSuchTableException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Create a new NoSuchTableException with a wrapped exception
	 * @param cause wrapped exception
	 */
	public NoSuchTableException(Throwable cause) {
		super(cause);
	}
}
