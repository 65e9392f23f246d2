package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A database connection the user has defined in the host: how to reach the
 * database and as whom.
 */
public interface ExternalLogin {

	/**
	 * Return the name of the connection.
	 */
	String getName();

	/**
	 * The URL the driver class connects with, as the user and password below.
	 */
	String getConnectionURL();

	String getDriverClassName();

	String getUserName();

	String getPassword();

	/**
	 * Return the kind of connection, which tells the sub-interface it implements.
	 */
	ConnectionType getType();

}
