package oracle.ide.db.transfer;

/**
 * Stand-in for the IDE host's exception for a database transfer the user cancelled.
 */
public class TransferCancelledException extends Exception {

	public TransferCancelledException(String message) {
		super(message);
	}
}
