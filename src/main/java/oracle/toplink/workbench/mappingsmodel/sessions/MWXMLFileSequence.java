package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLFileSequence;

/**
 * MWXMLFileSequence
 * 
 * An MWXMLFileSequence is a Sequence that uses an XML file
 *     to provide access to the sequencing number.
 * 	
 * @see ExternalXMLFileSequence
 * @see Database
 */
public final class MWXMLFileSequence
	extends MWSequence
{
	// ********** construction/initialization **********
	
	MWXMLFileSequence(MWSequencing parent) {
		super(parent);
	}
	
	@Override
	protected XMLFileSequencePersistencePolicy buildPersistencePolicy() {
		// No extra persistence state; everything is handled by the inherited sequence policy.
		return new XMLFileSequencePersistencePolicy();
	}

	
	// ********** MWSequence implementation **********
	
	@Override
	protected ExternalXMLFileSequence externalForm() {
		// The cast assumes the parent always builds an ExternalXMLFileSequence for this sequence.
		return (ExternalXMLFileSequence) super.externalForm();
	}
	
	@Override
	public SequenceType getType() {
		// Fixed type that matches the XML_FILE constant in SequenceType.
		return SequenceType.XML_FILE;
	}
	
	
	// ********** inner classes **********
	
	private class XMLFileSequencePersistencePolicy
			extends MWSequence.SequencePersistencePolicy {
	}
}
