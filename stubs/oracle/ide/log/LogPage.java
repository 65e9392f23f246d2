package oracle.ide.log;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the IDE host's log page: messages shown in the log window (and echoed on
 * standard output).
 */
public class LogPage {

	private final JTextArea textArea = new JTextArea();

	LogPage() {
		super();
		this.textArea.setEditable(false);
	}

	JTextArea getTextArea() {
		return this.textArea;
	}

	public void log(String message) {
		System.out.println(message);
		SwingUtilities.invokeLater(() -> this.textArea.append(message + "\n"));
	}
}
