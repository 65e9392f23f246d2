package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

/**
 * The metadata preference of one property.
 */
public interface ExternalPreferenceProperty extends ExternalMetadataSource {

	/**
	 * Which of the JPAMetadataType sources this property's metadata is to come from.
	 */
	JPAMetadataType getMetadataPreference();

	void setMetadataPreference(JPAMetadataType metadataType);
}
