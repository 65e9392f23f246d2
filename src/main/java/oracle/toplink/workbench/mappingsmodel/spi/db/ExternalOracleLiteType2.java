package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * The Oracle Lite native (type 2) driver settings: the data source.
 */
public interface ExternalOracleLiteType2 extends ExternalOracleLiteInfo {

	/**
	 * Used when the login's Oracle Lite type is TYPE_2.
	 */
	String getDatasourceName();
}
