package oracle.toplink.workbench.utility;

import oracle.toplink.workbench.utility.progress.Status;

/**
 * Handles the error status of an operation, usually by showing it to the user.
 */
public interface ExceptionHandler {

	/**
	 * Handles the given status, which describes the problem that happened.
	 *
	 * @param status The status holding the error
	 */
	void handleException(Status status);
}
