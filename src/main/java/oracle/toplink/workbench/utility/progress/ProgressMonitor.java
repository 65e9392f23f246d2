package oracle.toplink.workbench.utility.progress;

/**
 * API for a progress monitor, used to indicate the length of the step
 * being performed. A long running operation may be canceled if the progress
 * monitor is checked by calling isCanceled() and cancels an in-process
 * operation.
 *
 */
public interface ProgressMonitor
{
    /**
     * A value of -2, passed to the UI, that indicates that the work is not
     * known, but the task is cancelable.
     */
    public static final int CANCELLABLE_TASK = -2;

    /**
     * A value of -1, passed to the UI indicating that the work is not known.
     */
    public static final int UNKNOWN_WORK_COUNT = -1;

    /**
     * Notifies the receiver that work is going to start. The beginTask
     * cannot be called twice in a row without being bracketed by a done
     * call.
     *
     * @param name The name of the task.
     * @param totalWork the total work to go to reach the state of being
     * complete.  -1 indicates it is not known.
     */
    void beginTask(String name,
                   int totalWork);

    /**
     * Requests that the receiving monitor cancel
     * the current task... any subsequent calls to
     * isCanceled should return true. This is a
     * convenience method intended for clients
     * of this interface in order for them to
     * cancel processing.
     */
    void cancel();

    /**
     * Indicates that the task is totally done.
     */
    void done();

    /**
     * Return whether calls to this monitor as a unit of activity
     * should stop or continue.
     */
    boolean isCanceled();

    /**
     * Sets the name of the task to be run in the monitor when the task is
     * running in a parent monitor.
     */
    void setTaskName(String name);

    /**
     * Informs the receiver of a subtask in a parent monitor.
     *
     * @param name The name of the sub task.
     */
    void subTask(String name);

    /**
     * Indicates the amount of work completed in this monitor.
     *
     * @param work The amount of work that has been completed.
     */
    void worked(int work);
}
