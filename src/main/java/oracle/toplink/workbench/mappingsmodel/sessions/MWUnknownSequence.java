/*
 * Represents a sequence of unrecognised type. findBestSequenceType asks the external form under a
 * read lock. setType updates the external type under a write lock and releases it. It then has the
 * parent swap this sequence for one of the new type and returns that result. The persistence
 * policy skips update but keeps the inherited refresh.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public final class MWUnknownSequence
	extends MWSequence
{

	// ********** constructors/initialization **********

	MWUnknownSequence(MWSequencing parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	protected MWSequence.SequencePersistencePolicy buildPersistencePolicy() {
		return this.new UnknownSequencePersistencePolicy();
	}

	protected MWValidator<? extends MWSequence> buildValidator() {
		return MWUnknownSequenceValidator.instance();
	}


	// ********** queries ********** 

	public SequenceType findBestSequenceType() {
		// The finally block releases the lock even if the external form throws.
		this.acquireReadLock();
		try {
			return this.externalForm().findBestSequenceType();
		} finally {
			this.releaseLock();
		} 
	}
	

	

	// ********** MWSequence implementation ********** 

	public SequenceType getType(){
		return SequenceType.UNKNOWN;
	}

	/**
	 * The external form changes first under the write lock, so it already holds the new type when
	 * the parent builds the replacement.
	 */
	public MWSequence setType(SequenceType type) {
		this.acquireWriteLock();
		try {
			this.externalForm().updateType(type);
		} finally {
			this.releaseLock();
		}
		// Runs after the lock is released; callers should keep the returned sequence rather than
		// this one.
		return this.getParent().changeSequenceType(this, type);
	}


	// ********** MWSequence.PersistencePolicy implementation **********

	private class UnknownSequencePersistencePolicy
		extends MWSequence.SequencePersistencePolicy
	{
		private UnknownSequencePersistencePolicy() {
			super();
		}

		/**
		 * Update paths are no-ops, but refresh is not overridden, so the superclass refresh still
		 * reads from the external form.
		 */
		public void update() {
			// do nothing
		}
		
		public void update(String aspectName) {
			// do nothing
		}
	}

}
