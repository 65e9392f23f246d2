package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.LogLevel;

/**
 * Interface that corresponds to the 'default-log' section within the
 * 'private-owned/session|server-logging' section of this classes ownership.
 */
public interface ExternalDefaultLog
	extends ExternalLog
{
	/**
	 * Return the log level that defaulted messages will be logged at.
	 */
	LogLevel getLogLevel();
	
	/**
	 * Set the log level that defaulted messages will be logged at.
	 */
	void setLogLevel(LogLevel level);
	
	/**
	 * Return the name of the file where the defaulted log messages will
	 * be written to.
	 */
	String getFileName();
	
	/**
	 * Set the name of the file where the defaulted log messages will
	 * be written to.
	 */
	void setFileName(String name);
	
	/**
	 * Return the default logging options.
	 */
	@Override
	ExternalLoggingOptions getLoggingOptions();

	/**
	 * Update the log based on the session's platform.
	 */
	void updateType(DeploymentPlatform platform);
}
