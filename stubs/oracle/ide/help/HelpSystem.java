package oracle.ide.help;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.ide.Ide;

/**
 * Stand-in for the IDE host's help system. The host's help books aren't here: a topic shown is
 * logged and, with a user interface, named in a plain help window.
 */
public class HelpSystem {

	private static final HelpSystem instance = new HelpSystem();

	private JFrame window;
	private JLabel topic;

	private HelpSystem() {
		super();
	}

	public static HelpSystem getHelpSystem() {
		return instance;
	}

	public void showHelp(HelpInfo helpInfo) {
		Logger.getLogger("oracle.ide.help").info("Help topic: " + helpInfo.getTopicId());
		if (Ide.getMainWindow() != null) {
			SwingUtilities.invokeLater(() -> showWindow(helpInfo.getTopicId()));
		}
	}

	/**
	 * Shows the help window naming the topic; it stays usable while a modal dialog is open.
	 */
	private void showWindow(String topicId) {
		if (this.window == null) {
			this.window = new JFrame("Help");
			this.window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
			this.window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			this.topic = new JLabel();
			this.topic.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
			this.window.getContentPane().add(this.topic, BorderLayout.CENTER);
			this.window.setSize(420, 140);
			this.window.setLocationRelativeTo(Ide.getMainWindow());
		}
		this.topic.setText("Help topic: " + topicId);
		this.window.setVisible(true);
		this.window.toFront();
	}
}
