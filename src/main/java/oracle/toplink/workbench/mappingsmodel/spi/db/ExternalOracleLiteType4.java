package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * The Oracle Lite pure Java (type 4) driver settings: host, port and SID.
 */
public interface ExternalOracleLiteType4 extends ExternalOracleLiteInfo {

	/**
	 * Used when the login's Oracle Lite type is TYPE_4. The port is a string.
	 */
	String getHostName();

	String getJDBCPort();

	String getSID();
}
