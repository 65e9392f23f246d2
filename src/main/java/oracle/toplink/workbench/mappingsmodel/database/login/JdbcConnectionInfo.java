package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The information used to create JDBC connections.
 */
public interface JdbcConnectionInfo extends NodeModel {

	/**
	 * Names carried by the property change events that implementations fire. Listeners compare
	 * against these exact strings, so the values must stay stable.
	 */
	public static final String DRIVER_CLASS_PROPERTY      = "driverClass";
	public static final String PASSWORD_PROPERTY          = "password";
	/**
	 * The saved flags have no field of their own. Implementations derive them from whether the
	 * password or user name is non-null and fire them right after the value events.
	 */
	public static final String PASSWORD_SAVED_PROPERTY    = "passwordSaved";
	public static final String URL_PROPERTY               = "url";
	public static final String USER_NAME_PROPERTY         = "userName";
	public static final String USER_NAME_SAVED_PROPERTY   = "userNameSaved";


	/**
	 * Returns the actual connection name that is used.
	 *
	 * @return The name of the connection that is being used or none is set
	 */
	String getConnectionName();

	/**
	 * Returns name of the class that contains the logic for communicating with the database.
	 *
	 * @return The name of the driver class
	 */
	String getDriverClass();

	/**
	 * Returns the owning <code>JdbcConnection</code> model.
	 *
	 * @return The container of this model
	 */
	JdbcConnection getParent();

	/**
	 * Returns the password used to create connections.
	 *
	 * @return The password or <code>null</code> if it is not saved
	 */
	String getPassword();

	/**
	 * Returns the connection type.
	 *
	 * @return How the connection table is populate with values
	 */
	JdbcConnectionType getType();

	/**
	 * Returns the URL that is used to create connections.
	 *
	 * @return The URL used for connecting to the database
	 */
	String getUrl();

	/**
	 * Returns the user name used to create connections.
	 *
	 * @return The user name saved or <code>null</code> if none is saved
	 */
	String getUserName();

	/**
	 * If this connection shares the same information as a preset connection (URL, driver, user name,
	 * password, etc.) then the connection is not custom. If it has been changed, then it is
	 * considered custom.
	 *
	 * @return Whether this connection is custom or not
	 */
	boolean isCustom();

	/**
	 * Determines if the password is saved in this connection.
	 *
	 * @return <code>true</code> if the password is saved; <code>false</code> otherwise
	 */
	boolean isPasswordSaved();

	/**
	 * Determines if the user name is saved in this connection.
	 *
	 * @return <code>true</code> if the user name is saved; <code>false</code> otherwise
	 */
	boolean isUserNameSaved();

	/**
	 * Sets a new password to use when creating connections. This method also controls whether the
	 * password should be saved in this connection. If the given password is <code>null</code>, then the
	 * password will not be saved.
	 * <p>
	 * If a preset connection is selected, then the old connection is morphed into a new one with the
	 * given password set.
	 *
	 * @param password The new password
	 */
	void setPassword(String password);

	/**
	 * Sets the password model to be saved even though no password has been set yet.
	 *
	 * @param passwordSaved Whether the password is to be saved
	 */
	void setPasswordSaved(boolean passwordSaved);

	/**
	 * Sets a new user name to use when creating connections. This method also controls whether the user
	 * name should be saved in this connection. If the given user name is <code>null</code>, then the user
	 * name will not be saved.
	 * <p>
	 * If a preset connection is selected, then the old connection is morphed into a new one with the
	 * given user name set.
	 *
	 * @param userName The new user name
	 */
	void setUserName(String userName);

	/**
	 * Sets the user name model to be saved even though no user name has been set yet.
	 *
	 * @param userNameSaved Whether the user name is to be saved
	 */
	void setUserNameSaved(boolean userNameSaved);
}
