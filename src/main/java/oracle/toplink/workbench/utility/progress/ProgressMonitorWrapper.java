package oracle.toplink.workbench.utility.progress;

/**
 * A progress monitor that passes everything to the monitor it wraps;
 * subclasses change what they need.
 */
public abstract class ProgressMonitorWrapper
    implements ProgressMonitor
{
    /**
     * The monitor everything is passed to.
     */
    private final ProgressMonitor progressMonitor;

    /**
     * Creates a monitor that wraps the given one.
     */
    protected ProgressMonitorWrapper(ProgressMonitor progressMonitor)
    {
        super();
        // A null monitor is not rejected here; it fails only when a method is first called.
        this.progressMonitor = progressMonitor;
    }

    public void beginTask(String name,
                          int totalWork)
    {
        this.progressMonitor.beginTask(name, totalWork);
    }

    public void cancel()
    {
        this.progressMonitor.cancel();
    }

    public void done()
    {
        this.progressMonitor.done();
    }

    public boolean isCanceled()
    {
        // The cancel state lives only in the wrapped monitor, so cancel() and isCanceled() agree
        // unless a subclass overrides one of them.
        return this.progressMonitor.isCanceled();
    }

    public void setTaskName(String name)
    {
        this.progressMonitor.setTaskName(name);
    }

    public void subTask(String name)
    {
        this.progressMonitor.subTask(name);
    }

    public void worked(int work)
    {
        this.progressMonitor.worked(work);
    }
}
