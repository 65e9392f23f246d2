/*
 * Holds persistence-unit-wide defaults as get and set pairs: the default access type, default
 * catalog and schema names, and primitive boolean flags for complete metadata, excluded default
 * mappings and cascade-persist, on top of the inherited entity listener handling.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

public interface ExternalPersistenceUnit extends ExternalEntityListenerHolder
{
	AccessType getDefaultAccessType();

	void setDefaultAccessType(AccessType accessType);

	String getDefaultCatalogName();

	void setDefaultCatalogName(String defaultCatalogName);

	String getDefaultSchemaName();

	void setDefaultSchemaName(String defaultSchemaName);

	boolean isMappingMetaDataComplete();

	void setMappingMetaDataComplete(boolean mappingMetaDataComplete);
	
	boolean isExcludeDefaultMappings();
	
	void setExcludeDefaultMappings(boolean excludeDefaultMappings);

	boolean usesCascadePersistByDefault();

	void setUsesCascadePersistByDefault(boolean usesCascadePersistByDefault);
}
