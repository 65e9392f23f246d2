package oracle.toplink.workbench.utility;

/**
 * Receives the messages of a job (a migration, a generation) for display to
 * the user.
 */
public interface Logger {

	/**
	 * Logs the message identified by the given key, formatted with the given
	 * arguments.
	 *
	 * @param messageKey The key (or text) of the message
	 * @param arguments The arguments that complete the message
	 */
	void log(String messageKey, Object... arguments);
}
