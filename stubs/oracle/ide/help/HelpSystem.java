package oracle.ide.help;

import java.util.logging.Logger;

/**
 * Stand-in for the IDE host's help system. The host's help books aren't here: a topic shown is
 * logged.
 */
public class HelpSystem {

	private static final HelpSystem instance = new HelpSystem();

	private HelpSystem() {
		super();
	}

	public static HelpSystem getHelpSystem() {
		return instance;
	}

	public void showHelp(HelpInfo helpInfo) {
		Logger.getLogger("oracle.ide.help").info("Help topic: " + helpInfo.getTopicId());
	}

}
