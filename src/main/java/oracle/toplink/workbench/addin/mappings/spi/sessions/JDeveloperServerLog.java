/*
 * Ties the server-log element to the SERVER logging type, giving the enum value through getType
 * and the element name through type(); the rest of the log behavior comes from the log base form.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerLog;

/**
 * <server-log/>
 */
final class JDeveloperServerLog extends JDeveloperLog
                                implements ExternalServerLog {

	// XML elements
	static final String SERVER_LOG = "server-log";

	JDeveloperServerLog(JDeveloperSession parent) {
	  super(parent);
	}

	public LoggingType getType() {
		return LoggingType.SERVER;
	}

	String type() {
		return SERVER_LOG;
	}

}
