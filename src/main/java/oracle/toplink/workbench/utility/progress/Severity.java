package oracle.toplink.workbench.utility.progress;

/**
 * The order of the enums define the precedence.
 */
public enum Severity
{
    /**
     * Declaration order is the precedence MultiStatus uses. Reordering changes aggregated
     * severities.
     */
    OK,
    
    INFO,
    
    WARNING,
    
    ERROR,
    
    CANCEL;
}
