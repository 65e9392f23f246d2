package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalNativeSequence;

/**
 * See TopLink's <code>NativeSequence</code>, a specification object that
 * causes TopLink to rely on the database to return an acceptable primary key.
 * 
 * @see MWSequencing
 */
public final class MWNativeSequence
	extends MWSequence
{

	// ************************************************************************
	// Constructors
	// ************************************************************************

	public MWNativeSequence(MWSequencing parent) {
		// A native sequence holds no extra settings of its own, so only the parent is needed.
		super(parent);
	}


	// ************************************************************************
	// MWModel overrides
	// ************************************************************************

	/**
	 * Build an adapter for the root object to allow us to
	 * refresh/update it either from scratch, or in response to
	 * change notifications.
	 */
	@Override
	protected NativeSequencePersistencePolicy buildPersistencePolicy() {
		return new NativeSequencePersistencePolicy();
	}

	// ********** type **********
	/**
	 * This covariant override returns an
	 * {@link ExternalNativeSequence TopLink-specific} specification object.
	 */
	@Override
	protected ExternalNativeSequence externalForm() {
		// The cast assumes the external form supplied for this sequence is native. Any other kind
		// fails with a ClassCastException.
		return (ExternalNativeSequence) super.externalForm();
	}

	/**
	 * Return the type of the sequence.
	 */
	@Override
	public SequenceType getType() {
		return SequenceType.NATIVE;
	}


	// ************************************************************************
	// Inner classes
	// ************************************************************************

	/**
	 * persistence policy
	 */
	private class NativeSequencePersistencePolicy
		extends MWSequence.SequencePersistencePolicy
	{

		/**
		 * Nothing is added to the inherited sequence refresh and update behaviour.
		 */
		private NativeSequencePersistencePolicy() {
			super();
		}

	}
	
}
