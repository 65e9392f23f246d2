/*
 * Describes a transformation mapping: fetch type, access type, nullable optional and mutable
 * flags, a single read transformer slot, and a position-indexed list of write transformers.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import javax.persistence.FetchType;

public interface ExternalTransformationMapping extends ExternalNonTransientMapping
{	
	FetchType getFetchType();
	
	void setFetchType(FetchType fetchType);

	Boolean isOptional();
	
	void setIsOptional(Boolean isMandatory);

	AccessType getAccessType();
	
	void setAccessType(AccessType accessType);
	
	Boolean isMutable();
	
	void setIsMutable(Boolean mutable);
	
	ExternalTransformer getReadTransformer();
	
	void addReadTransformer();
	
	void removeReadTransformer();
	
	ExternalWriteTransformer getWriteTransformer(int index);
	
	/**
	 * Returns the new write transformer so it can be configured in place.
	 */
	ExternalWriteTransformer addWriteTransformer(int index);
	
	void removeWriteTransformer(int index);
	
	ListIterator<ExternalWriteTransformer> writeTransformers();
	
	int writeTransformersSize();
}
