package oracle.toplink.workbench.utility.progress;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CancelException;

/**
 * Utility methods for working with a ProgressMonitor
 *  
 */
public final class ProgressMonitorTools
{
    /**
     * Prevent instances to be created
     */
    private ProgressMonitorTools()
    {
        super();

        // Fails even when the constructor is reached by reflection.
        Assert.fail(
            "ProgressMonitorTools cannot be instantiated"
        );
    }

    /**
     * Checks to see if the progress monitor is canceled. If it is, then an
     * CancelException is thrown. 
     * 
     * @param progressMonitor The progress monitor to test if it was canceled.
     */
    public static void checkCanceled(ProgressMonitor progressMonitor) 
    {
        // A null monitor counts as never canceled.
        if( ( progressMonitor != null )
        &&    progressMonitor.isCanceled()) 
        {
            throw new CancelException();
        } 
    }

    /**
     * Returns the given monitor or if null, a null monitor is returned.
     * 
     * @param progressMonitor The possibly null monitor
     * @return The non-null monitor.
     */
    public static ProgressMonitor monitorFor(ProgressMonitor progressMonitor) 
    {
        // A new instance on every call, so cancelling the returned monitor does not affect any
        // other caller.
        return (progressMonitor == null) ? new NullProgressMonitor() : progressMonitor;
    }

    /**
     * Returns a sub progress monitor for this monitor or null monitor if the
     * given monitor is null.
     * 
     * @param progressMonitor The possibly null progress monitor to create a
     * sub monitor from.
     * @param workCount the total work to go to reach the state of being
     * complete.
     * @return The sub monitor, or the given monitor if it is a null monitor.
     */
    public static ProgressMonitor subMonitorFor(ProgressMonitor progressMonitor, 
                                                int workCount)
    {
        if (progressMonitor == null) 
        {
            return new NullProgressMonitor();
        }

        // Returned as is rather than wrapped, so the caller shares its cancel flag.
        if (progressMonitor instanceof NullProgressMonitor) 
        {
            return progressMonitor;
        }
            
        return new SubProgressMonitor(progressMonitor, workCount);
    }
}
