package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

/**
 * A stored preference of where JPA metadata is taken from (the XML, the
 * annotations or the defaults).
 */
public interface ExternalMetadataSource {

	/**
	 * Unlike most forms here, this type does not extend ExternalForm.
	 */
	JPAMetadataType getMetadataPreference();

	void setMetadataPreference(JPAMetadataType metadataType);

}
