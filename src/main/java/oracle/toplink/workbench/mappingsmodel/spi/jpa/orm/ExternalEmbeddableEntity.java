package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An embeddable class of the ORM file, with its mappings.
 */
public interface ExternalEmbeddableEntity extends ExternalForm {

	AccessType getAccessType();

	String getClassName();

	String getDescription();

	int getIndex();

	/**
	 * This is a boxed Boolean and may be null, so test it before unboxing.
	 */
	Boolean isMetadataComplete();

	void setAccessType(AccessType type);

	void setDescription(String description);

	void setMetadataComplete(Boolean metaDataComplete);
}
