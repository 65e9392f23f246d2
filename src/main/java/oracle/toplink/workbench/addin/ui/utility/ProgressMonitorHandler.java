/*
 * Shows a progress dialog for a Command by listening to the progress events it fires. The
 * constructor registers a listener. The first starting event picks an indeterminate or determinate
 * dialog holder from totalWork, and later events pass task names, sub-task text and progress to
 * that holder. Message keys are looked up in a resource repository extended with
 * UtilityResourceBundle, and a key the repository lacks is shown as is. The dialog's cancel button
 * shows a cancelled message, then calls command.cancel().
 */
package oracle.toplink.workbench.addin.ui.utility;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.javatools.dialogs.progress.DeterminateProgressMonitor;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.MissingStringException;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandProgressListener;
import oracle.toplink.workbench.utility.string.StringTools;

@SuppressWarnings("restriction")
public final class ProgressMonitorHandler
{

    /**
     * Receives cancel() when the dialog's cancel button is pressed.
     */
    private Command command;


    /**
     * Stays null until the first starting event; every later event goes to the holder built then.
     */
    private ProgressMonitorDialogHolder monitorDialogHolder;


    // The current window will be used as the parent window for the dialog
    private WorkbenchContext workbenchContext;

    public ProgressMonitorHandler(Command command, WorkbenchContext workbenchContext) {
        super();
        initialize(command, workbenchContext);
    }

    /**
     * A key that the repository lacks is shown as is: a missing "SAVE_KEY" is displayed as
     * "SAVE_KEY".
     */
    private static String buildLocalizedMessage(String messageKey, ResourceRepository resourceRepository) {
        try {
            return resourceRepository.getString(messageKey);
        } catch (MissingStringException e) {
            return messageKey;
        }
    }

    /**
     * A key that StringTools reports as empty is returned unchanged, without any lookup.
     */
    public static String buildMessage(String messageKey, ResourceRepository resourceRepository) {
        if (!StringTools.stringIsEmpty(messageKey)) {
            messageKey = buildLocalizedMessage(messageKey, resourceRepository);
        }
        return messageKey;
    }

    /**
     * Joins already-localized text: "Saving" and "Descriptors" become "Saving - Descriptors"; an
     * empty sub-task leaves the task name alone.
     */
    private static String buildMessage(String taskName, String subTask) {
        if (!StringTools.stringIsEmpty(subTask)) {
            StringBuilder sb = new StringBuilder();
            sb.append(taskName);
            sb.append(" - ");
            sb.append(subTask);
            taskName = sb.toString();
        }
        return taskName;
    }

    /**
     * Localizes the task name and each line of the sub-task, then joins them as in the
     * two-argument form.
     */
    public static String buildMessage(String taskName, String subTask, ResourceRepository resourceRepository) {
        if (! StringTools.stringIsEmpty(taskName)) {
            taskName = buildLocalizedMessage(taskName, resourceRepository);
        }
        if (!StringTools.stringIsEmpty(subTask)) {
            subTask = buildSubTask(subTask, resourceRepository);
        }
        return buildMessage(taskName, subTask);
    }

    /**
     * Splits the sub-task on newlines, localizes each part and joins the parts with " - ", so
     * "KEY_A\nKEY_B" becomes "<text A> - <text B>"; StringTokenizer skips empty tokens, so blank
     * lines add no empty parts.
     */
    private static String buildSubTask(String subTask, ResourceRepository resourceRepository) {
        StringBuilder sb = new StringBuilder();
        StringTokenizer tokenizer = new StringTokenizer(subTask, "\n");
        while (tokenizer.hasMoreTokens()) {
            // The separator goes only between parts, never before the first.
            if (sb.length() > 0) {
                sb.append(" - ");
            }
            String task = tokenizer.nextToken();
            task = buildLocalizedMessage(task, resourceRepository);
            sb.append(task);
        }
        return sb.toString();
    }

    private ApplicationContext applicationContext() {
        return workbenchContext.getApplicationContext();
    }

    private CommandProgressListener buildCommandProgressListener() {
        return new CommandProgressListener() {

            public void done(Command command) {
                // The listener removes itself before the final event is passed on, so nothing from
                // this command reaches the handler after done.
                command.removeCommandProgressListener(this);
                ProgressMonitorHandler.this.done(command);
            }

            public void progressUpdated(Command command, int worked) {
                ProgressMonitorHandler.this.progressUpdated(command, worked);
            }

            public void starting(Command command, String taskName, int totalWork) {
                ProgressMonitorHandler.this.starting(command, taskName, totalWork);
            }

            public void subTaskChanged(Command command, String subTask) {
                ProgressMonitorHandler.this.subTaskChanged(command, subTask);
            }

            public void taskNameChanged(Command command, String taskName) {
                ProgressMonitorHandler.this.taskNameChanged(command, taskName);
            }
        };
    }

    private DeterminateProgressMonitorDialogHolder buildDeterminateProgressHolder(String taskName, int totalWork) {
        return new DeterminateProgressMonitorDialogHolder(
            buildDeterminateProgressMonitor(taskName, totalWork)
        );
    }

    /**
     * The bar's range is 0 to totalWork.
     */
    private DeterminateProgressMonitor buildDeterminateProgressMonitor(String taskName, int totalWork) {
        return new DeterminateProgressMonitor(
            currentWindow(),
            taskName,
            0,
            totalWork);
    }

    private IndeterminateProgressMonitor buildIndeterminateProgressMonitor(String taskName) {
        return new IndeterminateProgressMonitor(currentWindow(), taskName);
    }

    private IndeterminateProgressMonitorDialogHolder buildIndetermineProgressHolder(String taskName, boolean cancelable) {
        return new IndeterminateProgressMonitorDialogHolder(
            buildIndeterminateProgressMonitor(taskName),
            cancelable);
    }

    // -1 means indeterminate work, -2 means indeterminate work that can be cancelled
    private ProgressMonitorDialogHolder buildMonitorDialogHolder(int totalWork, String taskName) {
        // Any value other than -1 or -2, including 0, gives a determinate monitor.
        switch (totalWork) {
            case -1 :
                return buildIndetermineProgressHolder(taskName, false);
            case -2 :
                return buildIndetermineProgressHolder(taskName, true);
            default :
                return buildDeterminateProgressHolder(taskName, totalWork);
        }
    }

    private Window currentWindow() {
        return workbenchContext.getCurrentWindow();
    }

    private void done(Command command) {
        monitorDialogHolder.done();
    }

    private void initialize(Command command, WorkbenchContext workbenchContext) {
        Assert.isNotNull(command, "The Command cannot be null");
        Assert.isNotNull(workbenchContext, "The WorkbenchContext cannot be null");
        this.command = command;
        // Expand the resource repository, so the UI can get the strings
        this.workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(UtilityResourceBundle.class);
        // Registered while the handler is built, so it sees only the events the command fires
        // afterwards.
        this.command.addCommandProgressListener(buildCommandProgressListener());
    }

    private void progressUpdated(Command command, int worked) {
        monitorDialogHolder.setProgress(worked);
    }

    private ResourceRepository resourceRepository() {
        return applicationContext().getResourceRepository();
    }

    /**
     * The dialog only ever grows: at width 300 with preferred width 350 it is packed, while a
     * preferred width of 250 leaves it at 300.
     */
    private void revalidateProgressDialog(Dialog dialog) {
        Dimension size = dialog.getSize();
        Dimension newSize = dialog.getPreferredSize();
        if (newSize.width > size.width) {
            dialog.pack();
        }
    }

    private void starting(Command command, String taskName, int totalWork) {

        // Only a single progress dialog is supported
        if (monitorDialogHolder != null) {
            return;
        }

        // The command's name, localized, is passed as the monitor's text; the starting task name
        // is set separately just after.
        String title = buildMessage(command.getName(), resourceRepository());
        monitorDialogHolder = buildMonitorDialogHolder(totalWork, title);
        monitorDialogHolder.setTaskName(buildMessage(taskName, resourceRepository()));
        monitorDialogHolder.start();
    }

    private void subTaskChanged(Command command, String subTask) {
        if (!StringTools.stringIsEmpty(subTask)) {
            // Multi-line sub-tasks are localized line by line before the holder prefixes them with
            // the current task name.
            subTask = buildSubTask(subTask, resourceRepository());
        }
        monitorDialogHolder.subTask(subTask);
    }

    private void taskNameChanged(Command command, String taskName) {
        if (!StringTools.stringIsEmpty(taskName)) {
            try {
                // A missing key keeps the raw text; unlike sub-tasks, a task name is not split on
                // newlines.
                taskName = resourceRepository().getString(taskName);
            } catch (MissingStringException e) {}
        }
        monitorDialogHolder.setTaskName(taskName);
    }

    /**
     * The two dialog types behind this contract differ in whether progress is counted and whether
     * cancelling is optional.
     */
    private interface ProgressMonitorDialogHolder {

        public void done();

        public void setProgress(int worked);

        public void setTaskName(String taskName);

        public void start();

        public void subTask(String subTask);
    }

    /**
     * Drives a dialog with a counted progress bar, and always offers cancelling.
     */
    private class DeterminateProgressMonitorDialogHolder implements ProgressMonitorDialogHolder
    {

        /**
         * Set by done and checked by queued UI updates, so they leave the dialog alone once it is
         * finished.
         */
        private boolean disposed;


        private final DeterminateProgressMonitor monitor;


        /**
         * Kept so that subTask can show the sub-task after the current task name.
         */
        private String taskName;


        DeterminateProgressMonitorDialogHolder(DeterminateProgressMonitor monitor) {
            this.monitor = monitor;
            this.monitor.setBarVisible(true);
            this.monitor.setCancellable(true);
            this.monitor.setDetailVisible(true);
        }

        private void attachCancelListener(JEWTDialog dialog) {
            // The first custom button is the cancel button
            JButton button = (JButton) dialog.getCustomButton(0);
            button.addActionListener(buildCancelActionListener());
        }

        private ActionListener buildCancelActionListener() {
            return new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelCommand();
                }
            };
        }

        private void cancelCommand() {
            // The cancelled message is shown on the UI thread before the command is told to
            // cancel.
            UITools.syncExec(new Runnable() {
                public void run() {
                    String message = resourceRepository().getString("PROGRESS_MONITOR_HANDLER_COMMAND_CANCELLED_MESSAGE");
                    monitor.getPanel().setMessage(message);
                }
            });
            command.cancel();
        }

        public void done() {
            disposed = true;
            UITools.syncExec(new Runnable() {
                public void run() {
                    monitor.finish();
                }
            });
        }

        public void setProgress(int worked) {
            monitor.incProgress(worked);
        }

        public void setTaskName(String taskName) {
            // Stored before the UI update so a later subTask uses the new name as its prefix.
            this.taskName = taskName;
            UITools.syncExec(new Runnable() {
                public void run() {
                    monitor.getPanel().setMessage(taskName);
                }
            });
        }

        public void start() {
            monitor.start();
            // The dialog is adjusted after start, once its component exists.
            updateDialog();
        }

        public void subTask(String subTask) {
            final String actualTaskName = buildMessage(taskName, subTask);
            UITools.syncExec(new Runnable() {
                public void run() {
                    if (!disposed) {
                        if (monitor.getPanel() != null) {
                            monitor.getPanel().setMessage(actualTaskName);
                            // Cast because revalidateProgressDialog works on an AWT Dialog.
                            Dialog dialog = (Dialog) monitor.getComponent();
                            revalidateProgressDialog(dialog);
                        }
                    }
                }
            });
        }

        private void updateDialog() {
            // Queued without waiting; by the time it runs the command may be done, so disposed and
            // a null component are checked first.
            UITools.asyncExec(new Runnable() {
                public void run() {
                    if (!disposed) {
                        if (monitor.getComponent() != null) {
                            updateDialogImp();
                        }
                    }
                }
            });
        }

        private void updateDialogImp() {
            JEWTDialog dialog = (JEWTDialog) monitor.getComponent();
            // Sets the window title from the PROGRESS_MONITOR_HANDLER_TITLE resource and fixes the
            // dialog's size.
            dialog.setTitle(resourceRepository().getString("PROGRESS_MONITOR_HANDLER_TITLE"));
            dialog.setResizable(false);

            attachCancelListener(dialog);
        }
    }

    /**
     * Drives a dialog without a counted bar, used when totalWork is -1 or -2; a cancel button is
     * attached only when cancelable is true.
     */
    private class IndeterminateProgressMonitorDialogHolder implements ProgressMonitorDialogHolder
    {

        /**
         * True for -2; decides both setCancellable and whether a cancel listener is attached.
         */
        private boolean cancelable;


        private boolean disposed;


        private final IndeterminateProgressMonitor monitor;


        private String taskName;


        IndeterminateProgressMonitorDialogHolder(IndeterminateProgressMonitor monitor, boolean cancelable) {

            this.monitor = monitor;
            this.monitor.setBarVisible(true);
            this.monitor.setCancellable(cancelable);
            this.monitor.setDetailVisible(true);
            this.cancelable = cancelable;
        }

        private void attachCancelListener(JEWTDialog dialog) {
            // With no cancel option there is no cancel button to hook, so nothing is attached.
            if (cancelable) {
                // The first custom button is the cancel button
                JButton button = (JButton) dialog.getCustomButton(0);
                button.addActionListener(buildCancelActionListener());
            }
        }

        private ActionListener buildCancelActionListener() {
            return new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelCommand();
                }
            };
        }

        private void cancelCommand() {
            UITools.syncExec(new Runnable() {
                public void run() {
                    String message = resourceRepository().getString("PROGRESS_MONITOR_HANDLER_COMMAND_CANCELLED_MESSAGE");
                    monitor.getPanel().setMessage(message);
                }
            });
            command.cancel();
        }

        public void done() {
            disposed = true;
            UITools.syncExec(new Runnable() {
                public void run() {
                    monitor.finish();
                }
            });
        }

        public void setProgress(int worked) {
            // No op for an indeterminate progress monitor
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
            // This holder queues the message with asyncExec and does not wait, unlike the
            // determinate holder.
            UITools.asyncExec(new Runnable() {
                public void run() {
                    monitor.getPanel().setMessage(taskName);
                }
            });
        }

        public void start() {
            monitor.start();
            updateDialog();
        }

        public void subTask(String subTask) {
            final String actualTaskName = buildMessage(taskName, subTask);
            UITools.syncExec(new Runnable() {
                public void run() {
                    if (!disposed) {
                        if (monitor.getPanel() != null) {
                            monitor.getPanel().setMessage(actualTaskName);
                            Dialog dialog = (Dialog) monitor.getComponent();
                            revalidateProgressDialog(dialog);
                        }
                    }
                }
            });
        }

        private void updateDialog() {
            UITools.asyncExec(new Runnable() {
                public void run() {
                    if (!disposed) {
                        if (monitor.getComponent() != null) {
                            updateDialogImp();
                        }
                    }
                }
            });
        }

        private void updateDialogImp() {
            JEWTDialog dialog = (JEWTDialog) monitor.getComponent();
            dialog.setTitle(resourceRepository().getString("PROGRESS_MONITOR_HANDLER_TITLE"));
            dialog.setResizable(false);
            attachCancelListener(dialog);
        }
    }
}
