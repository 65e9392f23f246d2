/*
 * Models a Java-logging log for a session. It passes LoggingType.JAVA to the superclass and
 * narrows externalForm to ExternalJavaLog.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJavaLog;

public final class MWJavaLog extends MWLog {

    // ************* Constructor ***********************************************
    MWJavaLog(MWSession session) {
        // The logging type is fixed here rather than taken from the caller.
        super(session, LoggingType.JAVA);
    }

    // ************* MWModel override ********************************************
    protected JavaLogPersistencePolicy buildPersistencePolicy() {
        // The policy adds nothing to LogPersistencePolicy, so refresh and update behave as they do
        // for the base log.
        return new JavaLogPersistencePolicy();
    }

    // ************* Behavior *******************************************
    protected ExternalJavaLog externalForm() {
        return (ExternalJavaLog) super.externalForm();
    }

    // ************* Persistence inner class ***********************************
    
    private class JavaLogPersistencePolicy extends LogPersistencePolicy {

        // ************* Constructor ********************************************
        private JavaLogPersistencePolicy() {
            super();
        }
    }
}
