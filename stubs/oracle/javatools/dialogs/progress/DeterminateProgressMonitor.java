// Stand-in for the IDE host's DeterminateProgressMonitor (see the type's comment).
package oracle.javatools.dialogs.progress;

import java.awt.Window;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

// Stand-in for the IDE host's DeterminateProgressMonitor: a progress dialog whose bar counts the
// work done from a minimum to a maximum.
public class DeterminateProgressMonitor extends AbstractProgressMonitor {
	private final JProgressBar bar;

	public DeterminateProgressMonitor(Window owner, String title, int minimum, int maximum) {
		this(owner, title, new JProgressBar(minimum, maximum));
	}

	private DeterminateProgressMonitor(Window owner, String title, JProgressBar bar) {
		super(owner, title, bar);
		this.bar = bar;
	}

	public void incProgress(final int amount) {
		SwingUtilities.invokeLater(() -> this.bar.setValue(this.bar.getValue() + amount));
	}
}
