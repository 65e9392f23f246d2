package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalBIJdbcLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDB2UDBLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalJdbcOdbcLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalMySQLJdbcLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleJdbcLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSQLServerLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalThirdPartyJdbcLogin;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This represents the JDBC connection that is being used for a project. It
 * holds the pre-defined JDBC connections taken from the external database
 * repository and the custom ones.
 * <p>
 * Projects can be opened with an unknown JDBC connection, it then becomes a
 * custom connection.
 */
public final class JdbcConnection extends AbstractNodeModel implements MetaNode {

    /**
     * The SPI JDBC connection that will be used in the TopLink project.
     */
    private AbstractJdbcConnectionInfo jdbcConnectionInfo;

    /**
     * A collection of all the JDBC connections available.
     */
    private Collection<AbstractJdbcConnectionInfo> jdbcConnectionInfos;

    /**
     * Determines whether a previously existing custom JDBC connection should be
     * removed or kept when a new one is selected.
     */
    private boolean keepCustomConnection;

    /**
     * Determines whether any modification by the user can be made on the login,
     * such as, URL, driver class, user name and password.
     */
    private boolean customConnectionAllowed;

    /**
     * The handler that will be notified of the changes in the login.
     */
    private JdbcConnectionNotificationHandler notificationHandler;

    /**
     * When set to <code>true</code>, changes to the collection of JDBC
     * connections are not considered persistent.
     */
    private boolean adapting;

    /**
     * Determines whether the selected connection handles encryption class.
     */
    private boolean encryptionClassAllowed;

    /**
     * (Value: encryptionClass) The name of the encryption property has
     * changed in the notification receiver.
     */
    public static final String ENCRYPTION_CLASS_PROPERTY = "encryptionClass";

    /**
     * (Value: jdbcConnectionInfo) The name of the JDBC connection property has
     * changed.
     */
    public static final String JDBC_CONNECTION_PROPERTY = "jdbcConnectionInfo";

    /**
     * (Value: jdbcConnectionInfos) The name of the collection that hold the
     * JDBC connection available.
     */
    public static final String JDBC_CONNECTIONS_COLLECTION = "jdbcConnectionInfos";

    /**
     * Creates a new <code>JdbcConnection</code>.
     *
     * @param parent The parent required to fit in the hierarchy of nodes that
     * provides a trace to the root for external queries
     * @param notificationHandler The handler that will be notified of the
     * changes in the login
     */
    public JdbcConnection(MetaNode parent, JdbcConnectionNotificationHandler notificationHandler) {
        // By default custom connections are not kept.
        this(parent, notificationHandler, false);
    }

    /**
     * Creates a new <code>JdbcConnection</code>.
     *
     * @param parent The parent required to fit in the hierarchy of nodes that
     * provides a trace to the root for external queries
     * @param notificationHandler The handler that will be notified of the
     * changes in the login
     * @param keepCustomConnection Determines if a selected custom JDBC
     * connection should be removed when the selection changes
     */
    public JdbcConnection(MetaNode parent, JdbcConnectionNotificationHandler notificationHandler, boolean keepCustomConnection) {
        // By default custom connections can be edited and an encryption class is allowed.
        this(parent, notificationHandler, keepCustomConnection, true, true);
    }

    /**
     * Creates a new <code>JdbcConnection</code>.
     *
     * @param parent The parent required to fit in the hierarchy of nodes that
     * provides a trace to the root for external queries
     * @param notificationHandler The handler that will be notified of the
     * changes in the login
     * @param keepCustomConnection Determines if a selected custom JDBC
     * connection should be removed when the selection changes
     * @param allowCustomConnection Used to determine the whether you can change
     * the connection parameters in the JDBC connection
     * @param allowsEncryptionClass Used to determine whether the new selected
     * connection can have an encryption class
     */
    public JdbcConnection(MetaNode parent, JdbcConnectionNotificationHandler notificationHandler, boolean keepCustomConnection, boolean allowCustomConnection, boolean allowsEncryptionClass) {
        super(parent);
        // The handler must not be null. The field-setting initialize runs after super(parent), so
        // the list it may add to already exists.
        initialize(notificationHandler, keepCustomConnection, allowCustomConnection, allowsEncryptionClass);
    }

    /**
     * Adapts the JDBC connections of this model to the JDBC connections in ORM-SPI.
     */
    public void adaptConnectionDescriptors() {
        // Set before any collection change and cleared in the finally block, so aspectIsPersistent
        // sees the adapting state for every add and remove in this method, even if building a
        // connection throws.
        adapting = true;

        try {
            // When custom connections are not kept, any custom entry left from an earlier adapt is
            // dropped before the predefined ones are added again. With keepCustomConnection set,
            // the custom entries survive and the predefined list is appended after them.
            if (!keepCustomConnection) {
                removeCustomConnectionInfo();
            }

            // Each external login becomes a new info parented to this model. A login whose type
            // has no case gives null, and that null is still added to the list.
            for (ExternalLogin externalLogin : externalDatabaseRepository().getDatabaseConnections()) {
                AbstractJdbcConnectionInfo jdbcConnectionInfo = buildConnectionInfo(externalLogin);
                jdbcConnectionInfos.add(jdbcConnectionInfo);
            }
        }
        finally {
            adapting = false;
        }
    }

    /**
     * Adapts the JDBC connection to a custom one or pre-defined one matching
     * will be searched, if none can be found, then a new custom connection is
     * built and set on this model.
     *
     * @param url The URL of the JDBC connection to be selected
     * @param driverClass The driver class of the JDBC connection to be selected
     * @param userName The user name used to connect to the database
     * @param password The password associated to the user name
     * @return The JdbcConnectionInfo that matches the given parameter's values
     */
    public JdbcConnectionInfo adaptConnectionInfo(String url, String driverClass, String userName, String password) {
        // Reuses an existing entry only when user name, password, driver class and URL all match,
        // nulls included. A match becomes the selection directly, with no property change event
        // and no notification receiver switch.
        for (AbstractJdbcConnectionInfo connectionInfo : this.jdbcConnectionInfos) {
            if (valuesAreEqual(userName, connectionInfo.getUserName())
                    && valuesAreEqual(password, connectionInfo.getPassword())
                    && valuesAreEqual(driverClass, connectionInfo.getDriverClass())
                    && valuesAreEqual(url, connectionInfo.getUrl())) {
                jdbcConnectionInfo = connectionInfo;
                return connectionInfo;
            }
        }

        // No entry matched, so a custom connection is built. The adapting flag keeps the resulting
        // collection changes from being treated as persistent.
        try {
            adapting = true;
            return buildCustomConnection(url, driverClass, userName, password);
        }
        finally {
            adapting = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);

        // Only the selected info is reported as a child. The other entries in the list are not.
        if (jdbcConnectionInfo != null) {
            children.add(jdbcConnectionInfo);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
        super.addTransientAspectNamesTo(transientAspectNames);
        // The connections collection is always transient. The predefined entries are rebuilt from
        // the external repository and not stored.
        transientAspectNames.add(JDBC_CONNECTIONS_COLLECTION);
    }

    /**
     * Returns whether the given aspect can be written to or read from
     * disk.
     *
     * @param aspectName The name of the new, changed, or removed aspect
     * @return Returns whether the aspect represented by the given name can be
     * persisted in the configuration file
     */
    @Override
    protected boolean aspectIsPersistent(String aspectName) {
        // While adapting, additions and removals on the connections collection are treated as
        // non-persistent, so filling the list from the external repository or building a matching
        // custom connection does not count as a user change. Outside that window the superclass
        // decides.
        if (adapting && JDBC_CONNECTIONS_COLLECTION == aspectName) {
            return false;
        }

        return super.aspectIsPersistent(aspectName);
    }

    /**
     * Returns a newly created SPI JDBC connection info that matches the type
     * of the given external JDBC login.
     *
     * @param externalLogin An external JDBC login that originates from the
     * function-set API
     * @return A newly create SPI JDBC connection info
     */
    private AbstractJdbcConnectionInfo buildConnectionInfo(ExternalLogin externalLogin) {
        // A null login, for example an unknown connection name, yields no info.
        if (externalLogin == null) {
            return null;
        }

        switch (externalLogin.getType()) {
            case BI_JDBC: return new BIJdbcConnectionInfo(this, (ExternalBIJdbcLogin) externalLogin);
            case DB2_UDB: return new DB2UDBJdbcConnectionInfo(this, (ExternalDB2UDBLogin) externalLogin);
            case JDBC_ODBC_BRIDE: return new JdbcOdbcBridgeConnectionInfo(this, (ExternalJdbcOdbcLogin) externalLogin);
            case MY_SQL: return new MySQLJdbcConnectionInfo(this, (ExternalMySQLJdbcLogin) externalLogin);
            case ORACLE_JDBC: return new OracleJdbcConnectionInfo(this, (ExternalOracleJdbcLogin) externalLogin);
            case ORACLE_LITE: return new OracleLiteJdbcConnectionInfo(this, (ExternalOracleLiteLogin) externalLogin);
            case SQL_SERVER: return new SQLServerJdbcConnectionInfo(this, (ExternalSQLServerLogin) externalLogin);
            case THIRD_PARTY_JDBC_DRIVER: return new ThirdPartyJdbcConnectionInfo(this, (ExternalThirdPartyJdbcLogin) externalLogin);
        }

        return null;
    }

    private AbstractJdbcConnectionInfo buildConnectionInfo(String connectionName) {
        ExternalLogin externalLogin = getExternalDatabaseLogin(connectionName);
        return buildConnectionInfo(externalLogin);
    }

    /**
     * Returns a newly created custom connection based on the given JDBC
     * connection information.  The type of JDBC connection is determined by
     * parsing either the URL or, when there is no URL, the driver class
     *
     * @param url The URL of the custom JDBC connection to be selected
     * @param driverClass The driver class of the custom JDBC connection to be selected
     * @param userName The user name used to connect to the database
     * @param password The password associated to the user name
     * @return A newly created custom connection based on the given JDBC
     * connection information
     */
    public JdbcConnectionInfo buildCustomConnection(String url, String driverClass, String userName, String password) {
        AbstractJdbcConnectionInfo connectionInfo = null;

        // if there is no URL, use the driver class to determine the connection info
        if (url == null && driverClass != null) {
            connectionInfo = buildCustomConnectionFromDriverClass(driverClass);
        }
        // if there is a URL, try to build connection info block based on the URL
        else if (url != null) {
            connectionInfo = buildCustomConnectionFromURL(url);

            // A recognised URL prefix only picks the connection type. The full URL is then stored
            // on the new info. An unrecognised URL returns null and falls through to the
            // third-party default.
            if (connectionInfo != null) {
                connectionInfo.updateUrl(url);
            }
        }
  
        // if still can't build connection info, default to third party connection info
        if (connectionInfo == null) {
            // Fallback for an unknown URL prefix or for no URL and no driver class. The raw driver
            // class and URL are kept on a third-party connection, so both values survive even
            // though they were not recognised.
            connectionInfo = changeConnectionInfo(JdbcConnectionType.THIRD_PARTY_JDBC_DRIVER);
            ThirdPartyJdbcConnectionInfo thirdPartyConnectionInfo = (ThirdPartyJdbcConnectionInfo)connectionInfo;
            thirdPartyConnectionInfo.updateDriverClass(driverClass);
            thirdPartyConnectionInfo.updateUrl(url);
        }  
        
        // update the other values and return
        connectionInfo.updatePassword(password);
        connectionInfo.updateUserName(userName);
        
        return connectionInfo;
    }
    
    /**
     * Builds the best custom connection info using the given driver class.
     *
     * @param driverClass The driver class of the custom JDBC connection to be selected
     */
    private AbstractJdbcConnectionInfo buildCustomConnectionFromDriverClass(String driverClass) {
        // Only exact driver class names are matched. Any other name, including null, becomes a
        // third-party connection that keeps the given driver class.
        if ("oracle.bi.jdbc.AnaJdbcDriver".equals(driverClass)) {
            return changeConnectionInfo(JdbcConnectionType.BI_JDBC);
        }
        else if ("com.ibm.db2.jcc.DB2Driver".equals(driverClass)) {
            return changeConnectionInfo(JdbcConnectionType.DB2_UDB);
        }
        else if ("oracle.lite.poljdbc.POLJDBCDriver".equals(driverClass)) {
            return changeConnectionInfo(JdbcConnectionType.ORACLE_LITE);
        }
        else if ("oracle.jdbc.OracleDriver".equals(driverClass)) {
            return changeConnectionInfo(JdbcConnectionType.ORACLE_JDBC);
        }
        else if ("com.mysql.jdbc.Driver".equals(driverClass)) {
            return changeConnectionInfo(JdbcConnectionType.MY_SQL);
        }
        else if ("com.mysql.jdbc.Driver".equals(driverClass)) {
            return changeConnectionInfo(JdbcConnectionType.SQL_SERVER);
        }
        else {
            ThirdPartyJdbcConnectionInfo connectionInfo = (ThirdPartyJdbcConnectionInfo)changeConnectionInfo(JdbcConnectionType.THIRD_PARTY_JDBC_DRIVER);
            connectionInfo.updateDriverClass(driverClass);
            return connectionInfo;
        }
    }
    
        
    /**
     * Builds the best custom connection info using the given URL.
     *
     * @param url The URL of the custom JDBC connection to be selected
     */
    private AbstractJdbcConnectionInfo buildCustomConnectionFromURL(String url) {
        // Prefixes are tested in this order and the first match wins. A URL matching none of them
        // returns null, and the caller then falls back to a third-party connection.
        if (url.startsWith("jdbc:oraclebi:")) {
            return changeConnectionInfo(JdbcConnectionType.BI_JDBC);
        }
        else if (url.startsWith("jdbc:db2:")) {
            return changeConnectionInfo(JdbcConnectionType.DB2_UDB);
        }
        else if (url.startsWith("jdbc:odbc:")) {
            return changeConnectionInfo(JdbcConnectionType.JDBC_ODBC_BRIDE);
        }
        else if (url.startsWith("jdbc:polite:")) {
            // Oracle Lite URLs also set the driver type on the new info: the "jdbc:polite:" prefix
            // selects type 2 and "jdbc:polite4" selects type 4.
            OracleLiteJdbcConnectionInfo connectionInfo = (OracleLiteJdbcConnectionInfo)changeConnectionInfo(JdbcConnectionType.ORACLE_LITE);
            connectionInfo.setDriverType(OracleLiteJdbcConnectionInfo.DriverType.TYPE_2);
            return connectionInfo;
        }
        else if (url.startsWith("jdbc:polite4")) {
            OracleLiteJdbcConnectionInfo connectionInfo = (OracleLiteJdbcConnectionInfo)changeConnectionInfo(JdbcConnectionType.ORACLE_LITE);
            connectionInfo.setDriverType(OracleLiteJdbcConnectionInfo.DriverType.TYPE_4);
            return connectionInfo;
        }
        else if (url.startsWith("jdbc:oracle:")) {
            return changeConnectionInfo(JdbcConnectionType.ORACLE_JDBC);
        }
        else if (url.startsWith("jdbc:mysql:")) {
            return changeConnectionInfo(JdbcConnectionType.MY_SQL);
        }
        else if (url.startsWith("jdbc:sqlserver:")) {
            return changeConnectionInfo(JdbcConnectionType.SQL_SERVER);
        }
        
        return null;
    }

    /**
     * Returns a newly created custom connection info based on the given
     * JDBC connection type. If the selected connection is of the same type,
     * then it returns a copy of that connection.
     *
     * @param connectionType The type of custom JDBC connection to build
     * @return The newly created custom connection info
     */
    private AbstractJdbcConnectionInfo buildCustomJdbcConnection(JdbcConnectionType connectionType) {
        // When the selection already has the requested type, a copy of it is returned, so the URL,
        // driver class and credentials carry over to the new custom connection. Otherwise a fresh,
        // empty info of that type is created.
        switch (connectionType) {
            case BI_JDBC: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.BI_JDBC) {
                    return new BIJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case DB2_UDB: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.DB2_UDB) {
                    return new DB2UDBJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case JDBC_ODBC_BRIDE: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.JDBC_ODBC_BRIDE) {
                    return new JdbcOdbcBridgeConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case MY_SQL: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.MY_SQL) {
                    return new MySQLJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case SQL_SERVER: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.SQL_SERVER) {
                    return new SQLServerJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case ORACLE_JDBC: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.ORACLE_JDBC) {
                    return new OracleJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case ORACLE_LITE: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.ORACLE_LITE) {
                    return new OracleLiteJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            case THIRD_PARTY_JDBC_DRIVER: {
                if (jdbcConnectionInfo == null || jdbcConnectionInfo.getType() != JdbcConnectionType.THIRD_PARTY_JDBC_DRIVER) {
                    return new ThirdPartyJdbcConnectionInfo(this);
                }

                return jdbcConnectionInfo.copy(this);
            }
            // Reached only for a type that has no case above.
            default: throw new IllegalArgumentException("Unknown connection type: " + connectionType);
        }
    }

    /**
     * Sets the new JDBC connection as the selected connection.
     *
     * @param jdbcConnectionInfo The newly selected JDBC connection
     * @return The newly selected JDBC connection
     */
    private AbstractJdbcConnectionInfo changeConnectionInfo(AbstractJdbcConnectionInfo jdbcConnectionInfo) {
        // The old selection is detached from the handler first, so edits made to it during the
        // switch are no longer forwarded to the receiver.
        AbstractJdbcConnectionInfo oldJdbcConnection = this.jdbcConnectionInfo;

        if (oldJdbcConnection != null) {
            oldJdbcConnection.setNotificationReceiver(JdbcConnectionNotificationHandler.NULL_HANDLER);
        }

        this.jdbcConnectionInfo = jdbcConnectionInfo;

        if (jdbcConnectionInfo != null) {
            // At most one custom entry is removed here, together with a JDBC_CONNECTION_PROPERTY
            // event for it, before the new info is added. This keeps one custom connection in the
            // list at a time along this path.
            removePreviousCustomConnection(jdbcConnectionInfo);
            addItemToCollection(jdbcConnectionInfo, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
            // The handler is attached only after the property event has fired, so listeners
            // reacting to the event do not feed values back through the receiver.
            firePropertyChanged(JDBC_CONNECTION_PROPERTY, oldJdbcConnection, jdbcConnectionInfo);

            // Switch the notification receiver to notify of encryption class
            // changes
            this.jdbcConnectionInfo.setNotificationReceiver(notificationHandler);
        }

        // An old custom selection is removed even if removePreviousCustomConnection already
        // removed it. Non-custom entries stay in the list.
        if (oldJdbcConnection != null && oldJdbcConnection.isCustom()) {
            removeItemFromCollection(oldJdbcConnection, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
        }

        return jdbcConnectionInfo;
    }

    /**
     * Sets a new login of the given type as the selected connection.
     *
     * @param connectionType The type of connection to set, if the selected one
     * has the same type then a copy of it is used, else a new one is created
     * @return The new custom connection info that was set
     */
    private AbstractJdbcConnectionInfo changeConnectionInfo(JdbcConnectionType connectionType) {
        // Builds a fresh info or a copy of the selection, then makes it the selection and adds it
        // to the list.
        AbstractJdbcConnectionInfo jdbcConnectionInfo = buildCustomJdbcConnection(connectionType);
        return changeConnectionInfo(jdbcConnectionInfo);
    }

    /**
     * Notifies this <code>JdbcConnection</code> that a new database connection
     * that has the given name has been added.
     *
     * @param connectionName The name of the new connection in the function-set
     * API
     */
    public void connectionAdded(String connectionName) {
        AbstractJdbcConnectionInfo jdbcConnectionInfo = buildConnectionInfo(connectionName);

        // A name with no external login, or a login of an unhandled type, adds nothing.
        if (jdbcConnectionInfo != null) {
            addItemToCollection(jdbcConnectionInfo, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
        }
    }

    /**
     * Returns the JDBC connection info with the given name.
     *
     * @param connectionName The path of the connection in the function-set API
     * @return The JDBC info with the given name
     */
    AbstractJdbcConnectionInfo connectionInfoNamed(String connectionName) {
        // Linear search by connection name. Returns the first match, or null when nothing matches,
        // with nulls compared as equal values.
        for (AbstractJdbcConnectionInfo connectionInfo : this.jdbcConnectionInfos) {
            if (valuesAreEqual(connectionInfo.getConnectionName(), connectionName)) {
                return connectionInfo;
            }
        }

        return null;
    }

    /**
     * Notifies this <code>JdbcConnection</code> that the given connection has
     * been modified and that a new one had taken place.
     *
     * @param oldConnectionName The old name of the connection
     * @param newConnectionName The new name of the connection in the function-set
     * API
     */
    public void connectionModified(String oldConnectionName, String newConnectionName) {
        // The info is found by its old name and then updated from the login stored under the new
        // name. If no info has the old name, the lookup returns null and the call on it fails.
        ExternalLogin externalLogin = getExternalDatabaseLogin(newConnectionName);
        AbstractJdbcConnectionInfo jdbcConnectionInfo = connectionInfoNamed(oldConnectionName);
        jdbcConnectionInfo.connectionChanged(externalLogin);
    }

    /**
     * Notifies this <code>JdbcConnection</code> that the given connection
     * has been removed.
     *
     * @param connectionName The name of the removed connection
     */
    public void connectionRemoved(String connectionName) {
        AbstractJdbcConnectionInfo connectionInfo = connectionInfoNamed(connectionName);
        removeItemFromCollection(connectionInfo, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);

        // Need to transform the current selection that is about to be removed
        if (this.jdbcConnectionInfo == connectionInfo && !this.jdbcConnectionInfo.isCustom()) {
            transformSelectedConnectionAsCustom();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayString() {
        return null;
    }

    /**
     * Returns the iterator of function-set JDBC connections available. Custom
     * connections are filtered.
     *
     * @return The collection of JDBC connection different from custom
     * connections
     */
    public FilteringIterator<JdbcConnectionInfo> existingJdbcConnectionInfos() {
        // The view is built over the live list without copying it, so it reflects later changes.
        // Custom connections are skipped, leaving only the predefined ones.
        return new FilteringIterator<JdbcConnectionInfo>(this.jdbcConnectionInfos.iterator()) {

            @Override
            protected boolean accept(JdbcConnectionInfo jdbcConnectionInfo) {
                return !jdbcConnectionInfo.isCustom();
            }
        };
    }

    /**
     * Returns the number of function-set JDBC connections available in this
     * model's internal collection.
     *
     * @return The size of the collection of non-custom JDBC connections
     */
    public int existingJdbcConnectionInfosSize() {
        // Counts by walking the filtered iterator, so the cost grows with the size of the full
        // list.
        return CollectionTools.size(existingJdbcConnectionInfos());
    }

    /**
     * Returns the external database repository that can be used to get JDBC
     * connection information but not modified in this model's root model.
     *
     * @return The read-only repository of external database information
     */
    private ExternalDatabaseRepository externalDatabaseRepository() {
        // The repository is reached through the root model, so this node must be attached to a
        // root for the lookups to work.
        return getRoot().getSPIManager().getExternalDatabaseRepository();
    }

    /**
     * Returns the JDBC info that matches the values of the given one but
     * incorporated into this model.
     *
     * @param connectionInfo The JDBC connection information
     * @return The JDBC connection information that matches the given one, if
     * none, then a copy of the selected one
     */
    public JdbcConnectionInfo findConnectionInfo(JdbcConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            return null;
        }

        // Returns the first entry in the list equivalent to the argument. With no match, a copy of
        // the current selection is returned instead. That copy is not added to the list, and a
        // null selection makes this call fail.
        for (AbstractJdbcConnectionInfo jdbcConnectionInfo : this.jdbcConnectionInfos) {
            if (jdbcConnectionInfo.isEquivalentTo((AbstractJdbcConnectionInfo) connectionInfo)) {
                return jdbcConnectionInfo;
            }
        }

        return this.jdbcConnectionInfo.copy(this);
    }

    /**
     * Returns the selected JDBC connection for the project.
     * 
     * @return The selected JDBC connection for the project
     */
    public JdbcConnectionInfo getConnectionInfo() {
        return this.jdbcConnectionInfo;
    }

    /**
     * Returns the JDBC connection with the given name.
     *
     * @param connectionName The name of the connection to be retrieved
     * @return The JDBC connection info associated to the given path or
     * <code>null</code> if one does not exist in this model's
     * connection information collection
     */
    public JdbcConnectionInfo getConnectionInfoNamed(String connectionName) {
        JdbcConnectionInfo connectionInfo = connectionInfoNamed(connectionName);

        if (connectionInfo == null) {
            connectionInfo = connectionInfoNamed(connectionName);
        }

        return connectionInfo;
    }

    /**
     * Returns the path of the selected connection.
     *
     * @return The path of the selected connection or <code>null</code> if no
     * connection has been selected
     */
    public String getConnectionName() {
        if (jdbcConnectionInfo == null) {
            return null;
        }

        return jdbcConnectionInfo.getConnectionName();
    }

    /**
     * Returns the type of the selected connection.
     *
     * @return The type of the selected connection
     */
    public JdbcConnectionType getConnectionType() {
        if (jdbcConnectionInfo == null) {
            return null;
        }

        return jdbcConnectionInfo.getType();
    }

    /**
     * Returns the default encryption class given by the notification handler.
     */
    public String getDefaultEncryptionClass() {
        return notificationHandler.getDefaultEncryptionClass();
    }

    /**
     * Returns the encryption class given by the notification handler.
     */
    public String getEncryptionClass() {
        return notificationHandler.getEncryptionClass();
    }
    
    /**
     * Returns the boolean flag used to track whether the selected connection
     * can handle encryption class.
     *
     * @return true if selected connection can use the encryption class, false otherwise
     */
	public boolean allowsEncryptionClass() {
		return encryptionClassAllowed;
	}

    /**
     * Builds a database login using the external API from function-set that has
     * the given path.
     *
     * @param connectionName The name of the connection in the function-set API
     * @return The login that can be used to build an external JDBC information
     */
    private ExternalLogin getExternalDatabaseLogin(String connectionName) {
        return externalDatabaseRepository().getDatabaseConnection(connectionName);
    }

    /**
     * Returns the parent of this model.
     *
     * @return The parent node
     */
    @Override
    public MetaNode getParent() {
        // The constructor takes a MetaNode parent, so this cast holds.
        return (MetaNode) super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MWClassRepository getRepository() {
        return getRoot().getRepository();
    }

    /**
     * Returns the root of this model.
     *
     * @return The root model
     */
    @Override
    public RootMetaModel getRoot() {
        // The root is expected to be a RootMetaModel. The repository and SPI lookups depend on it.
        return (RootMetaModel) super.getRoot();
    }

    /**
     * Returns the securable class given by the notification handler.
     */
    public String getSecurableClass() {
        return notificationHandler.getSecurableClass();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        super.initialize();
        // The list is created here because the constructor's super(parent) call runs this
        // initialize before the field-setting initialize below, and that one may already add to
        // the list.
        this.jdbcConnectionInfos = new ArrayList<AbstractJdbcConnectionInfo>();
    }

    /**
     * Initializes this model with the given parameters.
     *
     * @param notificationHandler The handler that will be notified of the
     * changes in the login
     * @param keepCustomConnection Determines whether a previously existing
     * custom JDBC connection should be removed or kept when a new one is
     * selected.
     * @param allowCustomConnection Determines whether any modification by the
     * user can be made on the login, such as, URL, driver class, user name and
     * password
     * @param allowsEncryptionClass Determines if encryption should be allowed
     */
    private void initialize(JdbcConnectionNotificationHandler notificationHandler, boolean keepCustomConnection, boolean allowCustomConnection, boolean allowsEncryptionClass) {
        Assert.isNotNull(notificationHandler, "The NotificationReceiver cannot be null");
        this.notificationHandler = notificationHandler;
        this.keepCustomConnection = keepCustomConnection;
        this.customConnectionAllowed = allowCustomConnection;
        this.encryptionClassAllowed = allowsEncryptionClass;
          
        // A model that keeps custom connections starts with a new Oracle JDBC info in its list. It
        // is not selected.
        if (this.keepCustomConnection) {
            jdbcConnectionInfos.add(new OracleJdbcConnectionInfo(this));
        }
    }

    /**
     * Determines whether the connection parameters like, URL, port,
     * user name, and password can be changed.
     *
     * @return <code>false</code> if the model is read-only; <code>true</code>
     * if the connection parameters can be changed
     */
    public boolean isCustomConnectionAllowed() {
        return customConnectionAllowed;
    }

    /**
     * Returns an itertor over the JDBC connections this model knows about.
     *
     * @return The JDBC connections this model contains
     */
    @SuppressWarnings("unchecked")
    public Iterator<JdbcConnectionInfo> jdbcConnectionInfos() {
        // Iterates over a copy of the list, so callers, including the removal loops below, can
        // change the collection while iterating.
        return new CloneIterator<JdbcConnectionInfo>(this.jdbcConnectionInfos);
    }

    /**
     * Returns the number of JDBC connections that this model contains.
     *
     * @return The number of JDBC connections that this model contains
     */
    public int jdbcConnectionInfosSize() {
        return this.jdbcConnectionInfos.size();
    }

    /**
     * Adds the new custom JDBC connection information to this model and sets it
     * as the new selected one.
     *
     * @param jdbcConnectionInfo The new custom JDBC connection information
     */
    void jdbcConnectionMorphed(AbstractJdbcConnectionInfo jdbcConnectionInfo) {
        // Only custom infos may be morphed in. The info is added to the list before it becomes the
        // selection.
        Assert.isLegal(jdbcConnectionInfo.isCustom(), "The Jdbc Connection info must be a custom JDBC connection: " + jdbcConnectionInfo);

        addItemToCollection(jdbcConnectionInfo, this.jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
        setConnectionInfo(jdbcConnectionInfo);
    }

    /**
     * Returns an iterator over the function-set database connection names.
     *
     * @param application Determines whether to return connections defined inside
     * the application or the user
     * @return Returns an iterator over the connection names
     */
    @SuppressWarnings("unchecked")
    public Iterator<String> jdbcConnectionNames(boolean application) {
        return JdbcConnectionTools.jdbcConnectionNames(application);
    }

    /**
     * Notifies that notification receiver that the new connection has been
     * selected.
     */
    private void notifyReceiver() {
        // Every field is sent to the handler. When nothing is selected, nulls are sent so the
        // receiver clears its values.
        if (jdbcConnectionInfo == null) {
            notificationHandler.driverClassChanged(null);
            notificationHandler.passwordChanged(null);
            notificationHandler.urlChanged(null);
            notificationHandler.userNameChanged(null);
        }
        else {
            notificationHandler.driverClassChanged(jdbcConnectionInfo.getDriverClass());
            notificationHandler.passwordChanged(jdbcConnectionInfo.getPassword());
            notificationHandler.urlChanged(jdbcConnectionInfo.getUrl());
            notificationHandler.userNameChanged(jdbcConnectionInfo.getUserName());
        }
    }

    /**
     * Removes all the custom connection information from this model.
     */
    private void removeCustomConnectionInfo() {
        // Works on a cloned iterator, so removing from the live collection in the loop is allowed.
        // Every custom entry is removed.
        Iterator<JdbcConnectionInfo> iter = jdbcConnectionInfos();

        while (iter.hasNext()) {
            JdbcConnectionInfo jdbcConnectionInfo = iter.next();

            if (jdbcConnectionInfo.isCustom()) {
                removeItemFromCollection(jdbcConnectionInfo, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
            }
        }
    }

    /**
     * Looks for an existing custom connection to remove it from the model
     * and fires a change notification for the JDBC connection property.
     */
    private void removePreviousCustomConnection(AbstractJdbcConnectionInfo jdbcConnectionInfo) {
        Iterator<JdbcConnectionInfo> iter = jdbcConnectionInfos();

        while (iter.hasNext()) {
            JdbcConnectionInfo connectionInfo = iter.next();

            if (connectionInfo.isCustom()) {
                // The event reports the custom entry as the old selection value with null as the
                // new value, then the entry is removed. The loop stops at the first custom entry.
                firePropertyChanged(JDBC_CONNECTION_PROPERTY, connectionInfo, null);
                removeItemFromCollection(connectionInfo, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
                break;
            }
        }
    }

    /**
     * Sets the selected connection information for this model.
     *
     * @param jdbcConnectionInfo The new selected connection information
     */
    public void setConnectionInfo(JdbcConnectionInfo jdbcConnectionInfo) {
        // Selecting an equal value does nothing: no event, no notification, and no custom cleanup.
        if (valuesAreEqual(this.jdbcConnectionInfo, jdbcConnectionInfo)) {
            return;
        }

        // Change the selected connection information without firing a
        // property change for it
        AbstractJdbcConnectionInfo oldJdbcConnection = setConnectionInfoInternally((AbstractJdbcConnectionInfo) jdbcConnectionInfo);

        // Fires the event for the new property change
        firePropertyChanged(JDBC_CONNECTION_PROPERTY, oldJdbcConnection, jdbcConnectionInfo);

        // Notify the receiver of all the new values of the selected connection
        notifyReceiver();

        // Get rid of the previous custom connection for the receiver to avoid
        // having all the custom connections that were selected through out the
        // session
        if (!keepCustomConnection && oldJdbcConnection != null && oldJdbcConnection.isCustom()) {
            removeItemFromCollection(oldJdbcConnection, jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
        }
    }

    /**
     * Sets the connection whose name is the given one.
     *
     * @param connectionName The path of the connection to select
     */
    public void setConnectionInfo(String connectionName) {
        JdbcConnectionInfo jdbcConnectionInfo = getConnectionInfoNamed(connectionName);
        setConnectionInfo(jdbcConnectionInfo);
    }

    /**
     * Changes the selected connection information for this model and returns
     * the replaced connection information.
     *
     * @param jdbcConnectionInfo The new selected connection information
     * @return The selected connection information before modifying the data
     * structure
     */
    private AbstractJdbcConnectionInfo setConnectionInfoInternally(AbstractJdbcConnectionInfo jdbcConnectionInfo) {
        // The new selection must be null or a child of this model, which is why the build methods
        // always pass this as the parent.
        Assert.isLegal(jdbcConnectionInfo == null || jdbcConnectionInfo.getParent() == this, "The JdbcConnectionInfo is not parented with this JdbcConnection: " + jdbcConnectionInfo);
        AbstractJdbcConnectionInfo oldJdbcConnection = this.jdbcConnectionInfo;

        // Remove the notification receiver while changing the data so
        // that a change does not occur while importing a new one
        if (oldJdbcConnection != null) {
            oldJdbcConnection.setNotificationReceiver(JdbcConnectionNotificationHandler.NULL_HANDLER);
        }

        this.jdbcConnectionInfo = jdbcConnectionInfo;

        if (jdbcConnectionInfo != null) {
            // Switch the notification receiver to notify of encryption class
            // changes
            jdbcConnectionInfo.setNotificationReceiver(notificationHandler);
        }

        return oldJdbcConnection;
    }

    /**
     * Sets the selected connection to be the one of the given type.
     *
     * @param connectionType The new selected connection type
     */
    public void setConnectionType(JdbcConnectionType connectionType) {
        // The new info is added to the list before it is selected. setConnectionInfo may then
        // remove the old custom selection, which leaves this one in its place.
        AbstractJdbcConnectionInfo jdbcConnectionInfo = buildCustomJdbcConnection(connectionType);
        addItemToCollection(jdbcConnectionInfo, this.jdbcConnectionInfos, JDBC_CONNECTIONS_COLLECTION);
        // The info is not custom only when it is the selected type's copy path failing, so the
        // selection afterwards is always the newly built info.
        setConnectionInfo(jdbcConnectionInfo);
    }

    /**
     * Sets the encryption class on the notification handler and fires a
     * property change.
     */
    public void setEncryptionClass(String encryptionClass) {
        // The old value is read before the handler is changed, so the event carries both the
        // previous and the new class.
        String oldEncryptionClass = notificationHandler.getEncryptionClass();
        notificationHandler.setEncryptionClass(encryptionClass);
        firePropertyChanged(ENCRYPTION_CLASS_PROPERTY, oldEncryptionClass, encryptionClass);
    }

    /**
     * Returns whether the notification handler supports advanced credentials.
     */
    public boolean supportsAdvancedCredentials() {
        return notificationHandler.supportsAdvancedCredentials();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toString(StringBuilder writer) {
        writer.append("Selected JDBC Connection=[");
        // The selection is written out without a null check, so calling this with nothing selected
        // fails.
        jdbcConnectionInfo.toString(writer);
        writer.append("],\nJDBC Connections:");
        writer.append(this.jdbcConnectionInfos.toString());
    }

    /**
     * Converts the selected connection into a custom JDBC connection.
     */
    private void transformSelectedConnectionAsCustom() {
        // The new custom info copies the current selection because the type is unchanged. The
        // selection must not be null here.
        setConnectionType(this.jdbcConnectionInfo.getType());
    }

    /**
     * Returns the class meta object that corresponds to the given Java type.
     *
     * @param javaClass The java type
     * @return The type that corresponds to the given java type
     */
    @Override
    public MWClass typeFor(Class<?> javaClass) {
        // Resolves the class through its fully qualified name in the root's class repository.
        return typeNamed(javaClass.getName());
    }

    /**
     * Returns the class with the given name.
     *
     * @param typeName The fully qualified name of the class to return
     * @return The class
     */
    @Override
    public MWClass typeNamed(String typeName) {
        return getRepository().typeNamedInternal(typeName);
    }
}
