package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDefaultLog;

/**
 * The default log.
 */
public final class MWDefaultLog
	extends MWLog
{
	/** The name of the log file containing this log's messages. */
	private String fileName;
	public static final String FILE_NAME_PROPERTY = "fileName";

	/**
	 * The current log level used by the log.
	 */
	private LogLevel logLevel;
		public static final String LOG_LEVEL_PROPERTY = "logLevel";

	/** The default name of the log file transmitted to the console. */
	public static final String DEFAULT_LOG_FILE = "standard output";


	// ********** constructors **********

	/**
	 * Construct a log with default values.
	 */
	MWDefaultLog(MWSession parent) {
		super(parent, LoggingType.DEFAULT);
	}


	// ********** initialization **********

	/**
	 * We need to maintain the type of the external log;
	 * thus the deployment platform must notify the log when
	 * it changes. At this point, the external log's type needs
	 * to be updated.
	 */
	@Override
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		super.deploymentPlatformChanged(deploymentPlatform);
		// Runs after the superclass handling so that the external log's type follows the new
		// platform.
		this.externalForm().updateType(deploymentPlatform);
	}

	@Override
	public TopLinkLogPersistencePolicy buildPersistencePolicy() {
		return new TopLinkLogPersistencePolicy();
	}


	// ********** queries **********

	// pass through the cast return type
	@Override
	protected ExternalDefaultLog externalForm() {
		return (ExternalDefaultLog) super.externalForm();
	}

	/**
	 * The setting corresponding to "fileName".
	 * Return null to indicate "use default".
	 */
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * The setting corresponding to "logLevel".
	 * Return null to indicate "use default".
	 */
	public LogLevel getLogLevel() {
		return this.logLevel;
	}


	// ********** updating **********

	/**
	 * The setting corresponding to "fileName".
	 * Set to null to indicate use the default.
	 */
	public void setFileName(String fileName) {
		String old = this.fileName;
		this.fileName = fileName;
		this.firePropertyChanged(FILE_NAME_PROPERTY, old, fileName);
	}

	/**
	 * The setting corresponding to "logLevel".
	 * Set to null to indicate use the default.
	 */
	public void setLogLevel(LogLevel logLevel) {
		LogLevel old = this.logLevel;
		this.logLevel = logLevel;
		this.firePropertyChanged(LOG_LEVEL_PROPERTY, old, logLevel);
	}


	// ********** persistence **********

	/**
	 * Write and read the settings corresponding to a "default" log.
	 */
	private class TopLinkLogPersistencePolicy
		extends LogPersistencePolicy
	{
		// ********** constructors **********
		
		private TopLinkLogPersistencePolicy() {
			super();
		}
		
		// ********** ExternalPersistencePolicy contract **********
		
		/**
		 * Set the shared attributes for a default log.
		 */
		@Override
		public void refresh() {
			super.refresh();
			ExternalDefaultLog externalDefaultLog = externalForm();
			this.refreshFileName(externalDefaultLog);
			this.refreshLogLevel(externalDefaultLog);
		}

		private void refreshFileName(ExternalDefaultLog externalDefaultLog) {
			setFileName(externalDefaultLog.getFileName());
		}

		private void refreshLogLevel(ExternalDefaultLog externalDefaultLog) {
			setLogLevel(externalDefaultLog.getLogLevel());
		}
		
		/**
		 * Update the shared settings.
		 */
		@Override
		public void update() {
			super.update();
			ExternalDefaultLog externalDefaultLog = externalForm();
			this.updateFileName(externalDefaultLog);
			this.updateLogLevel(externalDefaultLog);
		}
			
		@Override
		public void update(String aspectName) {
			// Aspect names are compared by identity, so callers must pass the property constants
			// themselves, not equal strings built elsewhere.
			if (aspectName == LOG_LEVEL_PROPERTY) {
				this.updateLogLevel(externalForm());
			} else if (aspectName == FILE_NAME_PROPERTY) {
				this.updateFileName(externalForm());
			} else {
				// Any other aspect falls through to the shared log settings.
				super.update(aspectName);
			}
		}
			
		private void updateFileName(ExternalDefaultLog externalDefaultLog) {
			externalDefaultLog.setFileName(fileName);
		}
			
		private void updateLogLevel(ExternalDefaultLog externalDefaultLog) {
			externalDefaultLog.setLogLevel(logLevel);
		}
	}

}
