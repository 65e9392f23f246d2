package oracle.toplink.workbench.utility;

/**
 * Thrown when the user cancels a long-running operation, for instance through
 * a progress monitor; callers catch it to report a cancelled status.
 */
public class CancelException extends RuntimeException {

	/**
	 * Fixed so the serialized form of this exception stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new <code>CancelException</code>.
	 */
	public CancelException() {
		// Unchecked, so it can pass through methods that do not declare it up to the code that
		// reports the cancel.
		super();
	}
}
