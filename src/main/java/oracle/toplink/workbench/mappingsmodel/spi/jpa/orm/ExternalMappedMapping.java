package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import javax.persistence.FetchType;

/**
 * A mapping with a fetch type and an optional flag (a basic mapping or a
 * mapping that refers to other entities; the latter also cascade operations).
 */
public interface ExternalMappedMapping extends ExternalNonTransientMapping {

	/**
	 * FetchType is EAGER or LAZY.
	 */
	FetchType getFetchType();

	void setFetchType(FetchType type);

	/**
	 * This is a boxed Boolean and may be null, so check it before unboxing.
	 */
	Boolean isOptional();

	void setOptional(Boolean optional);

}
