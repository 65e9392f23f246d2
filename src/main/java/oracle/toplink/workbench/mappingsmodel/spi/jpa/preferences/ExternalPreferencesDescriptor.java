package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

/**
 * The metadata preferences of a kind of object (e.g. an entity), by property.
 */
public interface ExternalPreferencesDescriptor extends ExternalCustomizeableMetadataSource {

	/**
	 * Creates the preference of the named property; getProperty and removeProperty look it up by
	 * this same name.
	 */
	ExternalPreferenceProperty createProperty(String propertyName);

	JPAMetadataType getMetadataPreference();

	ExternalPreferenceProperty getProperty(String propertyName);

	boolean isCustom();

	void removeProperty(String propertyName);

	void setCustom(boolean custom);

	void setMetadataPreference(JPAMetadataType metadataType);
}
