package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalJdbcOdbcLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;

/**
 * This JDBC connection uses the JDBC ODBC Bridge driver
 * so only a data source name can be defined.
 *
 * @see ExternalJdbcOdbcLogin
 */
public final class JdbcOdbcBridgeConnectionInfo extends AbstractJdbcConnectionInfo
{
	//Main property
	private String dataSourceName;

	// Constants
	public static final String DATA_SOURCE_NAME_PROPERTY = "dataSourceName";
	/**
	 * The bridge driver is fixed, so no driver choice is stored per connection.
	 */
	public static final String DRIVER_CLASS_NAME = "sun.jdbc.odbc.JdbcOdbcDriver";

	JdbcOdbcBridgeConnectionInfo(JdbcConnection parent) {
		super(parent);
	}

	JdbcOdbcBridgeConnectionInfo(JdbcConnection parent, ExternalJdbcOdbcLogin externalJdbcOdbcLogin) {
		super(parent, externalJdbcOdbcLogin);
	}

	private JdbcOdbcBridgeConnectionInfo(JdbcOdbcBridgeConnectionInfo original) {
		super(original);
	}

	/**
	 * Build a new url from the data source name.
	 */
	@Override
	String buildUrl()
	{
		// With a null data source name the URL is just "jdbc:odbc:".
		StringBuilder sb = new StringBuilder();
		sb.append(JdbcConnectionTools.ODBC_URL_PREFIX);

		if (this.dataSourceName != null) {
			sb.append(this.dataSourceName);
		}
		return sb.toString();
	}

	/**
	 * Update the data source name with the specified external connection
	 * information.
	 */
	@Override
	void connectionChanged(ExternalLogin externalLogin) {
		// The superclass updates the shared login state before the data source name is compared.
		super.connectionChanged(externalLogin);
		ExternalJdbcOdbcLogin jdbcOdbcLogin = (ExternalJdbcOdbcLogin) externalLogin;

		String newDataSourceName = jdbcOdbcLogin.getDatasourceName();
		// The property change and URL rebuild happen only when the name really changes, which
		// avoids redundant events.
		if (this.valuesAreDifferent(this.dataSourceName, newDataSourceName)) {
			String oldDataSourceName = this.dataSourceName;
			this.dataSourceName = newDataSourceName;
			this.firePropertyChanged(DATA_SOURCE_NAME_PROPERTY, oldDataSourceName, newDataSourceName);
			// Rebuilds the URL after the name is set, since buildUrl reads the new field.
			this.updateUrl();
		}
	}

	/**
	 * Copy the specified JDBC connection info's state to this connection info.
	 */
	@Override
	void copy(AbstractJdbcConnectionInfo original) {
		super.copy(original);

		JdbcOdbcBridgeConnectionInfo connectionInfo = (JdbcOdbcBridgeConnectionInfo) original;
		this.dataSourceName = connectionInfo.dataSourceName;
	}

	/**
	 * Return a copy of this JDBC connection info for the specified external connection.
	 */
	@Override
	JdbcOdbcBridgeConnectionInfo copy(JdbcConnection parent)
	{
		// The parent argument is not used; the copy is made from this info alone.
		return new JdbcOdbcBridgeConnectionInfo(this);
	}

	/**
	 * The JDBC ODBC Bridge driver.
	 */
	@Override
	public JdbcConnectionType getType() {
		return JdbcConnectionType.JDBC_ODBC_BRIDE;
	}

	public String getDataSourceName() {
		return this.dataSourceName;
	}

	/**
	 * All JDBC ODBC Bridge connections share the same driver.
	 */
	@Override
	public String getDriverClass() {
		return DRIVER_CLASS_NAME;
	}

	@Override
	JdbcOdbcBridgeConnectionInfo morphConnectionToCustom() {
		// Narrows the superclass result so the setter can continue on the morphed instance.
		return (JdbcOdbcBridgeConnectionInfo) super.morphConnectionToCustom();
	}

	public void setDataSourceName(String dataSourceName) {
		if (valuesAreEqual(this.dataSourceName, dataSourceName)) {
			return;
		}
		// A non-custom info is first morphed into a custom one, and the value is set on that copy
		// so this instance stays unchanged.
		if (!this.isCustom()) {
			JdbcOdbcBridgeConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setDataSourceName(dataSourceName);
		} else {
			String oldDataSourceName = this.getDataSourceName();
			this.dataSourceName = dataSourceName;
			this.firePropertyChanged(DATA_SOURCE_NAME_PROPERTY, oldDataSourceName, dataSourceName);
			this.updateUrl();
		}
	}

	@Override
	void updateInfo(ExternalLogin externalLogin) {
		super.updateInfo(externalLogin);

		ExternalJdbcOdbcLogin jdbcOdbcLogin = (ExternalJdbcOdbcLogin) externalLogin;

		// Sets the field directly without events, unlike connectionChanged.
		this.dataSourceName = jdbcOdbcLogin.getDatasourceName();
	}

	/**
	 * Update the data source name with the specified URL.
	 */
	@Override
	void updateUrl(String url) {
		super.updateUrl(url);
		// Assumes the URL starts with "jdbc:odbc:"; e.g. "jdbc:odbc:Sales" gives "Sales". A
		// shorter URL throws StringIndexOutOfBoundsException.
		this.dataSourceName = url.substring(JdbcConnectionTools.ODBC_URL_PREFIX.length());
	}
}
