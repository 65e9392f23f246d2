package oracle.ide.help;

import java.util.logging.Logger;

/**
 * Stand-in for the IDE host's help system. The host's help books aren't here: a topic shown is
 * recorded and logged.
 */
public class HelpSystem {

	private static final HelpSystem instance = new HelpSystem();

	private String lastTopicId;

	private HelpSystem() {
		super();
	}

	public static HelpSystem getHelpSystem() {
		return instance;
	}

	public void showHelp(HelpInfo helpInfo) {
		this.lastTopicId = helpInfo.getTopicId();
		Logger.getLogger("oracle.ide.help").info("Help topic: " + this.lastTopicId);
	}

	public String getLastTopicId() {
		return this.lastTopicId;
	}
}
