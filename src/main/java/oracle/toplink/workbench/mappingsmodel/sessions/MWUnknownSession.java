/*
 * Represents a session of unrecognised type. It reports no projects and a NULL login type. It can
 * ask its external form which session type fits best, under a read lock. setType updates the
 * external type under a write lock, then after unlocking asks the parent to change this session's
 * type. Its persistence policy never writes to the external form and refreshes only the name.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSession;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

public final class MWUnknownSession
	extends MWSession
{

	// ********** constructors/initialization **********

	public MWUnknownSession(MWSessions parent) {
		// The UNKNOWN type is fixed when the session is built.
		super(parent, SessionType.UNKNOWN);
	}


	// ********** MWModel implementation **********

	protected MWSession.SessionPersistencePolicy buildPersistencePolicy() {
		return this.new UnknownSessionPersistencePolicy();
	}

	protected MWValidator<MWUnknownSession> buildValidator() {
		return MWUnknownSessionValidator.instance();
	}


	// ********** queries ********** 

	public SessionType findBestSessionType() {
		this.acquireReadLock();
		try {
			return this.externalForm().findBestSessionType();
		} finally {
			this.releaseLock();
		} 
	}
	

	

	// ********** MWSession implementation ********** 

	public ListIterator<MWProject> allProjects() {
		// Returns an empty iterator, so callers that walk projects see none.
		return NullListIterator.instance();
	}

	public LoginType getLoginType(){
		// Reports NULL rather than a login of its own.
		return LoginType.NULL;
	}

	public void setType(SessionType type) {
		this.acquireWriteLock();
		try {
			this.externalForm().updateType(type);
		} finally {
			this.releaseLock();
		}
		// Runs outside the lock and returns nothing; the outcome of the type change shows only
		// through the parent.
		this.getParent().changeSessionType(this, type);
	}


	// ********** MWSession.PersistencePolicy implementation **********

	private class UnknownSessionPersistencePolicy
		extends MWSession.SessionPersistencePolicy
	{
		private UnknownSessionPersistencePolicy() {
			super();
		}

		public void update() {
			// do nothing
		}

		public void update(String aspectName) {
			// do nothing
		}

		/**
		 * Only the name is refreshed from the external form; the superclass refresh is not called.
		 */
		public void refresh() {
			ExternalSession externalSession = MWUnknownSession.this.externalForm();
			this.refreshName(externalSession);
		}
	}

}
