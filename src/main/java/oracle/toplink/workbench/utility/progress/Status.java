package oracle.toplink.workbench.utility.progress;

import java.util.Iterator;

/**
 * Used to carry the status information such as the severity, message and
 * optional exception in a hierarchical structure to be passed around during
 * the execution of an operation.
 *
 */
public interface Status
{
    /**
     * Convenience enum declaration to use instead of:
     * <code>Severity.CANCEL</code>.
     */
    public static final Severity CANCEL = Severity.CANCEL;

    /**
     * Convenience enum declaration to use instead of:
     * <code>Severity.ERROR</code>.
     */
    public static final Severity ERROR = Severity.ERROR;

    /**
     * Convenience enum declaration to use instead of:
     * <code>Severity.INFO</code>.
     */
    public static final Severity INFO = Severity.INFO;

    /**
     * Convenience enum declaration to use instead of:
     * <code>Severity.OK</code>.
     */
    public static final Severity OK = Severity.OK;

    /**
     * Convenience enum declaration to use instead of:
     * <code>Severity.WARNING</code>.
     */
    public static final Severity WARNING = Severity.WARNING;

    /**
     * Returns an iterator over all the children statuses of this status.
     *
     * @return The possibly empty iterator of status objects.
     */
    Iterator<Status> children();

    /**
     * Returns the optional arguments that were given to this status as part
     * of a message.
     *
     * @return An array of objects that were used in formatting the message
     * or an empty array if there are no arguments. The argument array is
     * never null.
     */
    Object[] getArguments();

    /**
     * Returns the status code for this status object, or OK
     * if it does not have one. Each plug-in may assign its
     * own unique set of non-negative numbers to the status object
     * to uniquely identify itself.
     *
     * @return The status code.
     */
    int getCode();

    /**
     * Return the messaging from the status.
     *
     * @return The message string.
     */
    String getMessage();

    /**
     * Returns a severity as one of the severity constants.
     *
     * @return The severity level.
     */
    Severity getSeverity();

    /**
     * Throwable object for the exception that makes this status.
     *
     * <p>
     * The presence of this object does not indicate whether the exception is
     * a checked (indicating mandatory recovery) or a runtime (indicating a
     * logical error or integrity failure).
     *
     * <p>
     * Returns optionally, the exception (be it a checked or unchecked
     * exception) related to the message. If this object represents a multi-
     * status then this method returns the single exception that caused this
     * status to be created.
     *
     * @return The stack trace related to the status if it exists, null if not.
     */
    Throwable getException();

    /**
     * Convenience method that returns whether the severity of the status is
     * CANCEL.
     *
     * @return True is the severity is CANCEL, false if not.
     */
    boolean isCanceled();

    /**
     * Convenience method that returns whether the severity of the status is
     * ERROR.
     *
     * @return True is the severity is ERROR, false if not.
     */
    boolean isError();

    /**
     * Convenience method that returns whether the severity of the status is
     * INFO.
     *
     * @return True is the severity is INFO, false if not.
     */
    boolean isInfo();

    /**
     * Whether this status contains multiple child status objects or not.
     *
     * @return <code>True</code> if it contains multiple status, otherwise
     * <code>false</code> if it represents a singular status.
     */
    boolean isMultiStatus();

    /**
     * Convenience method that returns whether the severity of the status is
     * OK.
     *
     * @return True is the severity is OK, false if not.
     */
    boolean isOK();

    /**
     * Convenience method that returns whether the severity of the status is
     * WARNING.
     *
     * @return True is the severity is WARNING, false if not.
     */
    boolean isWarning();
}
