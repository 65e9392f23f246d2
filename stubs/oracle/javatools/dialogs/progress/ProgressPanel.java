// Stand-in for the IDE host's ProgressPanel (see the type's comment).
package oracle.javatools.dialogs.progress;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

// Stand-in for the IDE host's progress panel: the message of a running task over its progress bar.
public class ProgressPanel extends JPanel {
	private final JLabel message = new JLabel(" ");
	final JProgressBar bar;

	ProgressPanel(JProgressBar bar) {
		super(new BorderLayout(0, 6));
		this.bar = bar;
		add(this.message, BorderLayout.NORTH);
		add(bar, BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public void setMessage(String message) {
		this.message.setText(message == null || message.isEmpty() ? " " : message);
	}
}
