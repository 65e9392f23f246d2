package oracle.toplink.workbench.utility.progress;

import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A progress monitor that reports a fixed portion of the work of the
 * monitor it wraps.
 */
public final class SubProgressMonitor
    extends ProgressMonitorWrapper
{
    /**
     * Flag set to true when all the work allotted to this monitor has been
     * reported, after which further work is ignored.
     */
    private boolean completed;

    /**
     * Field used to determine if the monitor has sub task information. It is
     * used when the done method is called to determine if the detail display
     * information needs to be cleared.
     */
    private boolean hasSubTask;

    /**
     * name of the task in this monitor
     */
    private String name;

    /**
     * The factor that turns work reported to this monitor into work for the
     * wrapped progress monitor.
     */
    private double scale;

    /**
     * A state machine for the beginTask/Done methods of the monitor. IDLE
     * indicates that the monitor has not been started. RUNNING indicates
     * that we are currently executing between a beginTask and a done method.
     */
    private State state;

    /**
     * The amount of work of the wrapped monitor allotted to this monitor.
     */
    private final int workCount;

    /**
     * The amount of the allotted work already passed to the wrapped monitor.
     */
    private double workCountDone;

    private enum State
    {
        IDLE,
        RUNNING;
    }

    /**
     * Package-private; callers obtain one through ProgressMonitorTools.subMonitorFor.
     */
    SubProgressMonitor(ProgressMonitor progressMonitor, int workCount)
    {
        super(progressMonitor);

        this.state = State.IDLE;
        this.workCount = workCount;
    }

    /**
     * Starts the task; the scale is only computed when the monitor was idle.
     */
    public void beginTask(String name,
                          int totalWork)
    {
        State oldState = this.state;
        this.name = name;
        this.state = State.RUNNING;

        // A second beginTask while running only renames the task and keeps the earlier scale.
        if (oldState == State.IDLE)
        {
            // For example, workCount 50 and totalWork 200 give a scale of 0.25. A totalWork of 0
            // or below (UNKNOWN_WORK_COUNT, CANCELLABLE_TASK) gives scale 0, so worked reports
            // nothing until done.
            this.scale = (totalWork <= 0) ? 0 : this.workCount / (double)totalWork;
        }
    }

    /**
     * Completes the work that this class represents and cleans up the detail
     * display information if any is present.
     */
    public void done()
    {
        State oldState = this.state;
        this.state = State.IDLE;

        // Calling done while idle does nothing.
        if (oldState == State.IDLE)
        {
            return;
        }

        double remaining = this.workCount - (int) this.workCountDone;

        if (remaining > 0)
        {
            // Pays out the allotted whole units not yet passed to the wrapped monitor.
            super.worked(
                (int) remaining
            );
        }

        if (this.hasSubTask)
        {
            // We need to clean up the detail display, so that it does
            // not get left there making it look incomplete.
            this.subTask("");
        }

        // Reset so a later beginTask starts from zero.
        this.workCountDone = 0;
    }

    public void subTask(String subTask)
    {
        this.hasSubTask = !StringTools.stringIsEmpty(subTask);

        String task = subTask;

        if (this.hasSubTask && !StringTools.stringIsEmpty(this.name))
        {
            // Shown as the task name and the subtask on two lines.
            task = this.name + '\n' + subTask;
        }

        super.subTask(
            task
        );
    }

    /**
     * This method is a no-op if the monitor is idle or its work has been
     * completed.
     */
    public void worked(int work)
    {
        if ((this.completed) ||(this.state == State.IDLE))
        {
            return;
        }

        double workDone = this.scale * work;
        // Clamped so the accumulated total never passes workCount.
        workDone = Math.min(workDone, this.workCount - this.workCountDone);

        // The unrounded amount is accumulated and only the whole units newly reached are passed
        // on. At scale 0.25, worked(1) adds 0.25 here and passes 1 on every fourth call.
        int reportedBefore = (int) this.workCountDone;

        this.workCountDone += workDone;

        super.worked(
            (int) this.workCountDone - reportedBefore
        );

        // Exact equality holds once the clamp has capped the last step at the remaining work.
        if (this.workCountDone == this.workCount)
        {
            this.completed = true;
        }
    }
}
