package oracle.ide.help;

/**
 * Stand-in for the IDE host's help info: a help topic id.
 */
public class HelpInfo {

	private final String topicId;

	public HelpInfo(String topicId) {
		super();
		this.topicId = topicId;
	}

	public String getTopicId() {
		return this.topicId;
	}
}
