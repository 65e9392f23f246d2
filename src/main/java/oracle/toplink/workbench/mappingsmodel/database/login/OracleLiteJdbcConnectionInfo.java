/*
 * Holds Oracle Lite JDBC connection settings and hands the URL-specific part to one replaceable
 * driver object: either a data source name driver or a host, port and SID driver. The driver alone
 * decides the URL. buildUrl asks the driver for it, and updateUrl(String) pushes a URL back into
 * the driver. External logins either rebuild the driver (updateInfo) or update it in place with
 * events (connectionChanged).
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteInfo;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteLogin;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The model for Oracle Lite JDBC connection information.
 * The connection is made through one of 2 drivers:
 * <ul>
 * <li>polite - for "data source name"
 * <li>polite4 - for "host name" - used by specifying a host, port and SID
 * </ul>
 */
public final class OracleLiteJdbcConnectionInfo
	extends AbstractJdbcConnectionInfo
{
	/** 
	 * The model for the driver connection portion of the 
	 * Oracle Lite connection information. 
	 */
	private OracleLiteDriver oracleLiteDriver;
	/**
	 * Returned by getDriverClass for both driver types; only the URL differs between them.
	 */
	public static final String DRIVER_CLASS_NAME = "oracle.lite.poljdbc.POLJDBCDriver";
	/**
	 * Property name of the event fired when the whole driver object is replaced, by
	 * connectionChanged or setDriverType.
	 */
	public static final String ORACLE_LITE_DRIVER_PROPERTY = "oracleLiteDriver";
	
	
	/**
	 * Selects the class in buildOracleLiteDriver: TYPE_2 builds the data source name driver,
	 * TYPE_4 the host, port and SID driver.
	 */
	public enum DriverType {
		TYPE_2,
		TYPE_4;
	}
	
	
	// ********** constructors **********
	
	OracleLiteJdbcConnectionInfo(JdbcConnection parent) {
		super(parent);
	}
	
	/** built from an external login */
	OracleLiteJdbcConnectionInfo(JdbcConnection parent, ExternalOracleLiteLogin externalLogin) {
		super(parent, externalLogin);
	}
	
	/** copy constructor */
	private OracleLiteJdbcConnectionInfo(OracleLiteJdbcConnectionInfo original) {
		super(original);
	}
	
	
	// ********** initialization **********
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(this.oracleLiteDriver);
	}

	
	private OracleLiteDriver buildOracleLiteDriver(DriverType driverType) {
		switch (driverType) {
			case TYPE_2 : return new OracleLiteType2Driver(this);
			case TYPE_4 : return new OracleLiteType4Driver(this);
			default     : return null;
		}
	}
	
	@Override
	String buildUrl() {
		// The URL depends only on the driver; for example a Type 2 driver with data source name
		// mydb gives jdbc:polite:mydb.
		return this.oracleLiteDriver.buildUrl();
	}
	
	
    // ********** behavior **********

	@Override
	void connectionChanged(ExternalLogin externalLogin) {
		super.connectionChanged(externalLogin);
		ExternalOracleLiteLogin oracleLiteLogin = (ExternalOracleLiteLogin) externalLogin;
		ExternalOracleLiteInfo oracleLiteInfo = oracleLiteLogin.getLoginInfo();
		boolean urlChanged = false;
		
		DriverType newDriverType = this.driverType(oracleLiteLogin);
		// A change of driver type replaces the whole driver object, so the listener receives
		// the old and new driver objects, as with setDriverType.
		if (valuesAreDifferent(this.oracleLiteDriver.getDriverType(), newDriverType)) {
			OracleLiteDriver oldOracleLiteDriver = this.oracleLiteDriver;
			this.oracleLiteDriver = this.buildOracleLiteDriver(newDriverType);
			this.oracleLiteDriver.updateInfo(oracleLiteInfo);
			this.firePropertyChanged(ORACLE_LITE_DRIVER_PROPERTY, oldOracleLiteDriver, this.oracleLiteDriver);
			urlChanged = true;
		}
		else {
			// Same type, so the driver updates its own fields, fires its own events and reports
			// whether the URL changed.
			urlChanged = this.oracleLiteDriver.connectionChanged(oracleLiteInfo);
		}
		
		if (urlChanged) {
			this.updateUrl();
		}
	}
	
	@Override
	void copy(AbstractJdbcConnectionInfo original) {
		super.copy(original);
		OracleLiteJdbcConnectionInfo connectionInfo = (OracleLiteJdbcConnectionInfo) original;
		// The driver is copied with this object as its parent, so its setters later morph and
		// update this connection info rather than the original.
		this.oracleLiteDriver = connectionInfo.oracleLiteDriver.copy(this);
	}
	
	@Override
	OracleLiteJdbcConnectionInfo copy(JdbcConnection parent) {
		return new OracleLiteJdbcConnectionInfo(this);
	}

	private DriverType driverType(ExternalOracleLiteLogin oracleLiteLogin) {
		ExternalOracleLiteLogin.Type type = oracleLiteLogin.getOracleLiteType();
		// Any type other than TYPE_4, null included, maps to TYPE_2.
		return (type == ExternalOracleLiteLogin.Type.TYPE_4) ? DriverType.TYPE_4 : DriverType.TYPE_2;
	}
	
	@Override
	public JdbcConnectionType getType() {
		return JdbcConnectionType.ORACLE_LITE;
	}

	@Override
	public String getDriverClass() {
		return DRIVER_CLASS_NAME;
	}
    
    public OracleLiteDriver getOracleLiteDriver() {
		return this.oracleLiteDriver;
	}
    
	@Override
	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		// A new connection info starts with an empty Type 4 driver, whose buildUrl gives
		// jdbc:polite4@localhost:100.
		this.oracleLiteDriver = new OracleLiteType4Driver(this);
	}
	
	@Override
	OracleLiteJdbcConnectionInfo morphConnectionToCustom() {
		return (OracleLiteJdbcConnectionInfo) super.morphConnectionToCustom();
	}
	
	public void setDriverType(DriverType driverType) {
		if (valuesAreEqual(this.oracleLiteDriver.getDriverType(), driverType)) {
			return;  // nothing has changed
		}

		// A non-custom connection is not changed in place: the change is re-applied on the custom
		// connection returned by morphConnectionToCustom.
		if ( ! this.isCustom()) {
			OracleLiteJdbcConnectionInfo customConnection = this.morphConnectionToCustom();
			customConnection.setDriverType(driverType);
		} else {
			OracleLiteDriver oldOracleLiteDriver = this.oracleLiteDriver;
			// The new driver starts with no values, so a Type 4 driver's buildUrl gives
			// jdbc:polite4@localhost:100 and a Type 2 driver's gives jdbc:polite:, and nothing is
			// carried over from the old driver.
			this.oracleLiteDriver = this.buildOracleLiteDriver(driverType);
			this.firePropertyChanged(ORACLE_LITE_DRIVER_PROPERTY, oldOracleLiteDriver, this.oracleLiteDriver);
			this.updateUrl();
		}
	}



	@Override
	void updateInfo(ExternalLogin externalLogin) {
		super.updateInfo(externalLogin);
		ExternalOracleLiteLogin oracleLiteLogin = (ExternalOracleLiteLogin) externalLogin;
		DriverType driverType = this.driverType(oracleLiteLogin);
		// Always replaces the driver with a fresh one and fills it without firing property events,
		// unlike connectionChanged.
		this.oracleLiteDriver = this.buildOracleLiteDriver(driverType);
		this.oracleLiteDriver.updateInfo(oracleLiteLogin.getLoginInfo());
	}

	@Override
	void updateUrl(String url) {
		super.updateUrl(url);
		// The base class handles the URL first, then the driver parses it back into its own
		// fields.
		this.oracleLiteDriver.updateUrl(url);
	}

}
