package oracle.toplink.workbench.addin.wizard.jaxb;

import oracle.toplink.workbench.addin.wizard.AbstractExceptionHandler;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.jaxb.compiler.TopLinkJAXBGenerationException;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.xml.parser.schema.XSDException;

import org.xml.sax.SAXParseException;

/**
 * Handles the thrown exception.
 *
 * @see JaxbWizardResourceBundle
 */
final class JaxbExceptionHandler extends AbstractExceptionHandler
{
	/**
	 * Creates a new <code>JaxbExceptionHandler</code>.
	 *
	 * @param workbenchContext The workbench context containing information
	 * about the application
	 */
	JaxbExceptionHandler(WorkbenchContext workbenchContext)
	{
		super(workbenchContext);
	}

	@Override
	public void handleException(Status status)
	{
		// The cause is read from the Status, not from the Status itself.
		Throwable exception = status.getException();

		// Only a connection timeout gets its own error dialog; every other failure goes to the
		// parent's handling.
		if (isConnectionTimedOutException(exception))
		{
			OptionPaneTools.showError(getWorkbenchContext(),
				JaxbWizardMessages.JaxbExceptionHandler_ErrorTitle,
				JaxbWizardMessages.JaxbExceptionHandler_ErrorMessage,
				transformException(exception).getMessage());
		}
		else
		{
			super.handleException(status);
		}
	}

	/**
	 * Determines whether the given <code>Throwable</code>, once unwrapped,
	 * reports that a connection timed out.
	 *
	 * @param exception
	 *     The exception or error to check
	 * @return <code>true</code> if the unwrapped exception's message starts
	 * with "Connection timed out"; <code>false</code> otherwise
	 */
	private boolean isConnectionTimedOutException(Throwable exception)
	{
		// The test is made on the unwrapped exception, so a timeout nested under the generation,
		// XSD or SAX wrappers is still found.
		exception = transformException(exception);

		return (exception != null)                   &&
		       (exception.getMessage() != null)      &&
		       (exception.getMessage().startsWith("Connection timed out"));
	}

	@Override
	protected boolean shouldReportExceptionToFeedbackManager(Throwable exception)
	{
		// Generation exceptions are shown to the user but are not sent to the feedback manager.
		return !(exception instanceof TopLinkJAXBGenerationException);
	}

	@Override
	protected Throwable transformException(Throwable exception)
	{
		// Unwrap to the cause, if any
		if (exception instanceof TopLinkJAXBGenerationException)
		{
			if (exception.getCause() != null)
			{
				exception = exception.getCause();
			}
		}

		// Unwrapping goes in a fixed order and goes down at most one level per type, so a
		// generation exception wrapping an XSD exception wrapping a SAX exception is unwrapped to
		// that SAX exception's cause. A wrapper without a cause is returned as it is.
		if (exception instanceof XSDException)
		{
			if (exception.getCause() != null)
			{
				exception = exception.getCause();
			}
		}

		if (exception instanceof SAXParseException)
		{
			if (exception.getCause() != null)
			{
				exception = exception.getCause();
			}
		}

		return exception;
	}
}
