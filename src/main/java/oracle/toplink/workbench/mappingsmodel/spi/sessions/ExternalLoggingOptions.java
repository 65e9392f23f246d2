package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Common to all logging sections within this 'session|server-logging' section
 * of this classes ownership.
 */
public interface ExternalLoggingOptions
	extends ExternalForm
{
	/**
	 * Return whether the entire stack trace for an exception will be logged
	 * or only the message returned by the stack trace will be logged.
	 */
	Boolean shouldLogExceptionStackTrace();
	
	/**
	 * Set whether the entire stack trace for an exception will be logged
	 * or only the message returned by the stack trace will be logged.
	 */
	void setLogExceptionStackTrace(Boolean printStackTrace);
	
	/**
	 * Return whether the session will be logged with each log message.
	 */
	Boolean shouldPrintSession();
	
	/**
	 * Set whether the session will be logged with each log message.
	 */
	void setPrintSession(Boolean print);
	
	/**
	 * Return whether the date will be logged with each log message.
	 */
	Boolean shouldPrintDate();
	
	/**
	 * Set whether the date will be logged with each log message.
	 */
	void setPrintDate(Boolean print);
	
	/**
	 * Return whether the database connection will be logged with each log message.
	 */
	Boolean shouldPrintConnection();
	
	/**
	 * Set whether the database connection will be logged with each log message.
	 */
	void setPrintConnection(Boolean print);
	
	/**
	 * Return whether the name of the thread will be logged with each log message.
	 */
	Boolean shouldPrintThread();
	
	/**
	 * Set whether the name of the thread will be logged with each log message.
	 */
	void setPrintThread(Boolean print);
}
