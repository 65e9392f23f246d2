package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection to a BI server through its JDBC driver.
 */
public interface ExternalBIJdbcLogin extends ExternalLogin {

	String getHostName();

	/**
	 * The port is given as a string, not a number.
	 */
	String getJDBCPort();

}
