package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to a 'sequence' section.
 */
public interface ExternalSequence
	extends ExternalForm
{
	/**
	 * Return the 0-based index of the sequence.
	 */
	int getIndex();
	
	/**
	 * Return the sequence type for this sequence.
	 */
	SequenceType getType();
	
	/**
	 * Update the sequence type.
	 */
	void updateType(SequenceType type);
	
	/**
	 * Find the best sequence type based on what data is set.
	 */
	SequenceType findBestSequenceType();
	
	/**
	 * Return the name of this sequence.
	 */
	String getName();
	
	/**
	 * Set the name of this sequence.
	 */
	void setName(String name);
	
	/**
	 * Return the preallocation size that will be used to allocate
	 * consecutive sequential numbers.
	 */
	Integer getPreallocationSize();
	
	/**
	 * Set the preallocation size that will be used to allocate
	 * consecutive sequential numbers.
	 */
	void setPreallocationSize(Integer size);
}
