// Stand-in for the IDE host's IndeterminateProgressMonitor (see the type's comment).
package oracle.javatools.dialogs.progress;

import java.awt.Window;

import javax.swing.JProgressBar;

// Stand-in for the IDE host's IndeterminateProgressMonitor: a progress dialog whose bar only
// shows that work goes on.
public class IndeterminateProgressMonitor extends AbstractProgressMonitor {
	public IndeterminateProgressMonitor(Window owner, String title) {
		super(owner, title, indeterminate());
	}

	private static JProgressBar indeterminate() {
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		return bar;
	}
}
