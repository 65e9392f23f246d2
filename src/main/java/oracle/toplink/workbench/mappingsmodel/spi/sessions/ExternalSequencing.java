package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'sequencing' section.
 */
public interface ExternalSequencing
	extends ExternalForm
{
	/**
	 * Return the named sequences.
	 */
	ListIterator<ExternalSequence> sequences();
	
	/**
	 * Return the number of sequences.
	 */
	int sequencesSize();
	
	/**
	 * Return the sequence at the given index.
	 */
	ExternalSequence getSequence(int index);

	/**
	 * Add a new named sequence with the given index.
	 */
	void addSequence(int index, String name, SequenceType type);
	
	/**
	 * Remove the sequence at the given index.
	 */
	void removeSequence(int index);
	
	/**
	 * Return the default sequence.
	 */
	ExternalSequence getDefaultSequence();
	
	/**
	 * Add a new default sequence with the given name.
	 */
	void addDefaultSequence(String name, SequenceType type);
	
	/**
	 * Remove the default sequence.
	 */
	void removeDefaultSequence();
}
