package oracle.ide.panels;

/**
 * Stand-in for the IDE host's exception refusing to leave a page, with the message to show.
 */
public class TraversalException extends Exception {

	public TraversalException(String message) {
		super(message);
	}
}
