package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPolicy;

/**
 * A <code>MWConnectionPolicy</code> allows you to customize a
 * <code>MWServerSession</code>'s connection policy to the database used by that
 * session.
 *
 */
public final class MWConnectionPolicy extends MWAbstractPersistenceModel {

    /**
     * Whether this policy uses an exclusive connection.
     */
    private Boolean exclusiveConnection;

    // properties
    public final static String EXCLUSIVE_CONNECTION_PROPERTY = "exclusiveConnection";

    /**
     * Whether this policy is lazy.
     */
    private Boolean lazy;

    // properties
    public final static String LAZY_PROPERTY = "lazy";


    /**
     * Creates a <code>MWConnectionPolicy</code>.
     *
     * @param parent The parent of this one
     */
    MWConnectionPolicy(MWServerSession parent) {
        super(parent);
    }


    /**
     * Builds a policy for handling the persistent state of this
     * <code>MWConnectionPolicy</code>.
     *
     * @return The policy for dealing with the state of this
     * <code>MWConnectionPolicy</code>
     */
    @Override
    protected ConnectionPolicyPersistencePolicy buildPersistencePolicy() {
        return new ConnectionPolicyPersistencePolicy();
    }

    /**
     * Obtains the external representation of this persistence model.
     *
     * @return The external representation of this persistence model
     */
    @Override
    protected ExternalConnectionPolicy externalForm() {
        // Fetched from the parent each time, so it always matches the session's current external
        // form.
        return getParent().externalForm().getConnectionPolicy();
    }

    /**
     * Returns the <code>MWServerSession</code> that is the parent of this
     * <code>MWConnectionPolicy</code>.
     *
     * @return The <code>MWServerSession</code> that is the parent of this
     * <code>MWConnectionPolicy</code>
     */
    @Override
    public MWServerSession getParent() {
        return (MWServerSession) super.getParent();
    }

    /**
     * Returns a Boolean that may be null, meaning unset, so callers must not auto-unbox it
     * blindly.
     */
    public Boolean isExclusiveConnection() {
        return exclusiveConnection;
    }

    public Boolean isLazy() {
        return lazy;
    }

    public void setExclusiveConnection(Boolean newValue) {

        Boolean oldValue = exclusiveConnection;
        exclusiveConnection = newValue;
        firePropertyChanged(EXCLUSIVE_CONNECTION_PROPERTY, oldValue, newValue);
    }

    public void setLazy(Boolean newValue) {

        Boolean oldValue = lazy;
        lazy = newValue;
        firePropertyChanged(LAZY_PROPERTY, oldValue, newValue);
    }


    /**
     * This policy is responsible for managing the external form of a
     * <code>MWConnectionPolicy</code> and maintain any objects used for its
     * internal mapping model representation.
     */
    private class ConnectionPolicyPersistencePolicy implements ExternalPersistencePolicy {

        /**
         * Reconstructs the internal mapping model representation of the
         * external form of a <code>MWConnectionPolicy</code>.
         */
        public void refresh() {

            ExternalConnectionPolicy externalConnectionPolicy = externalForm();

            // Initialize the persistent state
            refreshExclusiveConnection(externalConnectionPolicy);
            // The two refresh steps are independent, so their order does not matter.
            refreshLazy(externalConnectionPolicy);
        }

        /**
         * Initializes the internal mapping model representation of the
         * exclusive connection of the external form of a
         * <code>MWConnectionPolicy</code>.
         *
         * @param externalConnectionPolicy The persistent form of a
         * <code>MWConnectionPolicy</code>
         */
        private void refreshExclusiveConnection(ExternalConnectionPolicy externalConnectionPolicy) {
            // A null from the external form is kept as null, leaving the setting unset rather than
            // false.
            setExclusiveConnection(externalConnectionPolicy.isExclusiveConnection());
        }

        /**
         * Initializes the internal mapping model representation of the lazy
         * of the external form of a <code>MWConnectionPolicy</code>.
         *
         * @param externalConnectionPolicy The persistent form of a
         * <code>MWConnectionPolicy</code>
         */
        private void refreshLazy(ExternalConnectionPolicy externalConnectionPolicy) {
            setLazy(externalConnectionPolicy.isLazy());
        }

        /**
         * Reconstructs the external representation of the MWConnectionPolicy
         * using the internal mapping model representation.
         */
        public void update() {

            ExternalConnectionPolicy externalConnectionPolicy = externalForm();

            // Reconstruct the object
            updateExclusiveConnection(externalConnectionPolicy);
            updateLazy(externalConnectionPolicy);
        }

        /**
         * Applies any changes made to this persistence model's aspect to its
         * external form.
         *
         * @param aspectName The name of the aspect that has changed
         */
        public void update(String aspectName) {

            // Reference comparison against the property constants; any other aspect name is
            // ignored.
            if (aspectName == EXCLUSIVE_CONNECTION_PROPERTY) {
                updateExclusiveConnection(externalForm());
            }
            else if (aspectName == LAZY_PROPERTY) {
                updateLazy(externalForm());
            }
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWConnectionPolicy</code>.
         *
         * @param externalConnectionPolicy The external form representing the
         * exclusive connection
         */
        private void updateExclusiveConnection(ExternalConnectionPolicy externalConnectionPolicy) {
            externalConnectionPolicy.setExclusiveConnection(exclusiveConnection);
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWConnectionPolicy</code>.
         *
         * @param externalConnectionPolicy The external form representing the lazy
         */
        private void updateLazy(ExternalConnectionPolicy externalConnectionPolicy) {
            // A null lazy value is passed on as is, so an unset flag stays unset in the external
            // form.
            externalConnectionPolicy.setLazy(lazy);
        }
    }
}
