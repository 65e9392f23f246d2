package oracle.ide.db.transfer;

/**
 * Stand-in for the IDE host's exception for a database transfer that failed.
 */
public class TransferFailedException extends Exception {

	public TransferFailedException(String message) {
		super(message);
	}

	public TransferFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
