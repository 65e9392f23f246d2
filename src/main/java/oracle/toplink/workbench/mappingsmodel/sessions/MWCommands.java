package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCommands;

/**
 * A <code>MWCommands</code> allows you to customize the synchronization
 * policy of remote commands.
 */
public final class MWCommands extends MWAbstractPersistenceModel {

    /** Whether the remote commands are used for cache synchronization. */
    private Boolean cacheSync;

    /** The property name used for setting the cacheSync flag. */
    public static final String CACHE_SYNC_PROPERTY = "cacheSync";


    /**
     * Creates a <code>MWCommands</code>.
     *
     * @param parent The parent of this one
     */
    MWCommands(MWRemoteCommandManager parent) {
        super(parent);
    }

    /**
     * Builds a policy for handling the persistent state of this
     * <code>MWCommands</code>.
     *
     * @return The policy for dealing with the state of this
     * <code>MWCommands</code>
     */
    @Override
    protected CommandsPersistencePolicy buildPersistencePolicy() {
        return new CommandsPersistencePolicy();
    }

    /**
     * Obtains the external representation of this persistence model.
     *
     * @return The external representation of this persistence model
     */
    @Override
    protected ExternalCommands externalForm() {
        // Read through the parent on every call, so this can return null when the parent's
        // external form holds no commands element; refresh handles that case.
        return getParent().externalForm().getCommands();
    }

    /**
     * Returns the <code>MWRemoteCommandManager</code> that is the parent of
     * this <code>MWCommands</code>.
     *
     * @return The <code>MWRemoteCommandManager</code> that is the parent of this
     * <code>MWCommands</code>
     */
    @Override
    public MWRemoteCommandManager getParent() {
        return (MWRemoteCommandManager) super.getParent();
    }

    /** @see #usesCacheSync() */
    public void setCacheSync(Boolean newValue) {
        Boolean oldValue = cacheSync;
        cacheSync = newValue;
        firePropertyChanged(CACHE_SYNC_PROPERTY, oldValue, newValue);
    }

    /** @see #setCacheSync(Boolean) */
    public Boolean usesCacheSync() {
        return cacheSync;
    }


    /**
     * This policy is responsible for managing the external form of a
     * <code>MWCommands</code> and maintain any objects used for its internal
     * mapping model representation.
     */
    private class CommandsPersistencePolicy implements ExternalPersistencePolicy {

        /**
         * Reconstructs the internal mapping model representation of the
         * external form of a <code>MWCommands</code>.
         */
        public void refresh() {

            ExternalCommands externalCommands = externalForm();

            // Initialize the persistent state
            refreshCacheSync(externalCommands);
        }

        /**
         * Initializes the internal mapping model representation of the cacheSync
         * of the external form of a <code>MWCommands</code>.
         *
         * @param externalCommands The persistent form of a <code>MWCommands</code>
         */
        private void refreshCacheSync(ExternalCommands externalCommands) {

            // A missing external commands element is read as an unset flag rather than an error.
            if (externalCommands != null) {
                setCacheSync(externalCommands.usesCacheSync());
            }
            else {
                // Setting null still fires a change event when the previous value was non-null.
                setCacheSync(null);
            }
        }

        /**
         * Reconstructs the external representation of the MWCommands using the
         * internal mapping model representation.
         */
        public void update() {

            ExternalCommands externalCommands = externalForm();

            // Reconstruct the object
            updateCacheSync(externalCommands);
        }

        /**
         * Applies any changes made to this persistence model's aspect to its
         * external form.
         *
         * @param aspectName The name of the aspect that has changed
         */
        public void update(String aspectName) {
            // Matched by reference against the constant, the same way the setter names it.
            if (aspectName == CACHE_SYNC_PROPERTY) {
                updateCacheSync(externalForm());
            }
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWCommands</code>.
         *
         * @param externalForm The external form representing the cacheSync flag
         */
        private void updateCacheSync(ExternalCommands externalForm) {
            // No null check here, unlike refresh, so an update when the external form has no
            // commands element would fail.
            externalForm.setCacheSync(cacheSync);
        }
    }
}
