package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLogin;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The abstract representation of a connection pool, which contains the parameters
 * of a persistence model representation of a pool of connections.
 */
public abstract class MWConnectionPool
    extends MWAbstractPersistenceModel
    implements MWLoginHolder
{
    /**
     * The index of this connection pool.
     */
    private int index;

    /**
     * Login information necessary to obtain access to data.
     */
    private MWLogin login;

    // properties
    public final static String LOGIN_PROPERTY = "login";

    /**
     * The maximum number of connections that may be in the pool.
     */
    private Integer maxConnections;

    // properties
    public final static String MAX_CONNECTIONS_PROPERTY = "maxConnections";

    /**
     * The minimum number of connections of the pool.
     */
    private Integer minConnections;

    // properties
    public final static String MIN_CONNECTIONS_PROPERTY = "minConnections";

    /**
     * The name of this connection pool.
     */
    private String name;

    // properties
    public final static String NAME_PROPERTY = "name";


    /**
     * Creates a <code>MWConnectionPool</code>.
     *
     * @param parent The parent of this one
     * @param name The name of this connection pool
     */
    MWConnectionPool(MWConnectionPools parent, String name) {

        super(parent);
        // Assigned directly rather than through setName, so no property change fires while
        // constructing.
        this.name = name;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void addChildrenTo(List<Node> children) {

        super.addChildrenTo(children);
        // The login is always present as a child, since initialize sets a null-object login and
        // every setter call site supplies a built login.
        children.add(login);
    }

    public void addLogin(LoginType loginType) {

        MWLogin login = buildLogin(loginType);
        setLogin(login);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {

        super.addPersistenceChildrenTo(persistentChildren);
        persistentChildren.add(login);
    }

    /**
     * Builds the appropriate login for the given type.
     *
     * @param loginType The type of login to build
     * @return A new login of the given type
     */
    private MWLogin buildLogin(LoginType loginType) {

        switch (loginType) {
            case EIS: {
                return new MWEISLogin(this);
            }
            case RELATIONAL: {
                return new MWDatabaseLogin(this);
            }
            case XML: {
                return new MWXMLLogin(this);
            }
            // Any other type, including UNKNOWN, falls back to a null login; only the persistence
            // policy builds MWUnknownLogin.
            default: {
                return new MWNullLogin(this);
            }
        }
    }

    /**
     * Builds a policy for handling the persistent state of this
     * <code>MWConnectionPool</code>.
     *
     * @return The policy for dealing with the state of this
     * <code>MWConnectionPool</code>
     */
    @Override
    protected abstract ConnectionPoolPersistencePolicy buildPersistencePolicy();

    /**
     * Builds a policy for verifying the object satisfies all constraints
     * {@link MWAbstractPersistenceModel}.
     *
     * @return The validation policy for this <code>MWAbstractPersistenceModel</code>
     */
    @Override
    protected MWValidator<? extends MWConnectionPool> buildValidator() {
        return MWConnectionPoolValidator.instance();
    }

    /**
     * {@inheritDoc}
     */
    public final void changeLoginType(LoginType loginType) {

        // The parent session's login read here is overwritten on the next line, so the new login
        // depends only on the given type.
        MWLogin login = getParent().getParent().getLogin();
        login = buildLogin(loginType);
        // Replaces the login outright; settings held by the previous login are not carried over.
        setLogin(login);
    }

    /**
     * {@inheritDoc}
     */
    public String displayString() {

        if (name == null) {
            // An empty string keeps display code from receiving null.
            return "";
        }

        return name;
    }

    /**
     * Obtains the external representation of this persistence model.
     */
    protected abstract ExternalConnectionPool externalForm();

    public abstract Integer getDefaultMaximumCount();

    public abstract Integer getDefaultMinimumCount();

    /**
     * Returns the index of this connection pool.
     *
     * @return The index
     */
    final int getIndex() {
        return index;
    }

    /**
     * {@inheritDoc}
     */
    public final MWLogin getLogin() {
        return login;
    }

    /**
     * {@inheritDoc}
     */
    public final LoginType getLoginType() {

        // Try obtaining the login type from this connection pool
        LoginType loginType = login.getType();

        // No login of its own, so fall back to the parent's login type
        if (loginType == LoginType.NULL) {
            // A NULL login here defers to the enclosing session's login type, two parents up
            // through MWConnectionPools.
            loginType = getParent().getParent().getLoginType();
        }

        return loginType;
    }

    public final Integer getMaxConnections() {
        return maxConnections;
    }

    public final Integer getMinConnections() {
        return minConnections;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the <code>MWConnectionPools</code> that holds onto this connection
     * pool.
     *
     * @return The parent connection pool holder
     */
    @Override
    public final MWConnectionPools getParent() {
        return (MWConnectionPools) super.getParent();
    }

    public abstract ConnectionPoolType getType();

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(Node parent) {

        super.initialize(parent);
        // A null-object login is installed so getLoginType and usesNonTransactionalLogin can call
        // login.getType() without a null check.
        login = new MWNullLogin(this);
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isSession() {
        return false;
    }

    /**
     * Sets the index of the connection pool.
     *
     * @param index The index of the connection pool
     */
    final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets the login of this connection pool.
     */
    private void setLogin(MWLogin newValue) {

        MWLogin oldValue = login;
        login = newValue;
        firePropertyChanged(LOGIN_PROPERTY, oldValue, newValue);
    }

    public final void setMaxConnections(Integer newValue) {

        Integer oldValue = maxConnections;
        maxConnections = newValue;
        firePropertyChanged(MAX_CONNECTIONS_PROPERTY, oldValue, newValue);
    }

    public final void setMinConnections(Integer newValue) {

        Integer oldValue = minConnections;
        minConnections = newValue;
        firePropertyChanged(MIN_CONNECTIONS_PROPERTY, oldValue, newValue);
    }

    public final void setName(String newValue) {

        String oldValue = name;
        name = newValue;
        firePropertyChanged(NAME_PROPERTY, oldValue, newValue);
    }

    /**
     * Determines whether this connection pool has a login of its own.
     */
    public final boolean usesNonTransactionalLogin() {
        // Any login type other than NULL, including UNKNOWN, counts as a login of its own.
        return login.getType() != LoginType.NULL;
    }

    abstract class ConnectionPoolPersistencePolicy implements ExternalPersistencePolicy {

        public MWLogin buildLogin(ExternalLogin externalLogin) {
            // Unlike the buildLogin of the outer class, this one maps UNKNOWN to MWUnknownLogin,
            // so unrecognised external logins survive a refresh.
            switch (externalLogin.getType()) {
                case EIS:
                    return new MWEISLogin(MWConnectionPool.this);
                case RELATIONAL:
                    return new MWDatabaseLogin(MWConnectionPool.this);
                case XML:
                    return new MWXMLLogin(MWConnectionPool.this);
                case UNKNOWN:
                    return new MWUnknownLogin(MWConnectionPool.this);
                default:
                    return new MWNullLogin(MWConnectionPool.this);
            }
        }

        /**
         * Reconstructs the internal mapping model representation of the
         * external form of a <code>MWConnectionPool</code>.
         */
        public void refresh() {

            ExternalConnectionPool externalConnectionPool = externalForm();

            // Initialize the persistent state
            refreshLogin(externalConnectionPool);
            // Login is refreshed first so that a later event handler sees the pool's new login
            // type.
            refreshName(externalConnectionPool);
            refreshMinConnections(externalConnectionPool);
            refreshMaxConnections(externalConnectionPool);
        }

        /**
         * Reconstructs the login hierarchy using the external login.
         *
         * @param externalConnectionPool The connection pool owning the login
         */
        private void refreshLogin(ExternalConnectionPool externalConnectionPool) {

            ExternalLogin externalLogin = externalConnectionPool.getLogin();

            // The login is rebuilt only when the type differs, so refreshing with a matching type
            // keeps the existing login object and its state.
            if (externalLogin.getType() != MWConnectionPool.this.login.getType()) {

                MWLogin login = buildLogin(externalLogin);
                setLogin(login);
            }
        }

        /**
         * Initializes the internal mapping model representation of the maximum
         * connection pool of the external form of a
         * <code>MWConnectionPool</code>.
         *
         * @param externalConnectionPool The persistent form of a
         * <code>MWConnectionPool</code>
         */
        private void refreshMaxConnections(ExternalConnectionPool externalConnectionPool) {
            setMaxConnections(externalConnectionPool.getMaxConnections());
        }

        /**
         * Initializes the internal mapping model representation of the minimum
         * connection pool of the external form of a
         * <code>MWConnectionPool</code>.
         *
         * @param externalConnectionPool The persistent form of a
         * <code>MWConnectionPool</code>
         */
        private void refreshMinConnections(ExternalConnectionPool externalConnectionPool) {
            setMinConnections(externalConnectionPool.getMinConnections());
        }

        /**
         * Initializes the internal mapping model representation of the name
         * of the external form of a <code>MWConnectionPool</code>.
         *
         * @param externalConnectionPool The persistent form of a
         * <code>MWConnectionPool</code>
         */
        private void refreshName(ExternalConnectionPool externalConnectionPool) {
            setName(externalConnectionPool.getName());
        }

        /**
         * Reconstructs the external representation of the MWConnectionPool using
         * the internal mapping model representation.
         */
        public void update() {

            ExternalConnectionPool externalConnectionPool = externalForm();

            // Reconstruct the object
            updateLogin(externalConnectionPool);
            updateName(externalConnectionPool);
            updateMinConnections(externalConnectionPool);
            updateMaxConnections(externalConnectionPool);
        }

        /**
         * Applies any changes made to this persistence model's aspect to its
         * external form.
         *
         * @param aspectName The name of the aspect that has changed
         */
        public void update(String aspectName) {

            // Matched by reference against the property constants; only the changed aspect is
            // written back.
            if (aspectName == LOGIN_PROPERTY) {
                updateLogin(externalForm());
            }
            else if (aspectName == NAME_PROPERTY) {
                updateName(externalForm());
            }
            else if (aspectName == MIN_CONNECTIONS_PROPERTY) {
                updateMinConnections(externalForm());
            }
            else if (aspectName == MAX_CONNECTIONS_PROPERTY) {
                updateMaxConnections(externalForm());
            }
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWConnectionPool</code>.
         */
        private void updateLogin(ExternalConnectionPool externalConnectionPool) {
            // Only the login type is written here; the login's own settings are persisted by the
            // login as a persistence child.
            externalConnectionPool.setLoginType(login.getType());
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWConnectionPool</code>.
         */
        private void updateMaxConnections(ExternalConnectionPool externalConnectionPool) {
            externalConnectionPool.setMaxConnections(maxConnections);
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWConnectionPool</code>.
         */
        private void updateMinConnections(ExternalConnectionPool externalConnectionPool) {
            externalConnectionPool.setMinConnections(minConnections);
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWConnectionPool</code>.
         */
        private void updateName(ExternalConnectionPool externalConnectionPool) {
            externalConnectionPool.setName(name);
        }
    }
}
