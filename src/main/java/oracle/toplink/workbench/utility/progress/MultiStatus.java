package oracle.toplink.workbench.utility.progress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * Implementation of a multi status.  It can contain both simple and
 * multiple, nested statuses.
 *
 */
public class MultiStatus
    extends BasicStatus
{
    /**
     * List of the status that are nested within this one. If this object
     * contains no nested status, it is a basic status.
     */
    private List<Status> childStatus;

    /**
     * Convenience constructor
     *
     * @param code The error code for the status.
     * @param message The message of the status.
     * @param childStatus The child statuses. The collection will be copied
     * into a list and can not be null.
     */
    public MultiStatus(int code,
                       String message,
                       Collection<? extends Status> childStatus)
    {
        this(
            code,
            null,
            message,
            childStatus
        );
    }

    /**
     * Convenience constructor
     *
     * @param code The error code for the status.
     * @param message The message of the status.
     * @param childStatus The child statuses. The array can not be null.
     */
    public MultiStatus(int code,
                       String message,
                       Status... childStatus)
    {
        // The null fills the Throwable parameter, so this resolves to the Status[] constructor.
        this(
            code,
            null,
            message,
            childStatus
        );
    }

    /**
     * Default constructor
     *
     * @param code The error code for the status.
     * @param exception The exception associated with the status.
     * @param message The message of the status.
     * @param childStatus The child statuses. The collection will be copied
     * into a list and can not be null.
     */
    public MultiStatus(int code,
                       Throwable exception,
                       String message,
                       Collection<? extends Status> childStatus)
    {
        // Starts at OK; updateSeverity then raises it to the highest child severity.
        super(
            Status.OK,
            code,
            exception,
            message
        );

        // The collection is copied, so later changes by the caller are not seen. A null collection
        // fails here in the ArrayList constructor.
        this.childStatus = new ArrayList<Status>(
            childStatus
        );

        this.updateSeverity();
    }

    public MultiStatus(int code,
                       Throwable exception,
                       String message,
                       Status[] childStatus)
    {
        super(
            Status.OK,
            code,
            exception,
            message
        );

        this.childStatus = CollectionTools.list(
            childStatus
        );

        this.updateSeverity();
    }

    public Iterator<Status> children()
    {
        return new CloneIterator<Status>(
            this.childStatus
        );
    }

    public boolean isMultiStatus()
    {
        // A MultiStatus with no children reports itself as a single status.
        return ( ! this.childStatus.isEmpty() );
    }

    /**
     * Update the severity of the multi status to reflect the max severity
     * of all the children.
     */
    private void updateSeverity()
    {
        // With no children, the severity stays OK.
        Severity maxSeverity = Status.OK;

        for (Status status : this.childStatus)
        {
            Severity severity = status.getSeverity();

            // Compared by declaration order. For example, children INFO and WARNING give WARNING,
            // and CANCEL outranks ERROR. A null child or null severity throws here.
            if( severity.ordinal() > maxSeverity.ordinal() )
            {
                maxSeverity = severity;
            }
        }

        this.setSeverity(
            maxSeverity
        );
    }
}
