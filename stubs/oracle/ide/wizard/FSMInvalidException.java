package oracle.ide.wizard;

/**
 * Stand-in for the IDE host's exception for a wizard state machine that is not well formed.
 */
public class FSMInvalidException extends Exception {

	public FSMInvalidException(String message) {
		super(message);
	}
}
