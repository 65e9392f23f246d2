package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoggingOptions;

/**
 * This <em>ExternalForm</em> implementation is responsible to manage the
 * information related to the logging options element.
 */
final class JDeveloperLoggingOptions
	extends AbstractExternalForm
	implements ExternalLoggingOptions {

	/**
	 * The list of the child elements, this list is needed to make sure the child
	 * nodes are written in the proper order.
	 */
	private List<String> elementNamesOrder;

	/**
	 * The name of the element used to wrap the logging stack trace node.
	 */
	static final String LOG_EXCEPTION_STACKTRACE = "log-exception-stacktrace";

	/**
	 * The element name.
	 */
	static final String LOGGING_OPTIONS = "logging-options";

	/**
	 * The name of the element used to wrap the print connection node.
	 */
	static final String PRINT_CONNECTION = "print-connection";

	/**
	 * The name of the element used to wrap the print date node.
	 */
	static final String PRINT_DATE = "print-date";

	/**
	 * The name of the element used to wrap the print session node.
	 */
	static final String PRINT_SESSION = "print-session";

	/**
	 * The name of the element used to wrap the print thread node.
	 */
	static final String PRINT_THREAD = "print-thread";

	/**
	 * Creates a new <code>JDeveloperLoggingOptions</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * log
	 */
	JDeveloperLoggingOptions(JDeveloperLog parent) {
		super(parent);
		// Built after super so the order list is ready before any option is written.
		elementNamesOrder = buildElementNamesOrder();
	}

	/**
	 * Builds the list of the child element names in the order they are written.
	 *
	 * @return The ordered child element names
	 */
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		// The options are written in this order: stack trace, thread, session, connection, date,
		// regardless of the order of setter calls.
		names.add(LOG_EXCEPTION_STACKTRACE);
		names.add(PRINT_THREAD);
		names.add(PRINT_SESSION);
		names.add(PRINT_CONNECTION);
		names.add(PRINT_DATE);
		return names;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return LOGGING_OPTIONS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setLogExceptionStackTrace(Boolean logExceptionStackTrace) {
		// Boolean values are stored as child text; the getters read them back through
		// getChildBooleanNode.
		updateChildTextNode(LOG_EXCEPTION_STACKTRACE, logExceptionStackTrace);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPrintConnection(Boolean printConnection) {
		updateChildTextNode(PRINT_CONNECTION, printConnection);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPrintDate(Boolean printDate) {
		updateChildTextNode(PRINT_DATE, printDate);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPrintSession(Boolean printSession) {
		updateChildTextNode(PRINT_SESSION, printSession);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPrintThread(Boolean printThread) {
		updateChildTextNode(PRINT_THREAD, printThread);
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean shouldLogExceptionStackTrace() {
		// The result is a boxed Boolean, so callers must handle null when the child element is
		// absent.
		return getChildBooleanNode(LOG_EXCEPTION_STACKTRACE);
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean shouldPrintConnection() {
		return getChildBooleanNode(PRINT_CONNECTION);
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean shouldPrintDate() {
		return getChildBooleanNode(PRINT_DATE);
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean shouldPrintSession() {
		return getChildBooleanNode(PRINT_SESSION);
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean shouldPrintThread() {
		return getChildBooleanNode(PRINT_THREAD);
	}
}
