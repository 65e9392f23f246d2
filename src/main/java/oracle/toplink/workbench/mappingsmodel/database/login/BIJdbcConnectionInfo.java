package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalBIJdbcLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The connection information an OracleBIJdbcSpec type connection. It has been specially built to
 * store the port number used by the Oracle BI JDBC driver.
 */
public final class BIJdbcConnectionInfo extends AbstractJdbcConnectionInfo {
	/** The host name. */
	private String hostName;

	/** The port number. */
	private Integer jdbcPort;

	/** The default host name, which is "localhost". */
	public static final String DEFAULT_HOST_NAME = "localhost";

	/** The default port number, which is 9703. */
	public static final int DEFAULT_PORT = 9703;

	/** The name of the driver class used by this type of connection. */
	public static final String DRIVER_CLASS_NAME = "oracle.bi.jdbc.AnaJdbcDriver";

	/**
	 * Defines the syntax used in the URL used for finding the database.
	 */
	private static final String URL_PROTOCOL = "jdbc:oraclebi://";


	/** The prefix of a URL using "polite" encryption. */
	private static final String POLITE_PREFIX = "jdbc:polite:";

	/** Property used for notifying listeners when the host name is changing. */
	public static final String HOST_NAME_PROPERTY = "hostName";

	/** Property used for notifying listeners when the port number is changing. */
	public static final String JDBC_PORT_PROPERTY = "jdbcPort";

	/**
	 * Creates a <code>BIJdbcConnectionInfo</code> that is based off the given one.
	 *
	 * @param original The <code>BIJdbcConnectionInfo</code> to use as the base to create a new one
	 */
	private BIJdbcConnectionInfo(BIJdbcConnectionInfo original) {
		// This is only reached through copy(JdbcConnection), and the result is always a custom
		// connection.
		super(original);
		this.hostName = original.hostName;
		this.jdbcPort = original.jdbcPort;
	}

	/**
	 * Creates a <code>BIJdbcConnectionInfo</code> for custom connections.
	 *
	 * @param parent The owning <code>JdbcConnection</code>
	 */
	BIJdbcConnectionInfo(JdbcConnection parent) {
		super(parent);
	}

	/**
	 * Creates a <code>BIJdbcConnectionInfo</code> based off the given <code>ExternalBIJdbcLogin</code>.
	 *
	 * @param parent The owning <code>JdbcConnection</code>
	 * @param externalLogin The login holding onto the connection information
	 */
	BIJdbcConnectionInfo(JdbcConnection parent,
	                     ExternalBIJdbcLogin externalLogin) {

		super(parent, externalLogin);
	}

	@Override
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		sb.append(URL_PROTOCOL);
		sb.append(this.hostName != null ? this.hostName : DEFAULT_HOST_NAME);
		sb.append(':');
		sb.append(this.jdbcPort != null ? this.jdbcPort.intValue() : DEFAULT_PORT);
		sb.append("/");

		return sb.toString();
	}

	@Override
	void connectionChanged(ExternalLogin externalLogin) {

		// The base values are applied first. The URL is rebuilt at most once, after both the host
		// and the port have been compared.
		super.connectionChanged(externalLogin);

		ExternalBIJdbcLogin oracleJdbcLogin = (ExternalBIJdbcLogin) externalLogin;
		boolean                         urlChanged           = false;

		// Host name
		String newHostName = oracleJdbcLogin.getHostName();

		if (this.valuesAreDifferent(this.hostName, newHostName)) {
			String oldHostName = this.hostName;
			this.hostName = newHostName;
			firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
			urlChanged = true;
		}

		// JDBC port
		String port = oracleJdbcLogin.getJDBCPort();
		Integer newJdbcPort = null;

		// An empty or unparsable port becomes null, which buildUrl then replaces with the default
		// port.
		if (!StringTools.stringIsEmpty(port)) {
			try {
				newJdbcPort = Integer.valueOf(port);
			}
			catch (Exception e) {
				newJdbcPort = null;
			}
		}

		if (this.valuesAreDifferent(this.jdbcPort, newJdbcPort)) {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = newJdbcPort;
			firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
			urlChanged = true;
		}

		// Update the connection information
		if (urlChanged) {
			updateUrl();
		}
	}

	/**
	 * The parent argument is not used here. The new instance takes its parent from this object.
	 */
	@Override
	BIJdbcConnectionInfo copy(JdbcConnection parent) {
		return new BIJdbcConnectionInfo(this);
	}

	@Override
	public JdbcConnectionType getType() {
		return JdbcConnectionType.BI_JDBC;
	}

	/**
	 * Returns the default host name, which is "localhost". This will be used to build the connection if
	 * none was specified.
	 *
	 * @return The default host name
	 */
	public String getDefaultHostName(){
		return DEFAULT_HOST_NAME;
	}

	/**
	 * Returns the default port number, which is 9703. This will be used to build the connection if none
	 * was specified.
	 *
	 * @return The default port number
	 */
	public Integer getDefaultJdbcPort() {
		// The int value is autoboxed to an Integer.
		return DEFAULT_PORT;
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

	public String getHostName() {
		return this.hostName;
	}

	public Integer getJdbcPort() {
		return this.jdbcPort;
	}

	@Override
	BIJdbcConnectionInfo morphConnectionToCustom() {
		return (BIJdbcConnectionInfo) super.morphConnectionToCustom();
	}

	public void setHostName(String hostName) {

		// Returning early on an equal value keeps a preset connection from being morphed when
		// nothing would change.
		if (valuesAreEqual(this.hostName, hostName))  {
			return;
		}

		// This recurses once, on the custom copy, which then takes the else branch.
		if (!isCustom())  {
			BIJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setHostName(hostName);
		}
		else {
			String oldHostName = this.hostName;
			this.hostName = hostName;
			firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, hostName);
			updateUrl();
		}
	}

	public void setJdbcPort(Integer jdbcPort) {

		if (valuesAreEqual(this.jdbcPort, jdbcPort)) {
			return;
		}

		if (!isCustom())  {
			BIJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setJdbcPort(jdbcPort);
		}
		else {
			Integer oldJdbcPort = this.jdbcPort;
			this.jdbcPort = jdbcPort;
			firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, jdbcPort);
			updateUrl();
		}
	}

	@Override
	void updateInfo(ExternalLogin externalLogin) {
		super.updateInfo(externalLogin);

		ExternalBIJdbcLogin oracleJdbcLogin = (ExternalBIJdbcLogin) externalLogin;

		this.hostName = oracleJdbcLogin.getHostName();

		// A null, empty or unparsable port becomes null here as well, so buildUrl falls back to
		// the default port.
		String port = oracleJdbcLogin.getJDBCPort();

		if (StringTools.stringIsEmpty(port)) {
			this.jdbcPort = null;
		}
		else {
			try {
				this.jdbcPort = Integer.valueOf(port);
			}
			catch (Exception e) {
				this.jdbcPort = null;
			}
		}
	}

	@Override
	void updateUrl(String url) {
		// The raw URL is stored first, and then the host and port are extracted from it.
		super.updateUrl(url);

		if (url == null) {
			return;
		}

		// Strip off the "polite" portion of the URL, if present
		if (StringTools.startsWith(url, POLITE_PREFIX)) {
			url = url.substring(POLITE_PREFIX.length());
		}

		// Strip off the protocol, if present
		if (StringTools.startsWith(url, URL_PROTOCOL)) {
			url = url.substring(URL_PROTOCOL.length());
		}

		// Strip off the leading slashes
		if (StringTools.startsWith(url, "//")) {
			url = url.substring(2);
		}

		// Parse the host name
		int semiColonIndex = url.indexOf(":");

		if (semiColonIndex == -1) {
			semiColonIndex = url.length();
		}

		this.hostName = url.substring(0, semiColonIndex);
		url = url.substring(semiColonIndex);

		// Parse the port
		if (url.startsWith(":")) {
			url = url.substring(1);
		}

		String port = url.substring(0, url.length());

		if (port.endsWith("/")) {
			port = port.substring(0, port.length() - 1);
		}

		if (StringTools.stringIsEmpty(port)) {
			this.jdbcPort = null;
		}
		else {
			this.jdbcPort = Integer.valueOf(port);
		}
	}
}
