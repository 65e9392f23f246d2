/*
 * The metadata-source preferences of one persistence file, with a development database name and
 * per-descriptor preferences that are created, read and removed by name.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

/**
 * The workbench preferences kept for a persistence file: where its metadata comes from.
 */
public interface ExternalPersistencePreferences extends ExternalCustomizeableMetadataSource {

	ExternalPreferencesDescriptor createPreferencesDescriptor(String descriptorName);

	String getDevelopmentDatabaseName();

	/**
	 * Redeclares the ExternalMetadataSource and ExternalCustomizeableMetadataSource methods with
	 * the same signatures, so one implementation serves all three.
	 */
	JPAMetadataType getMetadataPreference();

	ExternalPreferencesDescriptor getPreferencesDescriptor(String descriptorName);

	boolean isCustom();

	void removePreferencesDescriptor(String descriptorName);

	void setCustom(boolean custom);

	void setDevelopmentDatabaseName(String developmentDatabaseName);

	void setMetadataPreference(JPAMetadataType metadataType);
}
