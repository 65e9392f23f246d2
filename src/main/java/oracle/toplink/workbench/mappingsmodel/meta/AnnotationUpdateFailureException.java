package oracle.toplink.workbench.mappingsmodel.meta;

/**
 * Thrown when the annotations of a class, attribute or method cannot be written
 * back to the user's source (e.g. the source is missing or read-only).
 */
public class AnnotationUpdateFailureException extends Exception {

	/**
	 * Fixed so that serialized instances stay compatible while the class's fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public AnnotationUpdateFailureException(String message) {
		super(message);
	}

	/**
	 * MWClass passes the class name as the message and the failed class lookup as the cause.
	 */
	public AnnotationUpdateFailureException(String message, Throwable cause) {
		super(message, cause);
	}

}
