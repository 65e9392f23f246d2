package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

/**
 * A metadata preference that is either inherited or set by the user (custom).
 */
public interface ExternalCustomizeableMetadataSource extends ExternalMetadataSource {

	/**
	 * The custom flag is a primitive boolean, so it is never null.
	 */
	boolean isCustom();

	void setCustom(boolean custom);

}
