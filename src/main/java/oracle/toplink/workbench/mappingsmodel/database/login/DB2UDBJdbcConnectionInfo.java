package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDB2UDBLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The connection information an DB2UDBIJdbcSpec type connection. It has been specially built to
 * store the database name, server name, port number and custom URL.
 */
public final class DB2UDBJdbcConnectionInfo extends AbstractJdbcConnectionInfo {

	/** The 'full' URL of the custom connection type. */
	private String customUrl;

	/** The name of the database. */
	private String databaseName;

	/** The port number. */
	private Integer jdbcPort;

	/** Determines how the URL is being defined. */
	private JdbcUrlType jdbcUrlType;

	/** The server name. */
	private String serverName;

	/** Property used for notifying listeners when the custom URL is changing. */
	public static final String CUSTOM_URL_PROPERTY = "customUrl";

	/** Property used for notifying listeners when the database name is changing. */
	public static final String DATABASE_NAME_PROPERTY = "databaseName";

	/** The default server name, which is empty. */
	public static final String DEFAULT_SERVER_NAME = "";

	/** The name of the driver class used by this type of connection. */
	public static final String DRIVER_CLASS_NAME = "com.ibm.db2.jcc.DB2Driver";

	/** Property used for notifying listeners when the port number is changing. */
	public static final String JDBC_PORT_PROPERTY = "jdbcPort";

	/** Property used for notifying listeners when the JDBC URL type is changing. */
	public static final String JDBC_URL_TYPE_PROPERTY = "jdbcUrlType";

	/** Property used for notifying listeners when the server name is changing. */
	public static final String SERVER_NAME_PROPERTY = "serverName";

	/**
	 * Creates a <code>DB2UDBJdbcConnectionInfo</code> that is based off the given one.
	 *
	 * @param original The <code>DB2UDBJdbcConnectionInfo</code> to use as the base to create a new one
	 */
	private DB2UDBJdbcConnectionInfo(DB2UDBJdbcConnectionInfo original) {
		super(original);
	}

	/**
	 * Creates a <code>DB2UDBJdbcConnectionInfo</code> for custom connections.
	 *
	 * @param parent The owning <code>JdbcConnection</code>
	 */
	DB2UDBJdbcConnectionInfo(JdbcConnection parent) {
		super(parent);
	}

	/**
	 * Creates a <code>DB2UDBJdbcConnectionInfo</code> based off the given <code>ExternalDB2UDBLogin</code>.
	 *
	 * @param parent The owning <code>JdbcConnection</code>
	 * @param connection The login holding onto the connection information
	 */
	DB2UDBJdbcConnectionInfo(JdbcConnection parent,
	                         ExternalDB2UDBLogin connection) {

		super(parent, connection);
	}

	@Override
	String buildUrl() {
		if (this.jdbcUrlType == JdbcUrlType.CUSTOM) {
			return this.customUrl;
		}

		StringBuilder sb = new StringBuilder();

		sb.append("jdbc:db2:");
		sb.append("//");
		sb.append(this.serverName != null ? this.serverName : DEFAULT_SERVER_NAME);

		if (this.jdbcPort != null) {
			sb.append(':');
			sb.append(this.jdbcPort);
		}

		if (this.databaseName != null) {
			sb.append("/");
			sb.append(this.databaseName);
		}

		return sb.toString();
	}

	@Override
	void connectionChanged(ExternalLogin externalLogin) {

		super.connectionChanged(externalLogin);

		ExternalDB2UDBLogin oracleJdbcLogin = (ExternalDB2UDBLogin) externalLogin;
		boolean                        urlChanged           = false;

		// Custom URL
		String newCustomURL = oracleJdbcLogin.getCustomURL();

		if (this.valuesAreDifferent(this.customUrl, newCustomURL)) {
			String oldCustomURL = this.customUrl;
			this.customUrl = newCustomURL;
			firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomURL, newCustomURL);
			urlChanged = true;
		}

		// Port number
		String jdbcPortValue = oracleJdbcLogin.getJDBCPort();
		// As in updateInfo, an empty port string is treated like null. A non-numeric port string
		// still throws NumberFormatException.
		Integer newJdbcPort    = StringTools.stringIsEmpty(jdbcPortValue) ? null : Integer.valueOf(jdbcPortValue);

		if (this.valuesAreDifferent(this.jdbcPort, newJdbcPort)) {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = newJdbcPort;
			firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
			urlChanged = true;
		}

		// Server name
		String newServerDatabase = oracleJdbcLogin.getServerName();

		if (this.valuesAreDifferent(this.serverName, newServerDatabase)) {
			String oldServerDatabase = this.serverName;
			this.serverName = newServerDatabase;
			firePropertyChanged(SERVER_NAME_PROPERTY, oldServerDatabase, newServerDatabase);
			urlChanged = true;
		}

		// Database name
		String newDatabaseName = oracleJdbcLogin.getDatabaseName();

		if (this.valuesAreDifferent(this.databaseName, newDatabaseName)) {
			String oldDatabaseName = this.databaseName;
			this.databaseName = newDatabaseName;
			firePropertyChanged(DATABASE_NAME_PROPERTY, oldDatabaseName, newDatabaseName);
			urlChanged = true;
		}

		// Update the connection information
		if (urlChanged) {
			updateUrl();
		}
	}

	@Override
	void copy(AbstractJdbcConnectionInfo original) {
		// The base copy takes the URL and credentials. The DB2 fields, including jdbcUrlType,
		// are copied here.
		super.copy(original);

		DB2UDBJdbcConnectionInfo connectionInfo = (DB2UDBJdbcConnectionInfo) original;

		this.customUrl    = connectionInfo.customUrl;
		this.databaseName = connectionInfo.databaseName;
		this.jdbcPort     = connectionInfo.jdbcPort;
		this.serverName   = connectionInfo.serverName;
		this.jdbcUrlType  = connectionInfo.jdbcUrlType;
	}

	@Override
	AbstractJdbcConnectionInfo copy(JdbcConnection parent) {
		return new DB2UDBJdbcConnectionInfo(this);
	}

	public String getCustomUrl() {
		return this.customUrl;
	}

	public String getDatabaseName() {
		return this.databaseName;
	}

	/**
	 * Returns the default database value. This will be shown if the database name is not set.
	 *
	 * @return The default database name, always <code>null</code>
	 */
	public String getDefaultDatabaseName() {
		return null;
	}

	/**
	 * Returns the default port number, which is <code>null</code>. Since this method always returns
	 * <code>null</code>, <code>getJdbcPort()</code> should always be used to make this is the value isn not
	 * <code>null</code> before attempting to convert it to an <code>int</code>.
	 *
	 * @return The default port number which is always <code>null</code>
	 */
	public Integer getDefaultJdbcPort() {
		return null;
	}

	/**
	 * Returns the default host name, which is an empty string. This will be used to build the
	 * connection if none was specified.
	 */
	public String getDefaultServerName(){
		return DEFAULT_SERVER_NAME;
	}

	/**
	 * Returns name of the class that contains the logic for communicating with the database.
	 *
	 * @return The name of the driver class
	 */
	@Override
	public String getDriverClass() {
		return DRIVER_CLASS_NAME;
	}

	public Integer getJdbcPort() {
		return this.jdbcPort;
	}

	public JdbcUrlType getJdbcUrlType() {
		return this.jdbcUrlType;
	}

	public String getServerName() {
		return this.serverName;
	}

	@Override
	public JdbcConnectionType getType() {
		return JdbcConnectionType.DB2_UDB;
	}

	/**
	 * Initializes this connection to use the default JDBC URL type.
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// A new connection starts with the default URL type. updateInfo and updateUrl replace it
		// later.
		this.jdbcUrlType = JdbcUrlType.DEFAULT;
	}

	@Override
	DB2UDBJdbcConnectionInfo morphConnectionToCustom() {
		return (DB2UDBJdbcConnectionInfo) super.morphConnectionToCustom();
	}

	public void setCustomUrl(String customUrl) {

		// Returning early on an equal value keeps a preset connection from being morphed.
		if (valuesAreEqual(this.customUrl, customUrl)) {
			return;
		}

		if (!isCustom()) {
			DB2UDBJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setCustomUrl(customUrl);
		}
		else {
			String oldCustomUrl = this.customUrl;
			this.customUrl = customUrl;
			firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomUrl, customUrl);
			updateUrl();
		}
	}

	public void setDatabaseName(String databaseName) {
		if (valuesAreEqual(this.databaseName, databaseName)) {
			return;
		}

		if (!isCustom()) {
			DB2UDBJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setDatabaseName(databaseName);
		}
		else {
			String oldDatabaseName = this.databaseName;
			this.databaseName = databaseName;
			firePropertyChanged(DATABASE_NAME_PROPERTY, oldDatabaseName, databaseName);
			updateUrl();
		}
	}

	public void setJdbcPort(Integer jdbcPort) {
		if (valuesAreEqual(this.jdbcPort, jdbcPort))  {
			return;
		}

		if (!isCustom()) {
			DB2UDBJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setJdbcPort(jdbcPort);
		}
		else {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = jdbcPort;
			firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, jdbcPort);
			updateUrl();
		}
	}

	public void setJdbcUrlType(JdbcUrlType jdbcUrlType) {
		// URL types are compared by identity, which is safe because the values are constants.
		if (this.jdbcUrlType == jdbcUrlType)  {
			return;
		}

		if (!isCustom()) {
			DB2UDBJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setJdbcUrlType(jdbcUrlType);
		}
		else {
			JdbcUrlType oldJdbcUrlType = this.jdbcUrlType;
			this.jdbcUrlType = jdbcUrlType;
			firePropertyChanged(JDBC_URL_TYPE_PROPERTY, oldJdbcUrlType, jdbcUrlType);
			updateUrl();
		}
	}

	public void setServerName(String serverName) {
		if (valuesAreEqual(this.serverName, serverName)) {
			return;
		}

		if (!isCustom()) {
			DB2UDBJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setServerName(serverName);
		}
		else {
			String oldServerName = this.serverName;
			this.serverName = serverName;
			firePropertyChanged(SERVER_NAME_PROPERTY, oldServerName, serverName);
			updateUrl();
		}
	}

	@Override
	void updateInfo(ExternalLogin externalLogin) {
		super.updateInfo(externalLogin);

		ExternalDB2UDBLogin db2JdbcLogin = (ExternalDB2UDBLogin) externalLogin;

	 	String port = db2JdbcLogin.getJDBCPort();
		if (StringTools.stringIsEmpty(port)) {
			port = null;
		}

		// An empty port string is treated like null. A non-numeric port string still throws
		// NumberFormatException.
		this.jdbcPort     = (port != null) ? Integer.valueOf(port) : null;
		this.customUrl    = db2JdbcLogin.getCustomURL();
		// The URL type is derived from the custom URL: an empty or null custom URL means the
		// default type, and anything else means the custom type.
		this.jdbcUrlType  = StringTools.stringIsEmpty(this.customUrl) ? JdbcUrlType.DEFAULT : JdbcUrlType.CUSTOM;
		this.databaseName = db2JdbcLogin.getDatabaseName();
		this.serverName   = db2JdbcLogin.getServerName();
	}

	@Override
	void updateUrl(String url) {
		super.updateUrl(url);

		if (url == null) {
			return;
		}

		final String PROTOCOL = "jdbc:db2:";
		// A URL without the DB2 prefix is kept whole as the custom URL.
		if (!url.startsWith(PROTOCOL)) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}

		// Strip off the protocol
		url = url.substring(PROTOCOL.length());

		if (url.startsWith("//")) {
			url = url.substring(2);

			// Server name
			int index = url.indexOf(":");
			if (index == -1) {
				index = url.indexOf("/");
			}

			this.serverName = url.substring(0, (index > -1) ? index : url.length());
			if (index > -1)  {
				url = url.substring(index);
			}

			// Port number
			index = url.indexOf("/");

			if (url.startsWith(":")) {
				String jdbcPortValue = url.substring(1, (index > -1) ? index : url.length());

				try {
					// An empty or unparsable port becomes null.
					this.jdbcPort = (jdbcPortValue.length() > 0) ? Integer.valueOf(jdbcPortValue) : null;
				}
				catch (Exception e) {
					this.jdbcPort = null;
				}

				if (index > -1) {
					url = url.substring(index);
				}
			}

			// Database name
			if (url.startsWith("/")) {
				this.databaseName = url.substring(1);
			}

		}
		else {
			// A DB2 URL without "//" after the prefix is kept as a custom URL, stored with the
			// prefix included.
			this.customUrl   = PROTOCOL + url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
		}
	}
}
