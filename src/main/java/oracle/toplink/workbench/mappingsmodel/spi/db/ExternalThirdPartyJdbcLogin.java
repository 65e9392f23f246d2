package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection through a third-party JDBC driver, by its URL.
 */
public interface ExternalThirdPartyJdbcLogin extends ExternalLogin {

	/**
	 * It adds no getters; the URL and driver class come from ExternalLogin.
	 */
	ConnectionType getType();
}
