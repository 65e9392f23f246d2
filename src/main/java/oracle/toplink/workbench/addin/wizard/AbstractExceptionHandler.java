package oracle.toplink.workbench.addin.wizard;

import java.util.Iterator;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.MissingStringException;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Handles the exception that were thrown from a command of the wizard and
 * displays a dialog that contains the exceptions found and message returned
 * from the command.
 */
public abstract class AbstractExceptionHandler implements ExceptionHandler
{
    /** The current Workbench context */
    private final WorkbenchContext workbenchContext;

    /**
     * Creates a new <code>AbstractExceptionHandler</code>.
     *
     * @param workbenchContext The current Workbench context
     */
    protected AbstractExceptionHandler(WorkbenchContext workbenchContext) {

        super();

        this.workbenchContext = workbenchContext;
    }

    /**
     * Allows subclasses to customize the message that should be associated
     * with the given exception. The default implementation returns the
     * localized message contained inside the exception.
     *
     * @param exception The exception
     * @return The exception, using the localized message, if subclasses have
     * not overriden it
     */
    protected String buildExceptionMessage(Throwable exception) {
        // Subclasses may override this; an empty or null result leaves the exception text out of
        // the message.
        return exception.getLocalizedMessage();
    }

    /**
     * Creates the message based on the given <code>Status</code>.
     *
     * @param status The status object generated when something goes wrong
     *        with the task execution
     * @return The message to display to the user
     */
    protected final String buildMessageWithException(Status status) {

        String message = buildMessageWithoutException(status);

        // The exception text is only added when the code is non-negative and an exception is
        // present; otherwise the plain message is returned.
        if (status.getCode() > -1 &&
            status.getException() != null) {

            Throwable exception = status.getException();
            // The exception is transformed before its message is built, so a subclass can
            // substitute a friendlier exception.
            exception = transformException(exception);

            String exceptionMessage = buildExceptionMessage(exception);

            if (!StringTools.stringIsEmpty(exceptionMessage)) {
                // The exception text is added after a blank line, written as two CR separators.
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(StringTools.CR);
                sb.append(StringTools.CR);
                sb.append(exceptionMessage);
                message = sb.toString();
            }
        }

        return message;
    }

    /**
     * Creates the message to display to the user if no exception was thrown.
     *
     * @param status The object used to retrieve the translated message
     */
    protected final String buildMessageWithoutException(Status status) {

        // The message is first tried as a resource key, and a null or empty message falls back to
        // the generic error key.
        String message = status.getMessage();
        if (StringTools.stringIsEmpty(message)){
            message = "ABSTRACT_WIZARD_COMMAND_ERROR_MESSAGE";
        }

        try {
            // If the lookup throws MissingStringException, the raw message text is shown
            // unchanged; status arguments are only applied when the key exists.
            message = resourceRepository().getString(message, status.getArguments());
        }
        catch (MissingStringException badKey) {
            // Not a resource key, the message is used as is
        }

        return message;
    }

    /**
     * Returns the current Workbench context.
     *
     * @return The current Workbench context
     */
    protected final WorkbenchContext getWorkbenchContext() {
        return workbenchContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleException(Status status) {

        // Child exceptions are only logged, never shown. Only the parent status produces a dialog.
        Iterator<Status> iter = status.children();

        // Report the exceptions of the child statuses
        while (iter.hasNext()) {
            Status childStatus = iter.next();

            if (childStatus.getException() != null &&
                childStatus.getCode() > -1) {

                String message = buildMessageWithException(childStatus);
                logException(message, childStatus.getException());
            }
        }

        String message = buildMessageWithException(status);
        // CR separators are turned into "<p>" so that line breaks appear in the HTML-rendered
        // dialog.
        message = message.replaceAll(StringTools.CR, "<p>");

        Throwable exception = status.getException();

        // The same code and exception test as in buildMessageWithException: an error dialog and a
        // feedback report. A status without an exception only gets a message box, and a canceled
        // status shows nothing at all.
        if (status.getCode() > -1 && exception != null) {
            // Display the message to the user, then report the exception
            showException(status, message);
            logException(message, exception);
        }
        else if (!status.isCanceled()) {
            OptionPaneTools.showMessage(
                workbenchContext,
                status,
                "ABSTRACT_WIZARD_COMMAND_ERROR_TITLE",
                message.replace(StringTools.CR, "<p>")
            );
        }
    }

    /**
     * To be called when an <code>Exception</code> has occurred that is not
     * expected.
     *
     * @param message The message to report along with the exception
     * @param exception The exception to report
     */
    protected final void logException(String message, Throwable exception) {

        // Subclasses can suppress reporting; when reporting goes ahead, the exception is
        // transformed first, just as it is for the displayed text.
        if (shouldReportExceptionToFeedbackManager(exception)) {
            exception = transformException(exception);
            FeedbackManager.reportException(message, exception);
        }
    }

    protected final ResourceRepository resourceRepository() {
        return workbenchContext.getApplicationContext().getResourceRepository();
    }

    /**
     * Allows subclasses to determine if the exception that was thrown is an
     * expected exception that is thrown only as a result of user's
     * interaction. The default implementation will return
     * <code>true</code>.
     *
     * @param exception The exception thrown
     * @return <code>true</code> if the exception should be reported to the
     * feedback manager; <code>false</code> otherwise
     */
    protected boolean shouldReportExceptionToFeedbackManager(Throwable exception) {
        return true;
    }

    /**
     * Open the dialog to display the an error has occurred.
     *
     * @param status The encapsulation of the error that was thrown
     * @param message The message to display to the user
     */
    protected final void showException(Status status, String message) {
        // The status argument is not used; only the message and title are shown.
        OptionPaneTools.showError(workbenchContext,
                                  "ABSTRACT_WIZARD_COMMAND_ERROR_TITLE",
                                  message);
    }

    /**
     * Allows transformation of an <code>Exception</code> so a more user
     * friendly exception can be sent to the feedback manager. The default
     * implementation will simply return the given <code>Throwable</code>.
     *
     * @param exception The exception thrown
     * @return The transformed exception
     */
    protected Throwable transformException(Throwable exception) {
        return exception;
    }
}
