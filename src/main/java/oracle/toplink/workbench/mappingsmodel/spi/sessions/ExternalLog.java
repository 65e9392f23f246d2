package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'session|server-log' section within the
 * 'private-owned/session|server-logging' section of this classes ownership.
 */
public interface ExternalLog
	extends ExternalForm
{
	/**
	 * Return the logging type of this log section.
	 */
	LoggingType getType();
	
	/**
	 * Add or remove the logging options section that getLoggingOptions returns.
	 */
	void addLoggingOptions();
	
	void removeLoggingOptions();
	
	ExternalLoggingOptions getLoggingOptions();
}
