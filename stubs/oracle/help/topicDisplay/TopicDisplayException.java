package oracle.help.topicDisplay;

/**
 * Stand-in for the help system's exception for a topic that cannot be shown; unchecked, so it
 * reaches the callers of a help manager that lets it through.
 */
public class TopicDisplayException extends RuntimeException {

	public TopicDisplayException(String topicId) {
		super(topicId);
	}
}
