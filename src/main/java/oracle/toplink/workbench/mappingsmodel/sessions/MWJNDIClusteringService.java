/*
 * Base model for clustering services that reach their peers through JNDI, holding a JNDI user
 * name, password and initial context factory name. The copyTo overloads carry these three values
 * to another JNDI clustering service, to a JNDI naming service, or to an RMI transport manager's
 * naming service, creating that naming service when it is missing. Subclasses supply the
 * persistence policy and the validator. The nested policy pulls the three values from the external
 * form in refresh and pushes them back in update, either all at once or by property name.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDIClusteringService;

public abstract class MWJNDIClusteringService extends MWClusteringService {

    /**
     * Stored as given, then written to the external form and copied to naming services as their
     * password.
     */
    private String jndiPassword;
    private String jndiUserName;
    /**
     * Copied to naming services as their initial context factory name.
     */
    private String namingServiceInitialContextFactoryName;

    // property names
    public static final String JNDI_PASSWORD_PROPERTY = "jndiPassword";
    public static final String JNDI_USER_NAME_PROPERTY = "jndiUserName";
    public static final String NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME_PROPERTY = "namingServiceInitialContextFactoryName";

    // ****************** Constructors *****************************************

    MWJNDIClusteringService(MWCacheSynchronizationManager parent) {
        super(parent);
    }

    // ****************** MWModel implementation *******************************

    protected abstract JNDIClusteringServicePersistencePolicy buildPersistencePolicy();

    /**
     * Each concrete subclass returns its own validator, typed to itself through the wildcard.
     */
    protected abstract MWValidator<? extends MWJNDIClusteringService> buildValidator();

    // ****************** MWClusteringService implementation ***************************

    void copyTo(MWClusteringService clusteringService) {

        // The superclass copies the shared clustering settings before the JNDI values are added.
        super.copyTo(clusteringService);

        ClusteringServiceType type = clusteringService.getType();
        // Only JNDI-based types are listed. Every listed type must be an
        // MWJNDIClusteringService subclass, or the cast below fails.
        if ((type == ClusteringServiceType.JMS) ||
            (type == ClusteringServiceType.RMI_JNDI) ||
            (type == ClusteringServiceType.RMI_IIOP_JNDI) ||
            (type == ClusteringServiceType.SUN_CORBA_JNDI)){
            this.copyTo((MWJNDIClusteringService) clusteringService);
        }
    }

    private void copyTo(MWJNDIClusteringService clusteringService) {
        clusteringService.setJNDIPassword(this.jndiPassword);
        clusteringService.setJNDIUsername(this.jndiUserName);
        // The target's setters each fire their own property change for these values.
        clusteringService.setNamingServiceInitialContextFactoryName(this.namingServiceInitialContextFactoryName);
    }

    void copyTo(MWJNDINamingService namingService) {
        // Only the credentials and factory name are copied; the naming service's URL and
        // properties stay as they were.
        namingService.setInitialContextFactoryName(this.namingServiceInitialContextFactoryName);
        namingService.setPassword(this.jndiPassword);
        namingService.setUserName(this.jndiUserName);
    }

    // ****************** MWTransportManager implementation ***************************

    void copyTo(MWRMITransportManager rmiTransportManager) {

        // The superclass's copy to the transport manager runs before the JNDI values are set.
        super.copyTo(rmiTransportManager);
        MWJNDINamingService namingService = rmiTransportManager.getJNDINamingService();
        // When the RMI transport manager has no JNDI naming service yet, one is set and read back,
        // so the three setters below never act on null.
        if (namingService == null) {
            rmiTransportManager.setNamingServiceAsJNDINamingService();
            namingService = rmiTransportManager.getJNDINamingService();
        }
        namingService.setInitialContextFactoryName(this.namingServiceInitialContextFactoryName);
        namingService.setPassword(this.jndiPassword);
        namingService.setUserName(this.jndiUserName);
    }

    // ****************** Behavior *********************************************

    protected ExternalJNDIClusteringService externalForm() {
        return (ExternalJNDIClusteringService) super.externalForm();
    }

    /**
     * The accessors and setters are final, so subclasses cannot change how these values are stored
     * or announced.
     */
    public final String getJNDIPassword() {
        return this.jndiPassword;
    }

    public final String getJNDIUsername() {
        return this.jndiUserName;
    }

    public final String getNamingServiceInitialContextFactoryName() {
        return this.namingServiceInitialContextFactoryName;
    }

    public final void setJNDIPassword(String password) {
        String old = this.jndiPassword;
        this.jndiPassword = password;
        this.firePropertyChanged(JNDI_PASSWORD_PROPERTY, old, password);
    }

    public final void setJNDIUsername(String userName) {
        String old = this.jndiUserName;
        this.jndiUserName = userName;
        this.firePropertyChanged(JNDI_USER_NAME_PROPERTY, old, userName);
    }

    public final void setNamingServiceInitialContextFactoryName(String initialContextFactoryName) {
        String old = this.namingServiceInitialContextFactoryName;
        this.namingServiceInitialContextFactoryName = initialContextFactoryName;
        this.firePropertyChanged(NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME_PROPERTY, old, initialContextFactoryName);
    }

    // ****************** Persistence inner classes ****************************

    abstract class JNDIClusteringServicePersistencePolicy extends ClusteringServicePersistencePolicy {

        JNDIClusteringServicePersistencePolicy() {
            super();
        }

        public void refresh() {
            // Order: superclass refresh first, then password, user name and factory name are read
            // from the external form through the final setters, each firing a change.
            super.refresh();
            ExternalJNDIClusteringService externalJNDIClusteringService = MWJNDIClusteringService.this.externalForm();
            this.refreshJNDIPassword(externalJNDIClusteringService);
            this.refreshJNDIUserName(externalJNDIClusteringService);
            this.refreshNamingServiceInitialContextFactoryName(externalJNDIClusteringService);
        }

        private void refreshJNDIPassword(ExternalJNDIClusteringService externalJNDIClusteringService) {
            MWJNDIClusteringService.this.setJNDIPassword(externalJNDIClusteringService.getJNDIPassword());
        }

        private void refreshJNDIUserName(ExternalJNDIClusteringService externalJNDIClusteringService) {
            // The external getter is getJNDIUserName while the model setter is setJNDIUsername;
            // both carry the same value.
            MWJNDIClusteringService.this.setJNDIUsername(externalJNDIClusteringService.getJNDIUserName());
        }

        private void refreshNamingServiceInitialContextFactoryName(ExternalJNDIClusteringService externalJNDIClusteringService) {
            MWJNDIClusteringService.this.setNamingServiceInitialContextFactoryName(externalJNDIClusteringService.getNamingServiceInitialContextFactoryName());
        }

        public void update() {
            // Writes the fields directly after the superclass update, so null values reach the
            // external form as null.
            super.update();
            ExternalJNDIClusteringService externalJNDIClusteringService = MWJNDIClusteringService.this.externalForm();
            this.updateJNDIPassword(externalJNDIClusteringService);
            this.updateJNDIUserName(externalJNDIClusteringService);
            this.updateNamingServiceInitialContextFactoryName(externalJNDIClusteringService);
        }

        public void update(String aspectName) {
            // Dispatches with == on the three property constants; other names are handled by
            // super.update.
            if (aspectName == JNDI_PASSWORD_PROPERTY) {
                this.updateJNDIPassword(MWJNDIClusteringService.this.externalForm());
            }
            else if (aspectName == JNDI_USER_NAME_PROPERTY) {
                this.updateJNDIUserName(MWJNDIClusteringService.this.externalForm());
            }
            else if (aspectName == NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME_PROPERTY) {
                this.updateNamingServiceInitialContextFactoryName(MWJNDIClusteringService.this.externalForm());
            }
            else {
                super.update(aspectName);
            }
        }

        private void updateJNDIPassword(ExternalJNDIClusteringService externalJNDIClusteringService) {
            externalJNDIClusteringService.setJNDIPassword(MWJNDIClusteringService.this.jndiPassword);
        }

        private void updateJNDIUserName(ExternalJNDIClusteringService externalJNDIClusteringService) {
            externalJNDIClusteringService.setJNDIUserName(MWJNDIClusteringService.this.jndiUserName);
        }

        private void updateNamingServiceInitialContextFactoryName(ExternalJNDIClusteringService externalJNDIClusteringService) {
            externalJNDIClusteringService.setNamingServiceInitialContextFactoryName(MWJNDIClusteringService.this.namingServiceInitialContextFactoryName);
        }
    }
}
