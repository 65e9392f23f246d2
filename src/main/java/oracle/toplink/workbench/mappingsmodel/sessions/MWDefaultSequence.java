package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDefaultSequence;

/**
 * The default sequence.
 */
public final class MWDefaultSequence
	extends MWSequence
{
	// ********** constructors **********

	/**
	 * Construct a default sequence for the given sequencing.
	 */
	MWDefaultSequence(MWSequencing parent) {
		super(parent);
	}


	// ********** initialization **********

	@Override
	protected DefaultSequencePersistencePolicy buildPersistencePolicy() {
		return new DefaultSequencePersistencePolicy();
	}


	// ********** queries **********

	// pass through the cast return type
	@Override
	protected ExternalDefaultSequence externalForm() {
		return (ExternalDefaultSequence) super.externalForm();
	}

	@Override
	public SequenceType getType() {
		// The type is fixed; a default sequence never reports any other type.
		return SequenceType.DEFAULT;
	}


	// ********** persistence **********

	/**
	 * A default sequence has no settings of its own to persist.
	 */
	private class DefaultSequencePersistencePolicy
		extends SequencePersistencePolicy
	{
		private DefaultSequencePersistencePolicy() {
			super();
		}
	}

}
