package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection to an Oracle Lite database, through its type 2 or type 4 driver.
 */
public interface ExternalOracleLiteLogin extends ExternalLogin {

	/**
	 * TYPE_2 goes with ExternalOracleLiteType2 settings, TYPE_4 with ExternalOracleLiteType4
	 * settings.
	 */
	ExternalOracleLiteInfo getLoginInfo();

	ExternalOracleLiteLogin.Type getOracleLiteType();

	ConnectionType getType();

	/**
	 * The two ways of reaching an Oracle Lite database: the native (type 2) driver through a
	 * data source, or the pure Java (type 4) driver through host, port and SID.
	 */
	enum Type {
		TYPE_2,
		TYPE_4
	}
}
