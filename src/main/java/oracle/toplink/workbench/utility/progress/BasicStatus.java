package oracle.toplink.workbench.utility.progress;

import java.util.Arrays;
import java.util.Iterator;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * The single object form for all children of a MultiStatus or the message
 * in a simple status.
 *
 */
public class BasicStatus
    implements Status
{
    /**
     * an array of objects to use in formatting the message
     */
    private Object[] arguments;

    /**
     * The error code
     */
    private int code;

    /**
     * the exception (may be null)
     */
    private Throwable exception;

    /**
     * the message
     */
    private String message;

    /**
     * The severity
     */
    private Severity severity;

    /**
     * Shared canned statuses. Each has code 0, an empty message, no exception and no arguments.
     */
    public static final Status CANCEL_STATUS =
        new BasicStatus(
            Status.CANCEL,
            0,
            ""
        );

    public static final Status ERROR_STATUS =
        new BasicStatus(
            Status.ERROR,
            0,
            ""
        );

    public static final Status INFO_STATUS =
        new BasicStatus(
            Status.INFO,
            0,
            ""
        );

    public static final Status OK_STATUS =
        new BasicStatus(
            Status.OK,
            0,
            ""
        );

    public static final Status WARNING_STATUS =
        new BasicStatus(
            Status.WARNING,
            0,
            ""
        );

    /**
     * Default constructor
     *
     * @param severity The severity level
     * @param code The error code for the status.
     * @param message The message of the status.
     */
    public BasicStatus(Severity severity,
                       int code,
                       String message)
    {
        // An empty array is passed instead of null, so initialize's not-null check passes and
        // getArguments never returns null.
        this(
            severity,
            code,
            null,
            message,
            new Object[ 0 ]
        );
    }

    /**
     * With no trailing arguments, Java passes an empty array. A call of the form (severity, code,
     * null, "text") selects the exception constructor instead, because fixed-arity overloads are
     * tried before varargs.
     */
    public BasicStatus(Severity severity,
                       int code,
                       String message,
                       Object... arguments)
    {
        this(
            severity,
            code,
            null,
            message,
            arguments
        );
    }

    /**
     * Convenience constructor
     *
     * @param severity The severity level
     * @param code The error code for the status.
     * @param exception The exception associated with the status.
     * @param message The message of the status.
     */
    public BasicStatus(Severity severity,
                       int code,
                       Throwable exception,
                       String message)
    {
        this(
            severity,
            code,
            exception,
            message,
            new Object[ 0 ]
        );
    }

    public BasicStatus(Severity severity,
                       int code,
                       Throwable exception,
                       String message,
                       Object... arguments)
    {
        this.initialize(
            severity,
            code,
            exception,
            message,
            arguments
        );
    }

    /**
     * A basic status never has children. MultiStatus overrides this.
     */
    public Iterator<Status> children()
    {
        return NullIterator.instance();
    }

    /**
     * Returns the optional arguments that were given to this status as part
     * of a message.
     *
     * @return An array of objects that were used in formatting the message
     * or an empty array if there are no arguments. The argument array is
     * never null.
     */
    public final Object[] getArguments()
    {
        // Returns the stored array itself, not a copy.
        return this.arguments;
    }

    /**
     * Returns the status code for this status object, or OK
     * if it does not have one. Each plug-in may assign its
     * own unique set of non-negative numbers to the status object
     * to uniquely identify itself.
     *
     * @return The status code.
     */
    public int getCode()
    {
        return this.code;
    }

    public Throwable getException()
    {
        return this.exception;
    }

    public String getMessage()
    {
        return this.message;
    }

    public Severity getSeverity()
    {
        return this.severity;
    }

    /**
     * initialize the data of this status.
     *
     * @param severity The severity of the status.
     * @param code The error code for the status.
     * @param exception The underlying exception associated with the status.
     * @param message The message of the status.
     * @param arguments The arguments used in formatting the message.
     */
    protected void initialize(Severity severity,
                              int code,
                              Throwable exception,
                              String message,
                              Object[] arguments)
    {
        // Message, severity and arguments must be non-null. The exception may be null, and any int
        // is accepted as the code.
        Assert.isNotNull(
            message,
            "The message cannot be null"
        );

        Assert.isNotNull(
            severity,
            "The severity cannot be null"
        );

        Assert.isNotNull(
            arguments,
            "The argument list cannot be null"
        );

        this.severity  = severity;
        this.code      = code;
        this.message   = message;
        this.exception = exception;
        this.arguments = arguments;
    }

    public boolean isCanceled()
    {
        // Identity comparison is enough because enum constants are singletons.
        return( this.severity == Status.CANCEL );
    }

    public boolean isError()
    {
        return( this.severity == Status.ERROR );
    }

    public boolean isInfo()
    {
        return( this.severity == Status.INFO );
    }

    public boolean isMultiStatus()
    {
        return false;
    }

    public boolean isOK()
    {
        return( this.severity == Status.OK );
    }

    public boolean isWarning()
    {
        return( this.severity == Status.WARNING );
    }

    /**
     * Package-private, so only code in this package can change the severity after construction.
     * MultiStatus uses it to raise its own severity to the worst child's.
     */
    final void setSeverity(Severity severity)
    {
        this.severity = severity;
    }

    /**
     * Example output: "BasicStatus: ERROR:  code=3, message=x, arguments=[a]". The exception part
     * is added only when present.
     */
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();

        buffer.append(
            "BasicStatus: "
        );

        buffer.append(
            this.severity
        );

        buffer.append(
            ": "
        );

        buffer.append(
            " code="
        );

        buffer.append(
            this.code
        );

        buffer.append(
            ", message="
        );

        buffer.append(
            this.message
        );

        buffer.append(
            ", arguments="
        );

        buffer.append(
            Arrays.toString(this.arguments)
        );

        if( this.exception != null )
        {
            buffer.append(
                ", exception="
            );

            buffer.append(
                this.exception
            );
        }

        return buffer.toString();
    }
}
