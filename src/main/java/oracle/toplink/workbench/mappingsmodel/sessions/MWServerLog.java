/*
 * Models a session's server log: the constructor fixes its logging type to SERVER, externalForm
 * narrows the inherited external form to the server-log type, and the persistence policy adds
 * nothing to the inherited one.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerLog;

public final class MWServerLog
	extends MWLog
{
	
	// ********** construction **********
	
	MWServerLog(MWSession parent) {
		super(parent, LoggingType.SERVER);
	}
	
	
	// ********** MWLog implementation **********
	
	protected ServerLogPersistencePolicy buildPersistencePolicy() {
		return new ServerLogPersistencePolicy();
	}
	
	protected ExternalServerLog externalForm() {
		return (ExternalServerLog) super.externalForm();
	}
	
	
	// ********** persistence **********

	private class ServerLogPersistencePolicy extends LogPersistencePolicy {
		// set up via superclass...
	}
	
}
