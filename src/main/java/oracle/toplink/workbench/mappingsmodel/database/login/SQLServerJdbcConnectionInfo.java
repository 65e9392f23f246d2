package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSQLServerLogin;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Holds the separate parts of a SQL Server JDBC URL. The URL is rebuilt from them by buildUrl()
 * and parsed back into them by updateUrl(String).
 */
public final class SQLServerJdbcConnectionInfo
    extends AbstractJdbcConnectionInfo
{
    // **************** Variables *********************************************

    private String customUrl;
    private String databaseName;
    private String hostName;
    private String instanceName;
    /**
     * Null means no port. buildUrl() then leaves out the ":port" part, and getDefaultJdbcPort()
     * gives the fallback.
     */
    private Integer jdbcPort;
    private JdbcUrlType jdbcUrlType;


    // **************** Constants *********************************************

    public static final String CUSTOM_URL_PROPERTY = "customUrl";
    public static final String DATABASE_NAME_PROPERTY = "databaseName";
    public static final String DEFAULT_HOST_NAME = "localhost";
    public static final int DEFAULT_PORT = 1433;
    public static final String DRIVER_CLASS_NAME = "com.mysql.jdbc.Driver";
    public static final String HOST_NAME_PROPERTY = "hostName";
    public static final String INSTANCE_NAME_PROPERTY = "instanceName";
    public static final String JDBC_PORT_PROPERTY = "jdbcPort";
    public static final String JDBC_URL_TYPE_PROPERTY = "jdbcUrlType";


    // **************** Constructors ******************************************

    SQLServerJdbcConnectionInfo(JdbcConnection parent) {
        super(parent);
    }

    SQLServerJdbcConnectionInfo(JdbcConnection parent, ExternalSQLServerLogin externalLogin) {
        super(parent, externalLogin);
    }

    /**
     * Copy constructor.
     */
    private SQLServerJdbcConnectionInfo(SQLServerJdbcConnectionInfo original) {
        super(original);
    }


    // **************** Internal methods **************************************

    /**
     * Builds an URL based on the current values set to this JDBC connection.
     * This can either be called to update the value of the URL whenever dependent value
     * have changed, or to provide a default URL in case the user requested one.
     *
     * @return          The correct URL that is based on the current values
     */
    @Override
    String buildUrl() {
        if (jdbcUrlType == JdbcUrlType.CUSTOM) {
            return customUrl;
        }

        StringBuilder sb = new StringBuilder();

        // Driver name
        sb.append("jdbc:sqlserver:");

        // Host name, instance name, port
        sb.append("//");
        if (hostName != null) {
            sb.append(hostName);
        }
        if (instanceName != null) {
            // The instance goes after a single backslash and before the port. updateUrl(String)
            // splits the URL on this same backslash, so the two methods must stay in step.
            sb.append("\\");
            sb.append(instanceName);
        }
        if (jdbcPort != null) {
            sb.append(":");
            sb.append(jdbcPort);
        }

        // Database name
        if (databaseName != null) {
            sb.append(";databaseName=");
            sb.append(databaseName);
        }

        return sb.toString();
    }

    /**
     * Receiver callback from the JDBC connection, this processed the external
     * SQL Server login and initializes all local variables based upon it.
     *
     * @param externalLogin     The external TopLink JDBC login
     */
    @Override
    void connectionChanged(ExternalLogin externalLogin) {
        // Each field below fires its own change event only when its value differs. The URL is
        // rebuilt once at the end, not once for each field.
        super.connectionChanged(externalLogin);
        ExternalSQLServerLogin oracleJdbcLogin = (ExternalSQLServerLogin) externalLogin;
        boolean urlChanged = false;

        // Update host name
        String newHostName = oracleJdbcLogin.getHostName();
        if (valuesAreDifferent(hostName, newHostName)) {
            String oldHostName = hostName;
            hostName = newHostName;
            firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
            urlChanged = true;
        }

        // Update custom URL
        String newCustomURL = oracleJdbcLogin.getCustomURL();
        if (valuesAreDifferent(customUrl, newCustomURL)) {
            String oldCustomURL = customUrl;
            customUrl = newCustomURL;
            firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomURL, newCustomURL);
            urlChanged = true;
        }

        // Update JDBC port
        String jdbcPortValue = oracleJdbcLogin.getJDBCPort();
        // Integer.valueOf throws NumberFormatException for a non-numeric port. An empty string
        // is treated as no port, as in updateInfo.
        Integer newJdbcPort = StringTools.stringIsEmpty(jdbcPortValue) ? null : Integer.valueOf(jdbcPortValue);
        if (valuesAreDifferent(jdbcPort, newJdbcPort)) {
            Integer oldJdbcPort = jdbcPort;
            jdbcPort = newJdbcPort;
            firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
            urlChanged = true;
        }

        // Update instance name
        String newInstanceDatabase = oracleJdbcLogin.getInstanceName();
        if (valuesAreDifferent(instanceName, newInstanceDatabase)) {
            String oldInstanceDatabase = instanceName;
            instanceName = newInstanceDatabase;
            firePropertyChanged(INSTANCE_NAME_PROPERTY,
                    oldInstanceDatabase, newInstanceDatabase);
            urlChanged = true;
        }

        // Update database name
        String newDatabaseName = oracleJdbcLogin.getDatabaseName();
        if (valuesAreDifferent(databaseName, newDatabaseName)) {
            String oldDatabaseName = databaseName;
            databaseName = newDatabaseName;
            firePropertyChanged(DATABASE_NAME_PROPERTY, oldDatabaseName, newDatabaseName);
            urlChanged = true;
        }

        // The URL is rebuilt only if at least one part changed, which avoids a needless URL change
        // event.
        if (urlChanged) {
            updateUrl();
        }
    }

    /**
     * Populate this SQLServerJdbcConnectionInfo with the specified
     * SQLServerJdbcConnectionInfo's (original) properties.
     *
     * @param original an SQLServerJdbcConnectionInfo whose properties will be used
     *              to populate this SQLServerJdbcConnectionInfo's properties.
     */
    @Override
    void copy(AbstractJdbcConnectionInfo original) {
        super.copy(original);
        // The cast assumes both objects are SQL Server infos. Any other subclass throws
        // ClassCastException. jdbcUrlType is copied along with the other fields.
        SQLServerJdbcConnectionInfo connectionInfo = (SQLServerJdbcConnectionInfo) original;

        jdbcUrlType = connectionInfo.jdbcUrlType;
        customUrl = connectionInfo.customUrl;
        hostName = connectionInfo.hostName;
        jdbcPort = connectionInfo.jdbcPort;
        databaseName = connectionInfo.databaseName;
        instanceName = connectionInfo.instanceName;
    }

    /**
     * Returns a new SQL Server JDBC connection information with the given
     * parent.
     *
     * @param parent        The parent of the new JDBC connection information
     * @return              A new SQLServerJdbcConnectionInfo
     */
    @Override
    AbstractJdbcConnectionInfo copy(JdbcConnection parent) {
        // This returns a fresh instance with only the parent set. No field of this object is
        // carried over.
        return new SQLServerJdbcConnectionInfo(parent);
    }


    // **************** Accessing *********************************************

    /**
     * Returns the custom URL to connect via the JDBC connection.
     *
     * @return          The custom URL to use for connecting over JDBC
     */
    public String getCustomUrl() {
        return customUrl;
    }

    /**
     * Returns the name of the database to connect to.
     *
     * @return          The database name
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * Returns the default database name.
     *
     * @return          The default database name
     */
    public String getDefaultDatabaseName() {
        return null;
    }

    /**
     * Returns the default host name.
     *
     * @return          The default host name
     */
    public String getDefaultHostName() {
        return DEFAULT_HOST_NAME;
    }

    /**
     * Returns the default instance name.
     *
     * @return          The default instance name
     */
    public String getDefaultInstanceName() {
        return null;
    }

    /**
     * Returns the default port number.
     *
     * @return          The default port number
     */
    public Integer getDefaultJdbcPort() {
        return DEFAULT_PORT;
    }

    /**
     * Returns the name of the JDBC driver class used to connect using JDBC.
     *
     * @return          The name of the JDBC driver class
     */
    @Override
    public String getDriverClass() {
        return DRIVER_CLASS_NAME;
    }

    /**
     * Returns the host name to connect to. Call
     * <code>getDefaultHostName()</code> to retrieve the default value.
     *
     * @return          The host name to connect to
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Returns the name instance to connect to.
     *
     * @return          The instance name
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Returns the port to use for connecting over JDBC. Call
     * <code>getDefaultJdbcPort()</code> to retrieve the default value.
     *
     * @return          The port to use for connecting over JDBC
     */
    public Integer getJdbcPort() {
        return jdbcPort;
    }

    /**
     * Returns the way the connection to URL is established using JDBC, either
     * default or custom.
     *
     * @return          The type of URL, either default or custom
     */
    public JdbcUrlType getJdbcUrlType() {
        return jdbcUrlType;
    }

    /**
     * Returns the type of this connection which is always SQL Server.
     *
     * @return          The value <code>SQL_SERVER</code>
     */
    @Override
    public JdbcConnectionType getType() {
        return JdbcConnectionType.SQL_SERVER;
    }


    // **************** Initialization *****************************************

    /**
     * Initialize this JDBC connection, setting the URL type to default.
     */
    @Override
    protected void initialize() {
        super.initialize();
        jdbcUrlType = JdbcUrlType.DEFAULT;
    }


    // **************** Morphing **********************************************

    /**
     * Morph the receiver as a default connection to a custom connection.
     *
     * @return          The morphed custom connection
     */
    @Override
    SQLServerJdbcConnectionInfo morphConnectionToCustom() {
        return (SQLServerJdbcConnectionInfo) super.morphConnectionToCustom();
    }


    // **************** Modifying *********************************************

    /**
     * Set the custom URL to connect via the JDBC connection. This will fire a
     * property change event.
     *
     * @param newCustomUrl      The new custom URL to use for connecting over JDBC
     */
    public void setCustomUrl(String newCustomUrl) {
        // Every setter below follows one rule. A non-custom info does not change itself. It
        // forwards the value to the object returned by morphConnectionToCustom(), and this
        // object's field stays as it was.
        if (valuesAreEqual(customUrl, newCustomUrl)) {
            return;
        }
        if (!isCustom()) {
            SQLServerJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setCustomUrl(newCustomUrl);
        } else {
            String oldCustomUrl = customUrl;
            customUrl = newCustomUrl;
            firePropertyChanged(CUSTOM_URL_PROPERTY, oldCustomUrl, newCustomUrl);
            updateUrl();
        }
    }

    /**
     * Set the name of the database to connect to.
     *
     * @param newDatabaseName   The new name of the database
     */
    public void setDatabaseName(String newDatabaseName) {
        if (valuesAreEqual(databaseName, newDatabaseName)) {
            return;
        }
        if (!isCustom()) {
            SQLServerJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setDatabaseName(newDatabaseName);
        } else {
            String oldDatabaseName = databaseName;
            databaseName = newDatabaseName;
            firePropertyChanged(DATABASE_NAME_PROPERTY, oldDatabaseName, newDatabaseName);
            updateUrl();
        }
    }

    /**
     * Set the host name to connect with using JDBC. This will fire a property
     * change event.
     *
     * @param newHostName       The new host name to connect over JDBC
     */
    public void setHostName(String newHostName) {
        if (valuesAreEqual(hostName, newHostName)) {
            return;
        }
        if (!isCustom()) {
            SQLServerJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setHostName(newHostName);
        } else {
            String oldHostName = hostName;
            hostName = newHostName;
            firePropertyChanged(HOST_NAME_PROPERTY, oldHostName, newHostName);
            updateUrl();
        }
    }

    /**
     * Set the name of the instance to connect to. This will fire a property
     * change event.
     *
     * @param newInstanceName   The new instance name
     */
    public void setInstanceName(String newInstanceName) {
        if (valuesAreEqual(instanceName, newInstanceName)) {
            return;
        }
        if (!isCustom()) {
            SQLServerJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setInstanceName(newInstanceName);
        } else {
            String oldInstanceName = instanceName;
            instanceName = newInstanceName;
            firePropertyChanged(INSTANCE_NAME_PROPERTY, oldInstanceName, newInstanceName);
            updateUrl();
        }
    }

    /**
     * Set the port to use for connecting over JDBC. This will fire a property
     * change event.
     *
     * @param newJdbcPort       The new JDBC port value
     */
    public void setJdbcPort(Integer newJdbcPort) {
        if (valuesAreEqual(jdbcPort, newJdbcPort)) {
            return;
        }
        if (!isCustom()) {
            SQLServerJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setJdbcPort(newJdbcPort);
        } else {
            Integer oldJdbcPort = jdbcPort;
            jdbcPort = newJdbcPort;
            firePropertyChanged(JDBC_PORT_PROPERTY, oldJdbcPort, newJdbcPort);
            updateUrl();
        }
    }

    /**
     * Set the type of URL used for connecting using JDBC. This will fire a
     * property change event.
     *
     * @param newJdbcUrlType    The new type of URL to use for connecting
     */
    public void setJdbcUrlType(JdbcUrlType newJdbcUrlType) {
        // Enum values are compared by identity, so no null-safe equality helper is needed.
        if (jdbcUrlType == newJdbcUrlType) {
            return;
        }
        if (!isCustom()) {
            SQLServerJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setJdbcUrlType(newJdbcUrlType);
        } else {
            JdbcUrlType oldJdbcUrlType = jdbcUrlType;
            jdbcUrlType = newJdbcUrlType;
            firePropertyChanged(JDBC_URL_TYPE_PROPERTY, oldJdbcUrlType, newJdbcUrlType);
            updateUrl();
        }
    }

    /**
     * Synchronize the attributes of this connection with the specified external
     * TopLink login.
     *
     * @param externalLogin     The external TopLink JDBC login
     */
    @Override
    void updateInfo(ExternalLogin externalLogin) {
        super.updateInfo(externalLogin);

        // Extract port number
        ExternalSQLServerLogin oracleJdbcLogin = (ExternalSQLServerLogin) externalLogin;
        String port = oracleJdbcLogin.getJDBCPort();
        // An empty port string is treated as no port, so Integer.valueOf below never sees "".
        if (StringTools.stringIsEmpty(port)) {
            port = null;
        }

        // Init local variables from external SQL Server login
        hostName = oracleJdbcLogin.getHostName();
        jdbcPort = port != null ? Integer.valueOf(port) : null;
        customUrl = oracleJdbcLogin.getCustomURL();
        // A custom URL that is null or empty means the URL type is DEFAULT. Any other value means
        // CUSTOM.
        jdbcUrlType = StringTools.stringIsEmpty(customUrl) ? JdbcUrlType.DEFAULT : JdbcUrlType.CUSTOM;
        databaseName = oracleJdbcLogin.getDatabaseName();
        instanceName = oracleJdbcLogin.getInstanceName();
    }

    /**
     * Update the URL that will be used for the JDBC connection. Depending on
     * the URL value, this will select the correct URL type, update the host
     * name and port number if applied, database name and other settings.
     *
     * @param newUrl            The new URL to use for connecting using JDBC
     */
    @Override
    void updateUrl(String newUrl) {
        // The base class records the raw URL first. The code below only splits it into the
        // separate fields.
        super.updateUrl(newUrl);

        // Return if no new URL is set
        if (newUrl == null) {
            return;
        }

        // Process the specified URL
        if (!newUrl.startsWith("jdbc:sqlserver:")) {
            customUrl = newUrl;
            jdbcUrlType = JdbcUrlType.CUSTOM;
            return;
        }
        newUrl = newUrl.substring("jdbc:sqlserver:".length());
        if (!newUrl.startsWith("//")) {
            // Here customUrl holds the whole URL, "jdbc:sqlserver:" prefix included.
            customUrl = "jdbc:sqlserver:" + newUrl;
            jdbcUrlType = JdbcUrlType.CUSTOM;
            return;
        }
        newUrl = newUrl.substring(2);
        // A backslash after "//" marks an instance name between the host and the port. For
        // example, "db\INST:1433;databaseName=hr" gives host "db", instance "INST", and
        // "1433;databaseName=hr" left over.
        int index = newUrl.indexOf("\\");

        // Extract the host name, port number, database name JDBC URL
        if (index > -1) {
            hostName = newUrl.substring(0, index);
            newUrl = newUrl.substring(index + 1);
            index = indexOfPortOrOptions(newUrl);
            instanceName = newUrl.substring(0, (index > -1 ? index : newUrl.length()));
            if (index > -1) {
                newUrl = newUrl.substring(newUrl.charAt(index) == ':' ? index + 1 : index);
            }
        } else {
            // With no instance, the host runs up to the first colon or semicolon. If there is
            // neither, the remaining text is not shortened.
            index = indexOfPortOrOptions(newUrl);
            hostName = newUrl.substring(0, (index > -1 ? index : newUrl.length()));
            if (index > -1) {
                newUrl = newUrl.substring(newUrl.charAt(index) == ':' ? index + 1 : index);
            }
        }
        index = newUrl.indexOf(";databaseName=");
        // The port is the text before ";databaseName=". A value that does not parse, such as one
        // still holding the host, leaves the port null instead of throwing. If nothing is left,
        // the old port is kept.
        if (newUrl.length() > 0) {
            String jdbcPortValue = newUrl.substring(0, (index > -1 ? index : newUrl.length()));
            try {
                jdbcPort = (jdbcPortValue.length() > 0 ? Integer.valueOf(jdbcPortValue) : null);
            } catch (Exception ex) {
                jdbcPort = null;
            }
        }
        // The database name is everything after the marker, including any later ";key=value"
        // options.
        if (index > -1) {
            databaseName = newUrl.substring(index + ";databaseName=".length());
        }
    }

    /**
     * Returns the index of the first ':' or ';' in the given text, or -1 if there is neither.
     */
    private static int indexOfPortOrOptions(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ':' || c == ';') {
                return i;
            }
        }
        return -1;
    }
}
