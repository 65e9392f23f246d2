package oracle.toplink.workbench.utility.progress;

/**
 * Implementation of the ProgressMonitor protocol where all methods
 * are no-ops. This class can be used as to prevent clients from having to
 * test to see if they have a ProgressMonitor.
 *
 * @see ProgressMonitor
 * 
 */
public final class NullProgressMonitor
    implements ProgressMonitor
{
    /**  A flag indicating if this monitor has been canceled. */
    private boolean cancelled;

    /** Default constructor */
    public NullProgressMonitor() {

        super();
    }

    @Override
    public void beginTask(String name,
                          int totalWork)
    {
    }

    @Override
    public void cancel()
    {
        // Cancellation is the only state kept, so checkCanceled still works with this monitor.
        this.cancelled = true;
    }

    @Override
    public void done()
    {
    }

    /**
     * Does nothing.
     */
    public void internalWorked(double work)
    {
    }

    @Override
    public boolean isCanceled()
    {
        return this.cancelled;
    }

    @Override
    public void setTaskName(String name)
    {
    }

    @Override
    public void subTask(String name)
    {
    }

    @Override
    public void worked(int work)
    {
    }
}
