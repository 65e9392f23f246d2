/*
 * Holds a MySQL connection's host, port, database name and optional custom URL, and turns them
 * into a JDBC URL and back. State arrives three ways. updateInfo loads it from an external login
 * without events, and connectionChanged compares it against one and fires a property event per
 * changed field. The public setters change one field, first moving to a custom connection when
 * this one is not custom. buildUrl composes the URL from the fields, and updateUrl(String) parses
 * a URL back into host, port and database name.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalMySQLJdbcLogin;
import oracle.toplink.workbench.utility.string.StringTools;

public final class MySQLJdbcConnectionInfo extends AbstractJdbcConnectionInfo {

	//Main properties
	private String customUrl;
	private String dataSourceName;
	private String hostName;
	private Integer jdbcPort;
	/**
	 * CUSTOM makes buildUrl return customUrl unchanged; DEFAULT composes the URL from the other
	 * fields.
	 */
	private JdbcUrlType jdbcUrlType;

	//Constants
	public static final String CUSTOM_URL_PROPERTY = "customUrl";
	public static final String DATA_SOURCE_NAME_PROPERTY = "dataSourceName";
	public static final String DEFAULT_HOST_NAME = "localhost";
	/**
	 * Port 0 is the value reported as the default port.
	 */
	public static final Integer DEFAULT_PORT = 0;
	public static final String DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";
	public static final String HOST_NAME_PROPERTY = "hostName";
	public static final String JDBC_PORT_PROPERTY = "jdbcPort";
	public static final String JDBC_URL_TYPE_PROPERTY = "jdbcUrlType";

	MySQLJdbcConnectionInfo(JdbcConnection parent) {
		super(parent);
	}

	MySQLJdbcConnectionInfo(JdbcConnection parent, ExternalMySQLJdbcLogin externalLogin) {
		super(parent, externalLogin);
	}

	private MySQLJdbcConnectionInfo(MySQLJdbcConnectionInfo original) {
		super(original);
	}

	/**
	 * Build a new url from the user specified host and port name.
	 */
	@Override
	String buildUrl() {

		// With CUSTOM, the stored custom URL is returned as is, even when it is null.
		if (this.jdbcUrlType == JdbcUrlType.CUSTOM) {
			return this.customUrl;

		} else {

			StringBuilder sb = new StringBuilder();
			sb.append("jdbc:mysql:");
			sb.append("//");

			if (this.hostName != null)  {
				sb.append(this.hostName);
			}

			if (this.jdbcPort != null) {
				sb.append(":");
				sb.append(this.jdbcPort);
			}

			sb.append("/");

			if (this.dataSourceName != null) {
				sb.append(this.dataSourceName);
			}
			return sb.toString();

		}

//jdbc:mysql://[host][,failoverhost...][:port]/[database]
//[property=value[,property=value]...]
	}

	/**
	 * Update the host name properties with the specified external connection
	 * information.
	 */
	@Override
	void connectionChanged(ExternalLogin externalLogin) {
		// After the super call, each MySQL field below is compared, set and announced on its own,
		// and the URL is rebuilt only once at the end.
		super.connectionChanged(externalLogin);
		ExternalMySQLJdbcLogin jdbcOdbcLogin = (ExternalMySQLJdbcLogin) externalLogin;

		boolean urlChanged = false;

		String newCustomURL = jdbcOdbcLogin.getCustomURL();
		if (this.valuesAreDifferent(this.customUrl, newCustomURL)) {
			String oldCustomURL = this.customUrl;
			this.customUrl = newCustomURL;
			this.firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomURL, newCustomURL);
			urlChanged = true;
		}

		String newHostName = jdbcOdbcLogin.getHostName();
		if (this.valuesAreDifferent(this.hostName, newHostName)) {
			String oldHostName = this.hostName;
			this.hostName = newHostName;
			this.firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
			urlChanged = true;
		}


		String jdbcPortValue = jdbcOdbcLogin.getJDBCPort();
		// A missing or empty port stays null, as in updateInfo; a non-numeric value throws
		// NumberFormatException.
		Integer newJdbcPort = StringTools.stringIsEmpty(jdbcPortValue) ? null : Integer.valueOf(jdbcPortValue);
		if (this.valuesAreDifferent(this.jdbcPort, newJdbcPort)) {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = newJdbcPort;
			this.firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
			urlChanged = true;
		}

		String newDataSourceName = jdbcOdbcLogin.getDataSourceName();
		if (this.valuesAreDifferent(this.dataSourceName, newDataSourceName)) {
			String oldDataSourceName = this.dataSourceName;
			this.dataSourceName = newDataSourceName;
			this.firePropertyChanged(DATA_SOURCE_NAME_PROPERTY, oldDataSourceName, newDataSourceName);
			urlChanged = true;
		}

		// Derived from this.customUrl after the update above, so moving this step earlier would
		// read the old custom URL; null or empty means DEFAULT.
		JdbcUrlType newJdbcURLType =
			StringTools.stringIsEmpty(this.customUrl) ?
			JdbcUrlType.DEFAULT :
			JdbcUrlType.CUSTOM;

		if (this.valuesAreDifferent(this.jdbcUrlType, newJdbcURLType)) {
			JdbcUrlType oldJdbcUrlType = this.jdbcUrlType;
			this.jdbcUrlType = newJdbcURLType;
			this.firePropertyChanged(JDBC_URL_TYPE_PROPERTY, oldJdbcUrlType, newJdbcURLType);
			urlChanged = true;
		}		
		
		// The URL is rebuilt once, however many fields changed.
		if (urlChanged) {
			this.updateUrl();
		}
	}

	/**
	 * Copy the specified JDBC connection info's state to this connection info.
	 */
	@Override
	void copy(AbstractJdbcConnectionInfo original) {
		super.copy(original);

		// The cast throws ClassCastException if original is another connection info subclass; the
		// five MySQL fields are copied after the shared state.
		MySQLJdbcConnectionInfo connectionInfo = (MySQLJdbcConnectionInfo) original;
		this.customUrl = connectionInfo.customUrl;
		this.dataSourceName = connectionInfo.dataSourceName;
		this.hostName = connectionInfo.hostName;
		this.jdbcPort = connectionInfo.jdbcPort;
		this.jdbcUrlType = connectionInfo.jdbcUrlType;

	}

	/**
	 * Return a copy of this JDBC connection info for the specified external connection.
	 */
	@Override
	AbstractJdbcConnectionInfo copy(JdbcConnection parent)
	{
		return new MySQLJdbcConnectionInfo(this);
	}

	@Override
	public JdbcConnectionType getType() {
		return JdbcConnectionType.MY_SQL;
	}

	public String getCustomUrl() {
		return this.customUrl;
	}

	public String getDataSourceName() {
		return this.dataSourceName;
	}

	/**
	 * These defaults are only offered; buildUrl never falls back to them, so a null host is
	 * written as empty.
	 */
	public String getDefaultHostName() {
		return MySQLJdbcConnectionInfo.DEFAULT_HOST_NAME;
	}

	public Integer getDefaultJdbcPort() {
		return MySQLJdbcConnectionInfo.DEFAULT_PORT;
	}

	/**
	 * All MySQL JDBC connections share the same driver.
	 */
	@Override
	public String getDriverClass() {
		return MySQLJdbcConnectionInfo.DRIVER_CLASS_NAME;
	}

	public String getHostName() {
		return this.hostName;
	}

	public Integer getJdbcPort() {
		return this.jdbcPort;
	}

	public JdbcUrlType getJdbcUrlType() {
		return this.jdbcUrlType;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// DEFAULT is the starting URL type, so buildUrl composes from parts until CUSTOM is
		// chosen.
		this.jdbcUrlType = JdbcUrlType.DEFAULT;
	}

	@Override
	MySQLJdbcConnectionInfo morphConnectionToCustom() {
		return (MySQLJdbcConnectionInfo) super.morphConnectionToCustom();
	}

	/**
	 * Each setter follows one pattern. An equal value returns at once with no event. If this info
	 * is not custom, the value is set on the instance returned by morphConnectionToCustom instead
	 * of on this one. Otherwise the field is set, a property event fires with the old and new
	 * values, and the URL is rebuilt.
	 */
	public void setCustomUrl(String customUrl) {
		if (valuesAreEqual(this.customUrl, customUrl)) {
			return;
		}
		if (!this.isCustom()) {
			MySQLJdbcConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setCustomUrl(customUrl);
		} else {
			String oldCustomUrl = this.customUrl;
			this.customUrl = customUrl;
			this.firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomUrl, customUrl);
			this.updateUrl();
		}
	}

	public void setDataSourceName(String dataSourceName) {
		if (valuesAreEqual(this.dataSourceName, dataSourceName)) {
			return;
		}
		if (!this.isCustom()) {
			MySQLJdbcConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setDataSourceName(dataSourceName);
		} else {
			String oldDataSourceName = this.dataSourceName;
			this.dataSourceName = dataSourceName;
			this.firePropertyChanged(DATA_SOURCE_NAME_PROPERTY, oldDataSourceName, dataSourceName);
			this.updateUrl();
		}
	}

	public void setHostName(String hostName) {
		if (valuesAreEqual(this.hostName, hostName)) {
			return;
		}
		if (!this.isCustom()) {
			MySQLJdbcConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setHostName(hostName);
		} else {
			String oldHostName = this.hostName;
			this.hostName = hostName;
			this.firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, hostName);
			this.updateUrl();
		}
	}

	public void setJdbcPort(Integer jdbcPort) {
		if (valuesAreEqual(this.jdbcPort, jdbcPort)) {
			return;
		}
		if (!this.isCustom()) {
			MySQLJdbcConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setJdbcPort(jdbcPort);
		} else {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = jdbcPort;
			this.firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, jdbcPort);
			this.updateUrl();
		}
	}

	public void setJdbcUrlType(JdbcUrlType jdbcUrlType) {
		// Identity comparison is enough for enum constants and also treats two nulls as equal.
		if (this.jdbcUrlType == jdbcUrlType) {
			return;
		}

		if (!this.isCustom()) {
			MySQLJdbcConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setJdbcUrlType(jdbcUrlType);
		} else {
			JdbcUrlType oldJdbcUrlType = this.jdbcUrlType;
			this.jdbcUrlType = jdbcUrlType;
			this.firePropertyChanged(JDBC_URL_TYPE_PROPERTY, oldJdbcUrlType, jdbcUrlType);
			this.updateUrl();
		}
	}

	@Override
	void updateInfo(ExternalLogin externalLogin) {
		// Fields are assigned directly with no property events and no URL rebuild, unlike
		// connectionChanged.
		super.updateInfo(externalLogin);

		ExternalMySQLJdbcLogin mySqlLogin = (ExternalMySQLJdbcLogin) externalLogin;
		String port = mySqlLogin.getJDBCPort();
		if (StringTools.stringIsEmpty(port)) {
			port = null;
		}

		this.dataSourceName = mySqlLogin.getDataSourceName();
		this.hostName = mySqlLogin.getHostName();
		// A non-empty port that is not numeric throws NumberFormatException from Integer.valueOf.
		this.jdbcPort = port != null ? Integer.valueOf(port) : null;
		this.customUrl = mySqlLogin.getCustomURL();
		this.jdbcUrlType = (StringTools.stringIsEmpty(this.customUrl)) ?
				JdbcUrlType.DEFAULT :
				JdbcUrlType.CUSTOM;
	}

	/**
	 * Update the host name properties with the specified URL.
	 */
	@Override
	void updateUrl(String url) {
		super.updateUrl(url);
		// A null URL leaves host, port and database name as they were; the super call still
		// receives it.
		if (url == null) {
			return;
		}

		if (StringTools.startsWith(url, "jdbc:mysql:")) {
			url = url.substring("jdbc:mysql:".length());
		}

		if (StringTools.startsWith(url, "//")) {
			url = url.substring(2);
		}

		// The indexes are taken once on the remainder, giving colon 2 and slash 7. The host ends
		// at the first colon, else at the first slash, else at the end; here the host is "db" and
		// url becomes ":3306/test".
		Integer semiColonIndex = url.indexOf(":");
		Integer separatorIndex = url.indexOf("/");
		Integer hostNameEnd;

		if (semiColonIndex > -1) {
			hostNameEnd = semiColonIndex;
		} else if (separatorIndex > -1) {
			hostNameEnd = separatorIndex;
		} else {
			hostNameEnd = url.length();
		}
		this.hostName = url.substring(0, hostNameEnd);
		url = url.substring(hostNameEnd);

		// Subtracting the host length rebases both indexes onto the shortened url, giving colon 0
		// and slash 5. With no colon the index goes negative ("db/test" gives -3), so the port
		// branch is skipped.
		semiColonIndex = semiColonIndex - this.hostName.length();
		separatorIndex = separatorIndex - this.hostName.length();

		if (semiColonIndex > -1) {
			url = url.substring(semiColonIndex + 1);

			// Dropping the colon shifts the slash one place left, so 5 becomes 4, the port is
			// "3306" and "/test" remains. With no slash, as in "db:3306", the index is negative
			// and is reset to the end, so the whole rest is the port and the database name becomes
			// empty.
			separatorIndex--;
			if (separatorIndex < 0) {
				separatorIndex = url.length();
			}
			String port = url.substring(0, separatorIndex);
			url = url.substring(port.length());
			// An empty port, as in "db:/test", is stored as null.
			if (StringTools.stringIsEmpty(port)) {
				this.jdbcPort = null;
			} else {
				this.jdbcPort = Integer.valueOf(port);
			}
		} else {
			// Without a colon the port is stored as null.
			this.jdbcPort = null;
		}

		// Only one leading slash is removed, so "/test" stores "test", and any trailing text such
		// as "?x=1" stays in the database name.
		if (StringTools.startsWith(url, "/")) {
			url = url.substring(1);
		}
		this.dataSourceName = url.toString();
	}
}
