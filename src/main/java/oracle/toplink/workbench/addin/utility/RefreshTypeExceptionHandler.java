package oracle.toplink.workbench.addin.utility;

import java.util.Iterator;

import oracle.toplink.workbench.addin.wizard.AbstractExceptionHandler;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * An implementation of the exception handler which reports types that could
 * not be found while refreshing.
 */
public final class RefreshTypeExceptionHandler extends AbstractExceptionHandler {

    /** Indicates if the exception should be reported to the feedback manager */
    private boolean shouldReportExceptionToFeedbackManager = true;

    /**
     * Message prefix that indicates the parameter type was not found.
     */
    public static final String PROBLEM_PARAMETER_TYPE = "parameterType:";

    /**
     * Message prefix that indicates the return value type was not found.
     */
    public static final String PROBLEM_RETURN_TYPE = "returnType:";

    /**
     * Message prefix that indicates the type was not found.
     */
    public static final String PROBLEM_TYPE = "type:";

    /** Status code for a <code>Status</code> when an exception occurs resolving a type. */
    public static final int REFRESH_TYPE_CODE = 1;

    /**
     * Creates a new <code>RefreshTypeExceptionHandler</code>.
     *
     * @param workbenchContext The context of the Workbench
     */
    public RefreshTypeExceptionHandler(WorkbenchContext workbenchContext) {
        super(workbenchContext);
    }

    /**
     * Builds the arguments that are required by the message that will be
     * displayed.
     *
     * @param message The message coming from the
     * <code>Status</code> to parse
     * @return The arguments for the message to display
     */
    private String buildArguments(String message) {
        // Strips the prefix up to and including the first colon, e.g. "returnType:Foo" gives
        // "Foo". A message with no colon is returned whole.
        int index = message.indexOf(":");

        if (index > -1) {
            message = message.substring(index + 1);
        }

        return message;
    }

    /**
     * Determines which key to use based on the given message.
     *
     * @param message The message used to determine which key to use based on
     * the contents of the message
     * @return The key to use to retrieve the message
     */
    private String buildKey(String message) {
        // The return type prefix is checked first; any message matching neither prefix, including
        // "type:", gets the generic type-not-found key.
        if (message.startsWith(PROBLEM_RETURN_TYPE)) {
            return "REFRESH_TYPE_EXCEPTION_HANDLER_RETURN_TYPE_NOT_FOUND_MESSAGE";
        }
        else if (message.startsWith(PROBLEM_PARAMETER_TYPE)) {
            return "REFRESH_TYPE_EXCEPTION_HANDLER_PARAMETER_TYPE_NOT_FOUND_MESSAGE";
        }
        else {
            return "REFRESH_TYPE_EXCEPTION_HANDLER_TYPE_NOT_FOUND_MESSAGE";
        }
    }

    /**
     * Builds the type not found message that will be displayed.
     *
     * @param status The status used to parse the message further for a more
     * user friendly message
     * @return A friendly type not found message
     */
    private String buildRefreshTypeMessage(Status status) {
        String message = status.getMessage();
        String key     = buildKey(message);
        String argument = buildArguments(message);

        // The key's resource string is filled with one argument, the type name taken from the
        // message.
        return resourceRepository().getString(key, new String[] { argument });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleException(Status status) {
        // A refresh-type status is shown as one combined dialog: its own message, then each child
        // separated by a blank line. Other statuses go to the default handling.
        if (status.getCode() == REFRESH_TYPE_CODE) {
            StringBuilder message = new StringBuilder();
            // This flag is what shouldReportExceptionToFeedbackManager returns, so it must be set
            // before any logging that happens during this handling. In this branch nothing is
            // logged, and the flag stays false until a status with another code arrives.
            shouldReportExceptionToFeedbackManager = false;
            message.append(buildMessageWithoutException(status));

            Iterator<Status> iter = status.children();

            while (iter.hasNext()) {
                Status childStatus = iter.next();
                message.append(StringTools.CR);
                message.append(StringTools.CR);

                if (childStatus.getCode() == REFRESH_TYPE_CODE) {
                    message.append(buildRefreshTypeMessage(childStatus));
                }
                else {
                    // Children with other codes still show their exception text, but they are not
                    // logged here.
                    message.append(buildMessageWithException(childStatus));
                }
            }

            showException(null, message.toString());
        }
        else {
            // Reset before the superclass handles the status, so its logException calls reach the
            // feedback manager again.
            shouldReportExceptionToFeedbackManager = true;
            super.handleException(status);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldReportExceptionToFeedbackManager(Throwable exception) {
        return shouldReportExceptionToFeedbackManager;
    }
}
