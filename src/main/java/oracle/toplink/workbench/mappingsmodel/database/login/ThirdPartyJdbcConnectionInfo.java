package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalThirdPartyJdbcLogin;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * Connection info for any JDBC driver. The URL and driver class are kept as given, because no
 * parts can be derived from them.
 */
public final class ThirdPartyJdbcConnectionInfo
    extends AbstractJdbcConnectionInfo
{
    // **************** Variables *********************************************

    private String driverClass;


    // **************** Constructors ******************************************

    /**
     * Creates a new connection information with the given parent.
     */
    ThirdPartyJdbcConnectionInfo(JdbcConnection parent) {
        super(parent);
    }

    /**
     * Creates a new connection information initialized from the given
     * external TopLink login.
     */
    ThirdPartyJdbcConnectionInfo(JdbcConnection parent, ExternalThirdPartyJdbcLogin externalLogin) {
        super(parent, externalLogin);
    }

    /**
     * Copy constructor.
     */
    private ThirdPartyJdbcConnectionInfo(ThirdPartyJdbcConnectionInfo original) {
        super(original);
    }


    // **************** Internal methods **************************************

    /**
     * Returns the URL currently set, since a third-party URL cannot be built
     * from separate values.
     *
     * @return          The current URL
     */
    @Override
    String buildUrl() {
        // There are no parts to build from, so the current URL is returned unchanged.
        return getUrl();
    }

    /**
     * Receiver callback from the JDBC connection, this processed the external
     * third-party JDBC login and initializes all local variables based upon it.
     *
     * @param externalLogin     The external TopLink JDBC login
     */
    @Override
    void connectionChanged(ExternalLogin externalLogin) {
        super.connectionChanged(externalLogin);

        // Extract the driver class and notify parent if different
        ExternalThirdPartyJdbcLogin thirdPartyJdbcLogin = (ExternalThirdPartyJdbcLogin) externalLogin;
        String newDriverClass = thirdPartyJdbcLogin.getDriverClassName();
        if (valuesAreDifferent(driverClass, newDriverClass)) {
            String oldDriverClass = driverClass;
            driverClass = newDriverClass;
            firePropertyChanged("driverClass", oldDriverClass, newDriverClass);
            // The receiver is told about the new driver class only when it really differs from the
            // old one.
            getReceiver().driverClassChanged(newDriverClass);
        }

        // Extract the URL for the external TopLink login
        String newUrl = externalLogin.getConnectionURL();
        String oldUrl = getUrl();
        if (valuesAreDifferent(oldUrl, newUrl)) {
            // super.setUrl is called so that the custom-morphing check in this class's setUrl is
            // skipped while syncing from the external login.
            super.setUrl(newUrl);
        }
    }

    /**
     * Populate this ThirdPartyJdbcConnectionInfo with the specified
     * ThirdPartyJdbcConnectionInfo's (original) properties.
     *
     * @param original an ThirdPartyJdbcConnectionInfo whose properties will be
     *                 used to populate this ThirdPartyJdbcConnectionInfo's
     *                 properties.
     */
    @Override
    void copy(AbstractJdbcConnectionInfo original) {
        super.copy(original);
        ThirdPartyJdbcConnectionInfo connectionInfo = (ThirdPartyJdbcConnectionInfo) original;

        driverClass = connectionInfo.driverClass;
    }

    /**
     * Return a copy of this JDBC connection information. The given parent is
     * not used.
     *
     * @param parent        The parent of the copy JDBC connection information
     * @return              A copy of this ThirdPartyJdbcConnectionInfo
     */
    @Override
    ThirdPartyJdbcConnectionInfo copy(JdbcConnection parent) {
        // The parent argument is ignored. The copy takes its state from this object through the
        // copy constructor.
        return new ThirdPartyJdbcConnectionInfo(this);
    }


    // **************** Accessing *********************************************

    /**
     * Returns the type of this connection which is always third-party JDBC
     * driver.
     *
     * @return          The value <code>THIRD_PARTY_JDBC_DRIVER</code>
     */
    @Override
    public JdbcConnectionType getType() {
        return JdbcConnectionType.THIRD_PARTY_JDBC_DRIVER;
    }

    /**
     * Returns the name of the JDBC driver class used to connect using JDBC
     * for the third-party database.
     *
     * @return          The name of the JDBC driver class
     */
    @Override
    public String getDriverClass() {
        return driverClass;
    }


    // **************** Morphing **********************************************

    /**
     * Morph the receiver as a default connection to a custom connection.
     *
     * @return          The morphed custom connection
     */
    @Override
    ThirdPartyJdbcConnectionInfo morphConnectionToCustom() {
        return (ThirdPartyJdbcConnectionInfo) super.morphConnectionToCustom();
    }


    // **************** Modifying *********************************************

    /**
     * Set the name of the JDBC driver class used to connect using JDBC for
     * the third-party database. This will fire a property change event and
     * notify the receiver of the new driver class.
     *
     * @param newDriverClass    The new name of the driver class
     */
    public void setDriverClass(String newDriverClass) {
        // If the info is not custom, the change is forwarded to the morphed custom object and this
        // object stays as it was.
        if (valuesAreEqual(driverClass, newDriverClass)) {
            return;
        }
        if (!isCustom()) {
            ThirdPartyJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setDriverClass(newDriverClass);
        }
        else {
            String oldDriverClass = getDriverClass();

            // Set the custom driver class and fire property change event
            driverClass = newDriverClass;
            firePropertyChanged("driverClass", oldDriverClass, newDriverClass);
            // verifyUrl must run after driverClass is replaced, because it needs the old class
            // name passed in to find that driver's predefined URLs.
            getReceiver().driverClassChanged(newDriverClass);

            // If the JDBC URL is one of the predefined URLs of the old
            // driver class, then clear it
            verifyUrl(oldDriverClass);
        }
    }

    /**
     * Set the URL used to connect using JDBC for the third-party database.
     *
     * @param newUrl            The new JDBC URL to use for connecting
     */
    @Override
    public void setUrl(String newUrl) {
        if (valuesAreEqual(getUrl(), newUrl)) {
            return;
        }
        if (!isCustom()) {
        ThirdPartyJdbcConnectionInfo customConnection = morphConnectionToCustom();
            customConnection.setUrl(newUrl);
        }
        else {
            super.setUrl(newUrl);
        }
    }

    /**
     * Update the driver class that will be used to connect using JDBC. This
     * will only update the driver class silently without notifying the
     * receiver or firing a change event.
     *
     * @param newDriverClass    The new name of the driver class
     */
    void updateDriverClass(String newDriverClass) {
        // Used when a silent update is needed: no event fires and the receiver is not notified.
        driverClass = newDriverClass;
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

        // Extract the driver class
        ExternalThirdPartyJdbcLogin thirdPartyJdbcLogin = (ExternalThirdPartyJdbcLogin) externalLogin;
        driverClass = thirdPartyJdbcLogin.getDriverClassName();

        // Extract the URL for the external TopLink login
        super.setUrlInternally(externalLogin.getConnectionURL());
    }

    /**
     * Verify the URL currently set for this connection information is not
     * one of the predefined URLs of the old driver class. If it is, then
     * reset the URL to null.
     */
    private void verifyUrl(String oldDriverClass) {
        Iterator<String> urls = JdbcConnectionTools.urlsForDriverClass(oldDriverClass);
        // The URL is cleared only if it matches one of the old driver's predefined URLs. A URL the
        // user typed stays as it is.
        if (CollectionTools.contains(urls, getUrl())) {
            setUrlInternally(null);
        }
    }
}
