/*
 * Models a JNDI naming service, adding an initial context factory name and a URL to the
 * credentials and properties handled by its superclass. It has no external form of its own:
 * externalForm asks the parent holder's external form for its JNDI naming service. The copyTo
 * overloads pass its values to a JNDI clustering service or to another naming service. The nested
 * policy moves the two extra values between model and external form, and defaults come from the
 * deployment platform model helper.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingService;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingServiceHolder;

public final class MWJNDINamingService extends MWAbstractCredentialsProperty {

    /**
     * Written to the external form, and copied to JNDI clustering services as their naming service
     * initial context factory name.
     */
    private String initialContextFactoryName;
    /**
     * Copied only to another naming service; a clustering service receives no URL.
     */
    private String url;

    // property names
    public static final String INITIAL_CONTEXT_FACTORY_NAME_PROPERTY = "initialContextFactoryName";
    public static final String URL_PROPERTY = "url";

    // ******************* Constructor *****************************************

    /**
     * Construct a JNDI naming service. The parent is a JNDI naming service holder.
     */
    MWJNDINamingService(MWJNDINamingServiceHolder parent) {
        super(parent);
    }

    // ******************* MWModel implementation ******************************

    protected JNDINamingServicePersistencePolicy buildPersistencePolicy() {
        return new JNDINamingServicePersistencePolicy();
    }

    protected MWValidator<MWJNDINamingService> buildValidator() {
        // Every naming service gets the single validator instance held by
        // MWJNDINamingServiceValidator.
        return MWJNDINamingServiceValidator.instance();
    }

    // ******************* Behavior *****************************************

    void copyTo(MWJNDIClusteringService jndiClusteringService) {
        // Credentials come through the superclass getters; URL, encryption class and properties
        // are not passed to a clustering service.
        jndiClusteringService.setJNDIPassword(this.getPassword());
        jndiClusteringService.setJNDIUsername(this.getUserName());
        jndiClusteringService.setNamingServiceInitialContextFactoryName(this.initialContextFactoryName);
    }

    void copyTo(MWJNDINamingService namingService) {

        // Full copy: encryption class, factory name, credentials and URL first, then each
        // property.
        namingService.setEncryptionClass(this.getEncryptionClass());
        namingService.setInitialContextFactoryName(this.initialContextFactoryName);
        namingService.setPassword(this.getPassword());
        namingService.setURL(this.url);
        namingService.setUserName(this.getUserName());

        // Each property is added by name and value at the index it has here, so order is kept.
        // Example: properties a and b at 0 and 1 are added at 0, then at 1.
        for (int i = 0; i < this.propertiesSize(); i++) {
            MWProperty property = this.getProperty(i);
            namingService.addProperty(i, property.getName(), property.getValue());
        }
    }

    protected ExternalJNDINamingService externalForm() {
        // Both casts throw ClassCastException if the parent is not a persistence model or its
        // external form is not an ExternalJNDINamingServiceHolder.
        MWAbstractPersistenceModel parent = (MWAbstractPersistenceModel) this.getParent();
        ExternalJNDINamingServiceHolder exernalJNDIServiceHolder = (ExternalJNDINamingServiceHolder) parent.externalForm();
        return exernalJNDIServiceHolder.getJNDINamingService();
    }

    public String getDefaultEncryptionClass() {
        // Defaults are read from the platform model helper on each call, not stored here.
        return this.getDeploymentPlatformModelHelper().encryptionClass();
    }

    public String getDefaultInitialContextFactoryClassName() {
        return this.getDeploymentPlatformModelHelper().jndiNamingServiceInitialContextFactoryClassName();
    }

    public String getDefaultPassword() {
        return this.getDeploymentPlatformModelHelper().jndiNamingServicePassword();
    }

    public String getDefaultUserName() {
        return this.getDeploymentPlatformModelHelper().jndiNamingServiceUserName();
    }

    public String getInitialContextFactoryName() {
        return this.initialContextFactoryName;
    }

    public String getInitialContextFactoryTypeName() {
        return this.getDeploymentPlatformModelHelper().initialContextFactoryClass();
    }
    public MWJNDINamingServiceHolder getParent() {
        // The constructor accepts only a holder, so this narrowing cast matches the parent given
        // at construction.
        return (MWJNDINamingServiceHolder) super.getParent();
    }

    public NamingServiceType getType() {
        return NamingServiceType.JNDI;
    }

    public String getURL() {
        return this.url;
    }

    public void setInitialContextFactoryName(String initialContextFactoryName) {
        String old = this.initialContextFactoryName;
        this.initialContextFactoryName = initialContextFactoryName;
        this.firePropertyChanged(INITIAL_CONTEXT_FACTORY_NAME_PROPERTY, old, initialContextFactoryName);
    }

    public void setURL(String url) {
        String old = this.url;
        this.url = url;
        this.firePropertyChanged(URL_PROPERTY, old, url);
    }

    // ************* Persistence inner class ***********************************
    
    private class JNDINamingServicePersistencePolicy extends AbstractCredentialsPropertyPersistencePolicy {

        // ************* Constructor ********************************************
        private JNDINamingServicePersistencePolicy() {
            super();
        }

        // ************* MWAbstractPersistenceModel overrides **************
        public void refresh() {
            // After the superclass refresh, the factory name and URL are read through the setters
            // from the holder's external naming service.
            super.refresh();
            ExternalJNDINamingService externalJNDINamingService = MWJNDINamingService.this.externalForm();
            this.refreshInitialContextFactoryName(externalJNDINamingService);
            this.refreshURL(externalJNDINamingService);
        }

        private void refreshInitialContextFactoryName(ExternalJNDINamingService externalJNDINamingService) {
            MWJNDINamingService.this.setInitialContextFactoryName(externalJNDINamingService.getInitialContextFactoryName());
        }

        private void refreshURL(ExternalJNDINamingService externalJNDINamingService) {
            MWJNDINamingService.this.setURL(externalJNDINamingService.getURL());
        }

        public void update() {
            super.update();
            ExternalJNDINamingService externalJNDINamingService = MWJNDINamingService.this.externalForm();
            this.updateInitialContextFactoryName(externalJNDINamingService);
            this.updateURL(externalJNDINamingService);
        }

        public void update(String aspectName) {
            // Matches with == on the two property constants; other names go to the superclass.
            if (aspectName == INITIAL_CONTEXT_FACTORY_NAME_PROPERTY) {
                this.updateInitialContextFactoryName(MWJNDINamingService.this.externalForm());
            }
            else if (aspectName == URL_PROPERTY) {
                this.updateURL(MWJNDINamingService.this.externalForm());
            }
            else {
                super.update(aspectName);
            }
        }

        private void updateInitialContextFactoryName(ExternalJNDINamingService externalJNDINamingService) {
            externalJNDINamingService.setInitialContextFactoryName(MWJNDINamingService.this.initialContextFactoryName);
        }

        private void updateURL(ExternalJNDINamingService externalJNDINamingService) {
            externalJNDINamingService.setURL(MWJNDINamingService.this.url);
        }
    }
}
