package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;

/**
 * A mapping that refers to other entities: the operations it cascades, how it
 * fetches, and whether the reference is optional.
 */
public interface ExternalMappedMapping extends ExternalNonTransientMapping {

	void addCascadeType(CascadeType type);

	ListIterator<CascadeType> cascadeTypes();

	void removeCascadeType(CascadeType type);

	FetchType getFetchType();

	void setFetchType(FetchType type);

	Boolean isOptional();

	void setOptional(Boolean optional);

}
