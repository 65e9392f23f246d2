/*
 * Keeps the data source name part of an Oracle Lite Type 2 connection and converts it to and from
 * a URL of the form jdbc:polite:name. The parent connection info calls buildUrl, updateUrl,
 * updateInfo and connectionChanged. Only setDataSourceName and connectionChanged fire property
 * events, and setDataSourceName also asks the parent to rebuild its URL.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteInfo;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteType2;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;

/**
 * Oracle Lite Type 2 - data source name (DSN)
 * 
 * <code>
 * Create the connection:
 *     String url = "jdbc:polite:data source name"; 
 * Open the connection:
 *     Connection con = DriverManager.getConnection(url);
 * </code>
 */
public final class OracleLiteType2Driver 
	extends AbstractNodeModel
	implements OracleLiteDriver 
{
	/** 
	 * The data source name specified in the connection info. 
	 * <code>
	 * java.lang.String
	 * </code>
	 */
	private String dataSourceName;
	/**
	 * Property name used in events from setDataSourceName and connectionChanged.
	 */
	public static final String DATA_SOURCE_NAME_PROPERTY = "dataSourceName";
	
	
	// ********** constructors **********
	
	OracleLiteType2Driver(OracleLiteJdbcConnectionInfo parent) {
		super(parent);
	}
	
	/** copy constructor */
	private OracleLiteType2Driver(OracleLiteJdbcConnectionInfo parent, OracleLiteType2Driver original) {
		super(parent);
		this.copy(original);
	}
	
	
	// ********** behavior **********
	
	@Override
	public String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("jdbc:polite:");
		// A null name gives just the prefix, jdbc:polite:.
		if (this.dataSourceName != null) {
			sb.append(this.dataSourceName);
		}
		return sb.toString();
	}
	
	@Override
	public boolean connectionChanged(ExternalOracleLiteInfo externalLoginInfo) {
		ExternalOracleLiteType2 oracleLiteType2 = (ExternalOracleLiteType2) externalLoginInfo;
		String newDataSourceName = oracleLiteType2.getDatasourceName();
		// The return value tells the parent whether to rebuild its URL; an unchanged name fires
		// nothing.
		boolean urlChanged = valuesAreDifferent(this.dataSourceName, newDataSourceName);
		if (urlChanged) {
			String oldDataSourceName = this.dataSourceName;
			this.dataSourceName = newDataSourceName;
			this.firePropertyChanged(DATA_SOURCE_NAME_PROPERTY, oldDataSourceName, newDataSourceName);
		}
		return urlChanged;
	}
	
	@Override
	public OracleLiteDriver copy(OracleLiteJdbcConnectionInfo parent) {
		return new OracleLiteType2Driver(parent, this);
	}
	
	private void copy(OracleLiteType2Driver original) {
		this.dataSourceName = original.dataSourceName;
	}
	
	@Override
	public String displayString() {
		// May be null when no data source name is set.
		return this.dataSourceName;
	}

	// ********** queries **********
	
	public String getDataSourceName() {
		return this.dataSourceName;
	}

	@Override
	public OracleLiteJdbcConnectionInfo.DriverType getDriverType() {
		return OracleLiteJdbcConnectionInfo.DriverType.TYPE_2;
	}
	
	@Override
	public OracleLiteJdbcConnectionInfo getParent() {
		return (OracleLiteJdbcConnectionInfo) super.getParent();
	}
	
	// ********** modifications **********

	public void setDataSourceName(String dataSourceName) {
		if (valuesAreEqual(this.dataSourceName, dataSourceName)) {
			return;  // nothing has changed
		}

		// A non-custom parent is left as it is: the new name goes to the driver of the custom
		// connection info returned by morphConnectionToCustom.
		if ( ! this.getParent().isCustom()) {
			OracleLiteJdbcConnectionInfo customConnection = this.getParent().morphConnectionToCustom();
			OracleLiteType2Driver driver = (OracleLiteType2Driver) customConnection.getOracleLiteDriver();
			driver.setDataSourceName(dataSourceName);
		} else {
			String oldDataSourceName = this.dataSourceName;
			this.dataSourceName = dataSourceName;
			this.firePropertyChanged(DATA_SOURCE_NAME_PROPERTY, oldDataSourceName, dataSourceName);
			// The event fires first, then the parent rebuilds its URL from buildUrl.
			this.getParent().updateUrl();
		}
	}
	
	@Override
	public void updateInfo(ExternalOracleLiteInfo externalLoginInfo) {
		ExternalOracleLiteType2 oracleLiteType2 = (ExternalOracleLiteType2) externalLoginInfo;
		// Assigned silently, without an event or URL rebuild, as the parent fills this driver in
		// updateInfo.
		this.dataSourceName = oracleLiteType2.getDatasourceName();
	}
	
	@Override
	public void updateUrl(String url) {
		if (url == null) {
			return;
		}

		// Everything after the prefix becomes the name, so jdbc:polite:mydb gives mydb; a URL with
		// another prefix leaves the name unchanged.
		if (url.startsWith("jdbc:polite:")) {
			this.dataSourceName = url.substring("jdbc:polite:".length());
		}
	}

}
