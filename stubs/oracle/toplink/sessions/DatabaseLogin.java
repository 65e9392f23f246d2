/*
 * Stand-in for oracle.toplink.sessions.DatabaseLogin (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sessions.DatabaseLogin.
 */
package oracle.toplink.sessions;

import oracle.toplink.sequencing.Sequence;

public class DatabaseLogin extends org.eclipse.persistence.sessions.DatabaseLogin {

	public DatabaseLogin() {
		super();
		// this runtime's default: a sequence table with the served defaults, as this runtime's type
		setDefaultSequence(new oracle.toplink.sequencing.TableSequence());
	}

	/** Adds the sequence (always a served EclipseLink sequence) to the login's platform. */
	public void addSequence(Sequence sequence) {
		super.addSequence((org.eclipse.persistence.sequencing.Sequence) sequence);
	}
}
