// Stand-in for the IDE host's AbstractProgressMonitor (see the type's comment).
package oracle.javatools.dialogs.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

import oracle.bali.ewt.dialog.JEWTDialog;

/**
 * Part of the stand-in for the IDE host's progress monitors: a dialog (made by start, closed by
 * finish; the host's dialog, not modal) showing the task's message and progress bar, with a
 * Cancel button (its first custom button) when cancellable.
 */
abstract class AbstractProgressMonitor {
	private final Window owner;
	private final String title;
	private final ProgressPanel panel;
	private boolean barVisible = true;
	private boolean cancellable;
	private boolean detailVisible = true;
	private JEWTDialog dialog;

	AbstractProgressMonitor(Window owner, String title, JProgressBar bar) {
		this.owner = owner;
		this.title = title;
		this.panel = new ProgressPanel(bar);
		this.panel.setMessage(title);
	}

	public void setBarVisible(boolean visible) {
		this.barVisible = visible;
	}

	public void setCancellable(boolean cancellable) {
		this.cancellable = cancellable;
	}

	public void setDetailVisible(boolean visible) {
		this.detailVisible = visible;
	}

	public ProgressPanel getPanel() {
		return this.panel;
	}

	/** The dialog of the running task (null before start and after finish). */
	public Component getComponent() {
		return this.dialog;
	}

	public void start() {
		this.panel.bar.setVisible(this.barVisible);
		this.dialog = new JEWTDialog(this.owner, this.title);
		this.dialog.setModalityType(Dialog.ModalityType.MODELESS);
		this.dialog.getContentPane().add(this.panel, BorderLayout.CENTER);
		if (this.cancellable) this.dialog.addCustomButton(UIManager.getString("OptionPane.cancelButtonText"));
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(this.owner);
		if (this.detailVisible || this.barVisible) this.dialog.setVisible(true);
	}

	public void finish() {
		if (this.dialog != null) {
			this.dialog.dispose();
			this.dialog = null;
		}
	}
}
