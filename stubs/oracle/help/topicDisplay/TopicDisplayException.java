package oracle.help.topicDisplay;

/**
 * Stand-in for the help system's exception for a topic that cannot be shown.
 */
public class TopicDisplayException extends Exception {

	public TopicDisplayException(String topicId) {
		super(topicId);
	}
}
