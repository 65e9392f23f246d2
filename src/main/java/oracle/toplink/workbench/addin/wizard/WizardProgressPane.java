package oracle.toplink.workbench.addin.wizard;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import oracle.toplink.workbench.addin.ui.utility.ProgressMonitorHandler;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This pane displays a progress bar when a {@link oracle.toplink.workbench.utility.command.Command Command} or similar
 * is executed. The progress is set up using {@link #updateProgress(int)} and
 * {@link #updateProgress(String, int)}.
 * <p>
 * This pane does not contributed to the life-cycle of the wizard page.
 */
final class WizardProgressPane extends AbstractSubjectPane<NodeModel> {

	/**
	 * The progression is shown using this bar.
	 */
	private JProgressBar progressBar;

	/**
	 * The label containing a message that this pane is about to do or describes
	 * its current operation.
	 */
	private JLabel progressLabel;

	/**
	 * Stores the sub-task name when the progress is being shown.
	 */
	private String subTask;

	/**
	 * Stores the task name when the progress is being shown.
	 */
	private String taskName;

	/**
	 * Creates a new <code>WizardProgressPane</code>.
	 * 
	 * @param parent The owner of this pane, which manages its life-cycle
	 * @see AbstractSubjectPane#AbstractSubjectPane(AbstractPaneContainer)
	 */
	WizardProgressPane(AbstractPaneContainer<? extends NodeModel> parent) {
		super(parent);
	}
	
	/**
	 * Clears both names and the value, but not the range or the indeterminate state set by
	 * updateProgress(String, int).
	 */
	void clearProgress() {
		this.subTask  = null;
		this.taskName = null;
		this.progressBar.setValue(0);
	}
	
	protected void initializeLayout() {

		// Build the layout constraint object and the label
		GridBagConstraints constraints = new GridBagConstraints();
		// A single space instead of an empty string gives the label a line of height before any
		// task name is set.
		progressLabel = new JLabel(" ");

		// Add label -  top, right, bottom, left
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0.0d;
		constraints.weighty     = 1.0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.FIRST_LINE_START;
		constraints.insets      = new Insets(5, 0, 0, 0);
		add(progressLabel, constraints);

		// Create the progress bar and add it in below the label
		progressBar = new JProgressBar();
		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0d;
		constraints.weighty     = 0.0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(progressBar, constraints);
	}

	/**
	 * Updates the progress bar using this new value that represents the amount
	 * of work completed.
	 * 
	 * @param worked The amount of work completed which is added to the current
	 * value so that it is at a higher number, this number should be based on
	 * the amount of work there is to do
	 * @see #updateProgress(String, int)
	 */
	void updateProgress(int worked) {
		// The value is cumulative: with a maximum of 10, calls with 3 and then 4 leave the bar at
		// 7. JProgressBar keeps the value within its minimum and maximum.
		progressBar.setValue(progressBar.getValue() + worked);
	}
	
	/**
	 * Updates the label displayed next to the progress bar with the given task
	 * name value and resets the progress bar. The label is correctly formatted
	 * so that the sub-task name set through {@link #updateSubTask(String)} is
	 * included. If the given total unit of work is -1, the progress bar's
	 * state changes to indeterminate, otherwise its range is set from zero to
	 * the total unit of work.
	 * 
	 * @param taskName A resource key identifying the text corresponding to the
	 * current progress
	 * @param totalWork The total unit of work
	 * @see #updateProgress(int) 
	 */
	void updateProgress(String taskName, int totalWork) {
		this.taskName = taskName;
		// The stored field keeps the raw key; only the local copy becomes the formatted message
		// that includes the current sub-task.
		taskName = ProgressMonitorHandler.buildMessage(taskName, subTask, resourceRepository());
		this.progressLabel.setText(taskName);
		this.progressBar.setValue(0);

		// -1 is the only value that switches to indeterminate; nothing here switches indeterminate
		// off again for a later determinate task.
		if (totalWork == -1) {
			progressBar.setIndeterminate(true);
		}
		else {
			progressBar.setValue(0);
			progressBar.setMinimum(0);
			progressBar.setMaximum(totalWork);
		}
	}

	private void updateProgressText() {
		String task  = ProgressMonitorHandler.buildMessage(taskName, subTask, resourceRepository());
		progressLabel.setText(task);
	}

	/**
	 * Updates the sub-task texts with the given key, which is meant to provide
	 * more information related to the main task.
	 *
	 * @param subTask A resource key identifying the text corresponding to
	 * the current sub-task
	 */
	void updateSubTask(String subTask) {
		// The sub-task is merged with the stored task name, so the label keeps showing the main
		// task as well.
		this.subTask = subTask;
		updateProgressText();
	}

	/**
	 * Updates the task text with the given key, that gives the precise task
	 * currently being performed by this progress bar.
	 *
	 * @param taskName A resource key identifying the text corresponding to the
	 * current progress
	 */
	void updateTaskName(String taskName) {
		this.taskName = taskName;
		updateProgressText();
	}
}
