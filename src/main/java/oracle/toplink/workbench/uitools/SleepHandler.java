package oracle.toplink.workbench.uitools;

/**
 * Callback that decides whether a wait continues, through sleep's return value.
 */
public interface SleepHandler {

    /** return true to continue sleeping
     *  return false to wake up */
    public boolean sleep();
}
