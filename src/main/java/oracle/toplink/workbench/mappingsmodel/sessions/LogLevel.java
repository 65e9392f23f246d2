/*
 * Log level constants with a lenient name parser.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Locale;

public enum LogLevel
{
	ALL,
	CONFIG,
	DEFAULT,
	FINE,
	FINER,
	FINEST,
	INFO,
	SEVERE,
	WARNING;
	
	public static LogLevel value(String logLevelName) {
		if (logLevelName != null) {
			// Uppercasing with a fixed English locale makes matching case-insensitive, so "finest"
			// gives FINEST; null or an unknown name gives DEFAULT.
			logLevelName = logLevelName.toUpperCase(Locale.ENGLISH);
			for (LogLevel logLevel : values()) {
				if (logLevel.name().equals(logLevelName)) {
					return logLevel;
				}
			}
		}
		return DEFAULT;
	}
}
