package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleJdbcLogin;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * An <em>Oracle</em> JDBC connection wrapping a
 * {@link ExternalOracleJdbcLogin}.
 */
@SuppressWarnings("nls")
public final class OracleJdbcConnectionInfo extends AbstractJdbcConnectionInfo {

	/**
	 * stores the <em>custom</em> Oracle JDBC URL
	 */
	private String customUrl;
	
	/**
	 * the type of Oracle driver for this connection
	 */
	private String driver;
	
	/**
	 * the Oracle database server host name used by the default jdbc url format,
	 * R/W
	 */
	private String hostName;
	
	/**
	 * the Oracle database server JDBC port used by the default jdbc url format,
	 * R/W
	 */
	private Integer jdbcPort;
	
	/**
	 * stores the jdbc url format type for the connection
	 */
	private JdbcUrlType jdbcUrlType;
	
	/**
	 * stores the Oracle database server service name used by the <em>thin</em>
	 * default URL format.
	 */
	private String serviceName;
	
	/**
	 * stores the Oracle database server <code>SID</code> used in the default
	 * URL.
	 */
	private String sid;
	
	/**
	 * Stores whether to use the {@link #sid} or {@link #serviceName} in order
	 * to build the default URL.
	 */
	private boolean useSid;

	// **************** Constants *****************************

	/** the bound {@link #customUrl} property (<code>customUrl</code>) */
	public static final String CUSTOM_URL_PROPERTY = "customUrl";

	/** the default {@link #hostName} value (<code>localhost</code>) */
	public static final String DEFAULT_HOST_NAME = "localhost";

	/** the default {@link #jdbcPort} value (<code>1521</code>) */
	public static final int DEFAULT_PORT = 1521;

	/** the default {@link #sid} value (<code>XE</code>) */
	public static final String DEFAULT_SID = "XE";

	/** the Oracle driver class name (<code>oracle.jdbc.OracleDriver</code>) */
	public static final String DRIVER_CLASS_NAME = "oracle.jdbc.OracleDriver";

	/** the <code>oci8</code> driver type */
	public static final String DRIVER_OCI8 = "oci8";

	/**
	 * the bound {@link #driver} property (<code>driver</code>)
	 */
	public static final String DRIVER_PROPERTY = "driver";

	/** the <code>thin</code> driver type */
	public static final String DRIVER_THIN = "thin";

	/**
	 * the bound {@link #hostName} property (<code>hostName</code>)
	 */
	public static final String HOST_NAME_PROPERTY = "hostName";

	/**
	 * the bound {@link #jdbcPort} property (<code>jdbcPort</code>)
	 */
	public static final String JDBC_PORT_PROPERTY = "jdbcPort";

	/**
	 * the bound {@link #jdbcUrlType} property
	 * (<code>jdbcUrlType</code>)
	 */
	public static final String JDBC_URL_TYPE_PROPERTY = "jdbcUrlType";

	/** array of the Oracle JDBC driver types */
	public static final String[] ORACLE_DRIVER_TYPES = new String[] { DRIVER_OCI8, DRIVER_THIN };

	/**
	 * the <em>service name</em> property (<code>serviceName</code>)
	 */
	public static final String SERVICE_NAME_PROPERTY = "serviceName";

	/**
	 * the bound {@link #sid} property (<code>sid</code>)
	 */
	public static final String SID_PROPERTY = "sid";

	/**
	 * the bound {@link #useSid} property (<code>useSid</code>)
	 */
	public static final String USE_SID_PROPERTY = "useSid";

	// **************** Constructors **************************
	
	/**
	 * Creates a new <code>OracleJdbcConnectionInfo</code> with the
	 * specified parent.
	 * 
	 * @param parent
	 */
	OracleJdbcConnectionInfo(JdbcConnection parent) {
		super(parent);
	}

	/**
	 * Creates a new <code>OracleJdbcConnectionInfo</code> with the
	 * specified parent and <em>Oracle</em> external JDBC login.
	 * 
	 * @param parent
	 * @param login the new external login
	 */
	OracleJdbcConnectionInfo(JdbcConnection parent, ExternalOracleJdbcLogin login) {
		super(parent, login);
	}

	/**
	 * Creates a new <code>OracleJdbcConnectionInfo</code> from the
	 * specified connection information.
	 * 
	 * @param connectionInfo the connection information to copy
	 */
	private OracleJdbcConnectionInfo(OracleJdbcConnectionInfo connectionInfo) {
		super(connectionInfo);
	}

	// **************** JDBC URL methods **********************

	/**
	 * Builds the Oracle <code>oci8</code> driver <em>default</em> JDBC
	 * <code>URL</code> based on the attributes from the wrapped login info.
	 * 
	 * @return the built URL
	 */
	private String buildOci8Url() {
		
        // OCI8 driver format is:
        //
        //     jdbc:oracle:oci8:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=<host>)(PORT=<port>)))(CONNECT_DATA=(SID=<sid>)))
		
        StringBuilder sb = new StringBuilder();
        
        sb.append("jdbc:oracle:"); //$NON-NLS-1$
        sb.append(DRIVER_OCI8);
        sb.append(":@"); //$NON-NLS-1$
        sb.append("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="); //$NON-NLS-1$
        sb.append((hostName != null) ? hostName : DEFAULT_HOST_NAME);
        sb.append(")(PORT="); //$NON-NLS-1$
        // Missing values fall back to the defaults, so an empty model yields HOST=localhost,
        // PORT=1521 and SID=XE.
        sb.append((jdbcPort != null) ? jdbcPort : DEFAULT_PORT);
        sb.append(")))(CONNECT_DATA=(SID="); //$NON-NLS-1$
        sb.append((sid != null) ? sid : DEFAULT_SID);
        sb.append(")))"); //$NON-NLS-1$
        
	    return sb.toString();
	}
	
	/**
	 * Builds the <code>thin</code> Oracle driver <em>default</em> JDBC
	 * <code>URL</code> based on the attributes from the wrapped login info.
	 * 
	 * @return the built URL
	 */
	private String buildThinUrl() {
        
        // thin driver format is:
        //
        //     jdbc:oracle:thin:@<host>:<port>:<sid>
        //
        // or
        //
        //     jdbc:oracle:thin:@//<host>:<port>/<service>
		
        StringBuilder sb = new StringBuilder();
        
        sb.append("jdbc:oracle:"); //$NON-NLS-1$
        // The driver value goes in verbatim, e.g. driver "thin", host "db", port 1522, SID "ORCL"
        // gives "jdbc:oracle:thin:@db:1522:ORCL".
        sb.append(this.driver);
        sb.append(":@"); //$NON-NLS-1$

        if (this.useSid) {
        	sb.append((this.hostName != null) ? this.hostName : DEFAULT_HOST_NAME);
	        sb.append(':');
	        sb.append((this.jdbcPort != null) ? this.jdbcPort : DEFAULT_PORT);
	        sb.append(':');
	        sb.append((this.sid != null) ? this.sid : DEFAULT_SID);
		}
        else {
			sb.append("//"); //$NON-NLS-1$
        	sb.append((this.hostName != null) ? this.hostName : DEFAULT_HOST_NAME);
	        sb.append(':');
	        sb.append((this.jdbcPort != null) ? this.jdbcPort : DEFAULT_PORT);
	        
	        // Without a service name the URL ends after the port, e.g.
	        // "jdbc:oracle:thin:@//localhost:1521".
	        if (this.serviceName != null) {
		        sb.append('/');
		        sb.append(this.serviceName);
	        }
		}
	    
	    return sb.toString();
	}
	
	@Override
	String buildUrl() {
		
		// the URL is custom so return that URL
		if (jdbcUrlType == JdbcUrlType.CUSTOM) {
			return customUrl;
		}
		
		// thin driver URL
		if (DRIVER_THIN.equals(driver)) {
			return buildThinUrl();
		}

		// oci8 driver URL
		return buildOci8Url();
	}
	
	// **************** ExternalConnection **********************
	
	@Override
	void connectionChanged(ExternalLogin externalLogin) {
		
		// execute the common changed code
		super.connectionChanged(externalLogin);
		
		ExternalOracleJdbcLogin oracleJdbcLogin = (ExternalOracleJdbcLogin) externalLogin;
		boolean urlChanged = false;
		
		{
			String newHostName = oracleJdbcLogin.getHostName();
			
			if (valuesAreDifferent(this.hostName, newHostName)) {
				String oldHostName = this.hostName;
				this.hostName = newHostName;
				firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
				urlChanged = true;
			}
		}
		{
			String newCustomURL = oracleJdbcLogin.getCustomURL();
			
			if (valuesAreDifferent(this.customUrl, newCustomURL)) {
				String oldCustomURL = this.customUrl;
				this.customUrl = newCustomURL;
				firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomURL, newCustomURL);
				urlChanged = true;
			}
		}
		{
			String newDriver = oracleJdbcLogin.getDriver();
			
			if (valuesAreDifferent(this.driver, newDriver)) {
				String oldDriver = this.driver;
				this.driver = newDriver;
				firePropertyChanged(DRIVER_PROPERTY, oldDriver, newDriver);
				urlChanged = true;
			}
		}
		{
			String jdbcPortValue = oracleJdbcLogin.getJDBCPort();
			// A non-numeric port string makes Integer.valueOf throw NumberFormatException here;
			// as in updateInfo, an empty string counts as no port.
			Integer newJdbcPort = StringTools.stringIsEmpty(jdbcPortValue) ? null : Integer.valueOf(jdbcPortValue);
			
			if (valuesAreDifferent(this.jdbcPort, newJdbcPort)) {
				Integer oldJdbcPort = this.jdbcPort;
				this.jdbcPort = newJdbcPort;
				firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
				urlChanged = true;
			}
		}
		{
			// Runs after the custom URL block so the type is derived from the value just stored:
			// an empty or null custom URL gives DEFAULT, anything else CUSTOM.
			JdbcUrlType newJdbcURLType = StringTools.stringIsEmpty(customUrl) ? JdbcUrlType.DEFAULT : JdbcUrlType.CUSTOM;
			
			if (valuesAreDifferent(this.jdbcUrlType, newJdbcURLType)) {
				JdbcUrlType oldJdbcUrlType = this.jdbcUrlType;
				this.jdbcUrlType = newJdbcURLType;
				firePropertyChanged(JDBC_URL_TYPE_PROPERTY, oldJdbcUrlType, newJdbcURLType);
				urlChanged = true;
			}
		}
		{
			String newServiceName = oracleJdbcLogin.getServiceName();
			
			if (valuesAreDifferent(this.serviceName, newServiceName)) {
				String oldServiceName = this.serviceName;
				this.serviceName = newServiceName;
				firePropertyChanged(SERVICE_NAME_PROPERTY, oldServiceName, newServiceName);
				urlChanged = true;
			}
		}
		{
			String newSid = oracleJdbcLogin.getSID();
			
			if (valuesAreDifferent(this.sid, newSid)) {
				String oldSid = this.sid;
				this.sid = newSid;
				firePropertyChanged(SID_PROPERTY, oldSid, newSid);
				urlChanged = true;
			}
		}
		{
			// Runs after the SID block so it reads the new SID; an empty or null SID switches the
			// thin URL to the service name form.
			boolean newUseSid = ! StringTools.stringIsEmpty(this.sid);
			
			if (valuesAreDifferent(this.useSid, newUseSid)) {
				boolean oldUseSid = this.useSid;
				this.useSid = newUseSid;
				firePropertyChanged(USE_SID_PROPERTY, oldUseSid, newUseSid);
				urlChanged = true;
			}
		}
		// The URL is rebuilt once after all fields are applied rather than once per change.
		if (urlChanged) {
			updateUrl();
		}
	}
	
	@Override
	void copy(AbstractJdbcConnectionInfo info) {
		
		// execute the common copy code
		super.copy(info);
		
		OracleJdbcConnectionInfo connectionInfo = (OracleJdbcConnectionInfo) info;
		this.customUrl  = connectionInfo.customUrl;
		this.driver     = connectionInfo.driver;
		this.hostName   = connectionInfo.hostName;
		this.jdbcPort   = connectionInfo.jdbcPort;
		this.jdbcUrlType  = connectionInfo.jdbcUrlType;
		this.serviceName = connectionInfo.serviceName;
		this.sid         = connectionInfo.sid;
		this.useSid   = connectionInfo.useSid;
	}
	
	@Override
	OracleJdbcConnectionInfo copy(JdbcConnection parent) {
		// The parent argument is not used; the copy is made from this instance alone.
		return new OracleJdbcConnectionInfo(this);
	}
	
	@Override
	public JdbcConnectionType getType() {
		return JdbcConnectionType.ORACLE_JDBC;
	}

	/**
	 * Returns the <code>customUrl</code> property.
	 * 
	 * @return the Oracle JDBC URL used by the <code>customUrl</code>
	 *         driver
	 * @see #setCustomUrl(String)
	 */
	public String getCustomUrl() {
		return this.customUrl;
	}
	
	/**
	 * Returns the default Oracle JDBC host server name which is
	 * {@link #DEFAULT_HOST_NAME}.
	 * 
	 * @return the default host name
	 */
	public String getDefaultHostName() {
		return DEFAULT_HOST_NAME;
	}
	
	/**
	 * Returns the default Oracle JDBC port number which is
	 * {@link #DEFAULT_PORT}.
	 * 
	 * @return the default port
	 */
	public Integer getDefaultJdbcPort() {
		return DEFAULT_PORT;
	}

	/**
	 * Returns the default Oracle JDBC <code>SID</code> which is
	 * {@link #DEFAULT_SID}.
	 * 
	 * @return the default <code>SID</code>
	 */
	public String getDefaultSid() {
		return DEFAULT_SID;
	}
	
	/**
	 * Returns the <code>driver</code> property.
	 * 
	 * @return the Oracle <code>driver</code> property to be used when constructing the
	 *         JDBC URL; must match one of the items in {@link #ORACLE_DRIVER_TYPES} or <code>null</code>
	 * @see #setDriver(String)
	 */
	public String getDriver() {
		return this.driver;
	}
	
	@Override
	public String getDriverClass() {
		return DRIVER_CLASS_NAME;
	}
	
	/**
	 * Returns the <code>hostName</code> property.
	 * 
	 * @return the name of the Oracle server host
	 * @see #setHostName(String)
	 */
	public String getHostName() {
		return this.hostName;
	}
	
	/**
	 * Returns the <code>jdbcPort</code> property.
	 * 
	 * @return the port of the Oracle server
	 * @see #setJdbcPort(Integer)
	 */
	public Integer getJdbcPort() {
		return this.jdbcPort;
	}

	/**
	 * Returns the <code>jdbcUrlType</code> property.
	 * 
	 * @return the type of JDBC URL format used to create the DEFAULT JDBC URL
	 * @see #setJdbcUrlType(JdbcUrlType)
	 */
	public JdbcUrlType getJdbcUrlType() {
		return this.jdbcUrlType;
	}
	
	/**
	 * Returns the <code>serviceName</code> property.
	 * 
	 * @return the Oracle server service name
	 * @see #setServiceName(String)
	 */
	public String getServiceName() {
		return this.serviceName;
	}
	
	/**
	 * Returns the <code>sid</code> property.
	 * 
	 * @return the Oracle <code>SID</code> used to build the JDBC URL
	 * @see #setSid(String)
	 */
	public String getSid() {
		return this.sid;
	}
	
	@Override
	protected void initialize() {
		
		// initialize our basic state
		super.initialize();
		
		// initialize our more specific state
		this.useSid   = true;
		// New connections default to the thin driver, the SID form and the DEFAULT URL type.
		this.driver     = DRIVER_THIN;
		this.jdbcUrlType  = JdbcUrlType.DEFAULT;
	}
	
	/**
	 * Determines whether the {@link #sid} or {@link #serviceName} is used when
	 * building the Oracle JDBC URL.
	 * 
	 * @return <code>true</code> if the {@link #sid} property is used when
	 *         building the JDBC URL; <code>false</code> if
	 *         {@link #serviceName} is used instead; the default is
	 *         <code>true</code>
	 */
	public boolean isSidUsed() {
		return this.useSid;
	}
	
	@Override
	OracleJdbcConnectionInfo morphConnectionToCustom() {
		return (OracleJdbcConnectionInfo) super.morphConnectionToCustom();
	}

	/**
	 * Sets the custom Oracle JDBC URL.
	 * 
	 * @param newCustomUrl the Oracle JDBC URL to use when the <code>customUrl</code> driver type is used
	 * @see #getCustomUrl()
	 */
	public void setCustomUrl(String newCustomUrl) {

		if (valuesAreEqual(this.customUrl, newCustomUrl)) {
			return;
		}

		// A non-custom connection is first replaced by a custom copy and the change is applied to
		// that copy, so this instance stays unchanged.
		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setCustomUrl(newCustomUrl);
			return;
		}

		String oldCustomUrl = this.customUrl;
		this.customUrl = newCustomUrl;
		firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomUrl, newCustomUrl);
		updateUrl();
	}
	
	/**
	 * Sets the external connection's Oracle driver type.
	 * 
	 * @param newDriver the driver
	 * @see #getDriver()
	 */
	public void setDriver(String newDriver) {

		if (valuesAreEqual(this.driver, newDriver)) {
			return;
		}

		// Same rule as setCustomUrl: the change goes to the morphed custom connection, never to
		// this instance.
		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setDriver(newDriver);
			return;
		}

		String oldDriver = this.driver;
		this.driver = newDriver;
		firePropertyChanged(DRIVER_PROPERTY, oldDriver, newDriver);
		updateUrl();
	}
	
	/**
	 * Sets the name of the Oracle server host used by the default URL format.
	 * 
	 * @param newHostName the host name
	 * @see #getHostName()
	 */
	public void setHostName(String newHostName) {

		if (valuesAreEqual(this.hostName, newHostName)) {
			return;
		}

		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setHostName(newHostName);
			return;
		}

		String oldHostName = this.hostName;
		this.hostName = newHostName;
		firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
		updateUrl();
	}
	
	/**
	 * Sets the port of the Oracle server used by the default URL format.
	 * 
	 * @param newPort the port
	 * @see #getJdbcPort()
	 */
	public void setJdbcPort(Integer newPort) {

		if (valuesAreEqual(this.jdbcPort, newPort)) {
			return;
		}

		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setJdbcPort(newPort);
			return;
		}

		Integer oldJdbcPort = this.jdbcPort;
		this.jdbcPort = newPort;
		firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newPort);
		updateUrl();
	}

	/**
	 * Sets the URL format to use for the creation of a URL.
	 * 
	 * @param newJdbcUrlType a value from {@link JdbcUrlType}
	 */
	public void setJdbcUrlType(JdbcUrlType newJdbcUrlType) {

		// Compared by identity because JdbcUrlType constants are compared with == elsewhere too.
		if (this.jdbcUrlType == newJdbcUrlType) {
			return;
		}

		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setJdbcUrlType(newJdbcUrlType);
			return;
		}

		JdbcUrlType oldJdbcUrlType = this.jdbcUrlType;
		this.jdbcUrlType = newJdbcUrlType;
		firePropertyChanged(JDBC_URL_TYPE_PROPERTY, oldJdbcUrlType, newJdbcUrlType);
		updateUrl();
	}
	
	/**
	 * Sets the name of the Oracle service used by the <code>thin</code>
	 * default URL format.
	 * 
	 * @param newServiceName the service name
	 * @see #getServiceName()
	 */
	public void setServiceName(String newServiceName) {

		if (valuesAreEqual(this.serviceName, newServiceName)) {
			return;
		}

		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setServiceName(newServiceName);
			return;
		}

		String oldServerName = this.serviceName;
		this.serviceName = newServiceName;
		firePropertyChanged(SERVICE_NAME_PROPERTY, oldServerName, newServiceName);
		updateUrl();
	}

	/**
	 * Sets the Oracle <code>SID</code>.
	 * 
	 * @param newSid the <code>SID</code>
	 * @see #getSid()
	 */
	public void setSid(String newSid) {

		if (valuesAreEqual(this.sid, newSid)) {
			return;
		}

		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setSid(newSid);
			return;
		}

		String oldSid = this.sid;
		this.sid = newSid;
		firePropertyChanged(SID_PROPERTY, oldSid, newSid);
		updateUrl();
	}

	/**
	 * Sets the determination on whether the <code>SID</code> or service name is
	 * used to build the URL.
	 * 
	 * @param newUseSid <code>true</code> if the {@link #sid} property is to
	 *        be used when building the JDBC URL; <code>false</code> if
	 *        {@link #serviceName} is to be used instead
	 */
	public void setUseSid(boolean newUseSid) {

		if (this.useSid == newUseSid) {
			return;
		}

		if (!isCustom()) {
			OracleJdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setUseSid(newUseSid);
			return;
		}

		boolean oldUseSid = this.useSid;
		this.useSid = newUseSid;
		firePropertyChanged(USE_SID_PROPERTY, oldUseSid, newUseSid);
		updateUrl();
	}

	/**
	 * Splits the given <code>String</code> into different parts delimited by
	 * colons which represents the <code>host</code>, <code>port</code>, and
	 * <code>SID</code>.
	 * 
	 * @param string the URL without <code>jdbc:oracle:thin</code> in it
	 * @return the resulting parts
	 */
	private List<String> splitString(String string) {
		
		// Every colon ends a token, so "h:1521:X" gives three tokens and "h::X" gives "h", "" and
		// "X"; a trailing token is always added, even when empty.
		int max = string.length();
		List<String> tokens = new ArrayList<String>();
		StringBuilder token = new StringBuilder();
		
		for (int index = 0;index < max;index++) {
			char character = string.charAt(index);
			
			if (character == ':') {
				tokens.add(token.toString());
				token.delete(0, token.length());
			}
			else {
				token.append(character);
			}
		}
		
		tokens.add(token.toString());
		return tokens;
	}
	
	// **************** ManagedConnection non-ui **********************
	
	@Override
	void updateInfo(ExternalLogin externalLogin) {
		
		// execute the common update code
		super.updateInfo(externalLogin);
		
		ExternalOracleJdbcLogin oracleJdbcLogin = (ExternalOracleJdbcLogin) externalLogin;
		String port = oracleJdbcLogin.getJDBCPort();
		
		// An empty port string counts as no port so Integer.valueOf is not given "".
		if (StringTools.stringIsEmpty(port)) {
			port = null;
		}
		
		this.hostName    = oracleJdbcLogin.getHostName();
		this.jdbcPort    = (port == null) ? null : Integer.valueOf(port);
		this.sid           = oracleJdbcLogin.getSID();
		// The SID form is chosen exactly when a non-empty SID is stored.
		this.useSid  = ! StringTools.stringIsEmpty(this.sid);
		this.customUrl   = oracleJdbcLogin.getCustomURL();
		// These fields are assigned directly, so no property change events fire, unlike
		// connectionChanged.
		this.jdbcUrlType = StringTools.stringIsEmpty(this.customUrl) ? JdbcUrlType.DEFAULT : JdbcUrlType.CUSTOM;
		this.driver      = oracleJdbcLogin.getDriver();
		this.serviceName = oracleJdbcLogin.getServiceName();
	}

	/**
	 * Updates the URL information for the Oracle <code>oci8</code> driver.
	 * 
	 * @param url the URL minus the <code>jdbc:oracle:driver:@</code> parts
	 */
	private void updateOci8Driver(String url) {
		
		String description = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=";
		String port        = ")(PORT=";
		String connectData = ")))(CONNECT_DATA=(SID=";
		String close       = ")))";
		
		// Any deviation from the exact expected layout leaves the remainder as a custom URL; the
		// host, port or SID fields that were parsed are cleared, since partial results would mix
		// with the custom form.
		if (! url.startsWith(description)) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		// remove description
		url = url.substring(description.length());
		
		// parse host
		int index = url.indexOf(port);
		
		// Here the stored custom URL is the text left after the description prefix, not the full
		// original URL.
		if (index == -1) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		this.hostName = url.substring(0, index);
		url = url.substring(index + port.length());
	
		// parse port
		index = url.indexOf(connectData);
		
		// The host was already stored, so it is reset before falling back to custom.
		if (index == -1) {
			this.hostName    = null;
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		try {
			this.jdbcPort = Integer.valueOf(url.substring(0, index));
		}
		catch (Exception e) {
			this.hostName    = null;
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		url = url.substring(index + connectData.length());
		
		// parse sid
		index = url.indexOf(close);
		
		// A missing closing sequence leaves the parsed port in place while clearing only the host.
		if (index == -1) {
			this.hostName    = null;
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
		}
		else {
			this.sid = url.substring(0, index);
		}
	}
	
	/**
	 * Updates the URL information for the Oracle <code>thin</code> driver.
	 * 
	 * @param url the URL minus the <code>jdbc:oracle:driver:@</code> parts
	 */
	private void updateThinDriver(String url) {
		
		// A leading "//" marks the service name form; otherwise the host:port:sid form is
		// expected.
		this.useSid = ! url.startsWith("//");

		if (this.useSid) {
			updateThinDriverWithSid(url);
		}
		else {
			updateThinDriverWithoutSid(url);
		}
	}

	/**
	 * Updates the URL information for the Oracle <code>thin</code> driver with
	 * a service name (<code>//&lt;host&gt;:&lt;port&gt;/&lt;service&gt;</code>).
	 * 
	 * @param url the URL minus the <code>jdbc:oracle:driver:@</code> parts
	 */
	private void updateThinDriverWithoutSid(String url) {
		
		if (!url.startsWith("//")) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		String info = url.substring(2);
		int index = info.indexOf(':');
		
		if (index == -1) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		this.hostName = info.substring(0, index);
		info = info.substring(index + 1);
		index = info.indexOf('/');
		
		if (index == -1) {
			this.hostName    = null;
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}

		// The service name is stored before the port is parsed, so a bad port must clear it again
		// in the catch block.
		this.serviceName = info.substring(index + 1);

		try {
			this.jdbcPort = Integer.valueOf(info.substring(0, index));
		}
		catch (Exception e) {
			this.hostName    = null;
			this.serviceName = null;
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
		}
	}

	/**
	 * Updates the URL information for the Oracle <code>thin</code> driver with
	 * a <code>SID</code> (<code>&lt;host&gt;:&lt;port&gt;:&lt;sid&gt;</code>).
	 * 
	 * @param url the URL minus the <code>jdbc:oracle:driver:@</code> parts
	 */
	private void updateThinDriverWithSid(String url) {
		
		List<String> tokens = splitString(url);
		
		// Exactly host, port and SID are required; an extra colon, as in an IPv6 host, makes this
		// custom.
		if (tokens.size() != 3) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		this.hostName = tokens.get(0);
		// Host and SID are stored before the port is validated and cleared again if parsing fails.
		this.sid  = tokens.get(2);
		
		try {
			this.jdbcPort = Integer.valueOf(tokens.get(1));
		}
		catch (Exception e) {
			this.hostName    = null;
			this.sid           = null;
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
		}
	}

	@Override
	void updateUrl(String url) {
		
		super.updateUrl(url);
		
		// A null URL leaves every Oracle specific field as it was.
		if (url == null) {
			return;
		}
		
		if (! url.startsWith("jdbc:oracle:")) {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
			return;
		}
		
		// Only the driver type is matched next; oci8 is tested before thin, and anything else
		// becomes custom with the "jdbc:oracle:" prefix already removed.
		url = url.substring("jdbc:oracle:".length());
		
		if (url.startsWith(DRIVER_OCI8)) {
			this.driver = DRIVER_OCI8;
			url = url.substring(DRIVER_OCI8.length());

			// The ":@" separator is optional; without it the rest is parsed as is.
			if (url.startsWith(":@")) {
				url = url.substring(2);
			}
			
			updateOci8Driver(url);
		}
		else if (url.startsWith(DRIVER_THIN)) {
			this.driver = DRIVER_THIN;
			url = url.substring(DRIVER_THIN.length());

			if (url.startsWith(":@")) {
				url = url.substring(2);
			}
			
			updateThinDriver(url);
		}
		else {
			this.customUrl   = url;
			this.jdbcUrlType = JdbcUrlType.CUSTOM;
		}
	}
}
