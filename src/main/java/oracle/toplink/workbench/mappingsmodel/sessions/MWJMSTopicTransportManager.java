/*
 * Models a JMS topic transport manager in the sessions model, holding a topic connection factory
 * name, topic host URL and topic name plus an owned JNDI naming service. Its persistence policy
 * keeps these values in step with an external form: refresh reads each value from the external
 * form into the model through the setters, and update writes the model values back, either all
 * together or one property name at a time. When settings are carried over to a clustering service
 * or another transport manager, copyTo passes the topic values and the naming service's settings
 * along according to the target's type. A deployment platform change rewrites the platform name
 * inside the topic name and the connection factory name.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJMSTopicTransportManager;
import oracle.toplink.workbench.utility.node.Node;

public final class MWJMSTopicTransportManager extends MWTransportManager
    implements MWJNDINamingServiceHolder {

    // model attributes
    private MWJNDINamingService jndiNamingService;
    /**
     * Written to the external form, and passed to a JMS clustering service as its topic connection
     * factory name; a null value skips the platform rewrite.
     */
    private String topicConnectionFactoryName;
    /**
     * Passed to a JMS clustering service as its naming service URL, not as a topic setting.
     */
    private String topicHostURL;
    /**
     * Also sent to a JMS clustering service; a null value skips the platform rewrite in
     * updateTopicName.
     */
    private String topicName;

    // property names
    public static final String JNDI_NAMING_SERVICE_PROPERTY = "jndiNamingService";
    /**
     * These property name constants are both the names the setters fire and the aspect names the
     * persistence policy's update(String) matches.
     */
    public static final String TOPIC_CONNECTION_FACTORY_PROPERTY = "topicConnectionFactory";
    public static final String TOPIC_HOST_URL_PROPERTY = "topicHostURL";
    public static final String TOPIC_NAME_PROPERTY = "topicName";

    // ************* Constructor ***********************************************
    MWJMSTopicTransportManager(MWRemoteCommandManager remoteCommandManager) {
        super(remoteCommandManager);
    }

    // ************* MWModel overrides ********************************************
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        // Adds the owned naming service created in initialize, so it is non-null once initialize
        // has run.
        children.add(this.jndiNamingService);
    }

    protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistenceChildren) {
        super.addPersistenceChildrenTo(persistenceChildren);
        // The naming service is a persistence child too; its own policy reads and writes its
        // values through this manager's external form, which must therefore be a JNDI naming
        // service holder.
        persistenceChildren.add(this.jndiNamingService);
    }

    /**
     * JMS topic specific behavior
     */
    protected JMSTopicTransportManagerPersistencePolicy buildPersistencePolicy() {
        return new JMSTopicTransportManagerPersistencePolicy();
    }

    /**
     * This is a JMS specific clustering service.
     */
    ClusteringServiceType clusteringServiceType() {
        return ClusteringServiceType.JMS;
    }

    /**
     * Overridden to propagate settings to the specified clustering service.
     */
    void copyTo(MWClusteringService clusteringService) {
        // The superclass copies the shared settings first; then the target's type decides what
        // more is passed.
        super.copyTo(clusteringService);

        ClusteringServiceType type = clusteringService.getType();
        if (type == ClusteringServiceType.JMS) {
            // Only a JMS target receives the topic connection factory name, topic name and host
            // URL.
            this.copyTo((MWJMSClusteringService) clusteringService);
        }
        // A JMS target also gets the naming service's credentials and factory name, as do the
        // three JNDI-based RMI and CORBA types; any other type gets only the superclass copy.
        // Example: an RMI_JNDI target gets user name, password and initial context factory name
        // but no topic values.
        if ((type == ClusteringServiceType.JMS) ||
            (type == ClusteringServiceType.RMI_IIOP_JNDI) ||
            (type == ClusteringServiceType.RMI_JNDI) ||
            (type == ClusteringServiceType.SUN_CORBA_JNDI)) {
            this.jndiNamingService.copyTo((MWJNDIClusteringService) clusteringService);
        }
    }

    /**
     * Put JMS clustering information in the specified clustering service.
     */
    private void copyTo(MWJMSClusteringService clusteringService) {
        clusteringService.setTopicConnectionFactoryName(this.topicConnectionFactoryName);
        clusteringService.setTopicName(this.topicName);
        // The topic host URL becomes the clustering service's naming service URL.
        clusteringService.setNamingServiceURL(this.topicHostURL);
    }

    /**
     * Overridden to propagate the JNDINamingService of this JMS topic transport manager
     * to the specified transport manager if it is an RMI or RMI-IIOP transport manager.
     */
    void copyTo(MWTransportManager transportManager) {
        super.copyTo(transportManager);

        // Only RMI and RMI-IIOP targets take the naming service; other transport types get just
        // the superclass copy.
        if ((transportManager.getType() == TransportType.RMI) ||
            (transportManager.getType() == TransportType.RMI_IIOP)) {

            MWRMITransportManager rmiTransportManager = (MWRMITransportManager) transportManager;

            // An RMI target may not yet hold a JNDI naming service, so one is set first; otherwise
            // the copy below would be handed null.
            if (rmiTransportManager.getJNDINamingService() == null) {
                rmiTransportManager.setNamingServiceAsJNDINamingService();
            }
            // Copies every naming-service value, including URL, encryption class and properties,
            // not only the credentials.
            this.jndiNamingService.copyTo(rmiTransportManager.getJNDINamingService());
        }
    }

    /**
     * The platform changed. Update the following attributes:
     *    - topicName
     *    - topicConnectionFactoryName
     */
    void deploymentPlatformChanged(DeploymentPlatform platform) {

        // After the superclass has reacted, both topic strings are rewritten for the new platform.
        super.deploymentPlatformChanged(platform);
        this.updateTopicName(platform);
        this.updateTopicConnectionFactory(platform);
    }

    protected ExternalJMSTopicTransportManager externalForm() {
        return (ExternalJMSTopicTransportManager) super.externalForm();
    }

    public String getDefaultTopicConnectionFactory() {
        // Read from the deployment platform model helper on each call rather than stored here.
        return this.getDeploymentPlatformModelHelper().jmsTopicTransportManagerTopicConnectionFactory();
    }

    public String getDefaultTopicName() {
        return this.getDeploymentPlatformModelHelper().jmsTopicTransportManagerTopicName();
    }

    public MWJNDINamingService getJNDINamingService() {
        return this.jndiNamingService;
    }

    public String getTopicConnectionFactory() {
        return this.topicConnectionFactoryName;
    }

    public String getTopicHostURL() {
        return this.topicHostURL;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public TransportType getType() {
        return TransportType.JMS_TOPIC;
    }

    /**
     * Initialize instance variables.
     */
    protected void initialize(Node parent) {
        super.initialize(parent);
        // Created here with this manager as its holder, so it exists before addChildrenTo,
        // addPersistenceChildrenTo or copyTo use it.
        this.jndiNamingService = new MWJNDINamingService(this);
    }

    public void setTopicConnectionFactory(String topicConnectionFactoryName) {
        String oldName = this.topicConnectionFactoryName;
        this.topicConnectionFactoryName = topicConnectionFactoryName;
        // Fires under TOPIC_CONNECTION_FACTORY_PROPERTY with the old and new value, the same name
        // the persistence policy's update(String) accepts.
        this.firePropertyChanged(TOPIC_CONNECTION_FACTORY_PROPERTY, oldName, topicConnectionFactoryName);
    }

    public void setTopicHostURL(String theTopicHostURL) {
        String oldTopicHostURL = this.topicHostURL;
        this.topicHostURL = theTopicHostURL;
        this.firePropertyChanged(TOPIC_HOST_URL_PROPERTY, oldTopicHostURL, theTopicHostURL);
    }

    public void setTopicName(String topicName) {
        String oldName = this.topicName;
        this.topicName = topicName;
        this.firePropertyChanged(TOPIC_NAME_PROPERTY, oldName, topicName);
    }

    /**
     * Update the specified topic connection factory with the specified platform.
     */
    private void updateTopicConnectionFactory(DeploymentPlatform platform) {

        // A null name is left as it is, since calling replace on null would throw.
        if (this.topicConnectionFactoryName == null) return;

        // Moving to ECLIPSELINK replaces every occurrence of the ORACLE_TOPLINK value with the
        // ECLIPSELINK value; any other platform does the reverse. Example: a name holding the
        // ORACLE_TOPLINK value once ends up holding the ECLIPSELINK value in that spot, with the
        // rest unchanged.
        if (platform == DeploymentPlatform.ECLIPSELINK) {
            this.setTopicConnectionFactory(this.topicConnectionFactoryName.replace(DeploymentPlatform.ORACLE_TOPLINK.value(), DeploymentPlatform.ECLIPSELINK.value()));
        }
        else {
            this.setTopicConnectionFactory(this.topicConnectionFactoryName.replace(DeploymentPlatform.ECLIPSELINK.value(), DeploymentPlatform.ORACLE_TOPLINK.value()));
        }
    }

    /**
     * Update the specified topic name with the specified platform.
     */
    private void updateTopicName(DeploymentPlatform platform) {

        // Same null guard and two-way rewrite as updateTopicConnectionFactory; a name holding
        // neither value comes back unchanged but still passes through setTopicName.
        if (this.topicName == null) return;

        if (platform == DeploymentPlatform.ECLIPSELINK) {
            this.setTopicName(topicName.replace(DeploymentPlatform.ORACLE_TOPLINK.value(), DeploymentPlatform.ECLIPSELINK.value()));
        }
        else {
            this.setTopicName(topicName.replace(DeploymentPlatform.ECLIPSELINK.value(), DeploymentPlatform.ORACLE_TOPLINK.value()));
        }
    }

    // ************* Persistence inner class ***********************************
 
    private class JMSTopicTransportManagerPersistencePolicy extends TransportManagerPersistencePolicy {

        // ************* Constructor ********************************************
        private JMSTopicTransportManagerPersistencePolicy() {
            super();
        }

        // ************* MWAbstractPersistenceModel overrides **************
        public void refresh() {
            // The superclass state is refreshed first; then the three topic values are read from
            // the external form through the public setters, so each read fires a property change.
            super.refresh();
            ExternalJMSTopicTransportManager externalJMSTopicTransportManager = MWJMSTopicTransportManager.this.externalForm();
            this.refreshTopicConnectionFactory(externalJMSTopicTransportManager);
            this.refreshTopicHostURL(externalJMSTopicTransportManager);
            this.refreshTopicName(externalJMSTopicTransportManager);
        }

        private void refreshTopicConnectionFactory(ExternalJMSTopicTransportManager externalJMSTopicTransportManager) {
            MWJMSTopicTransportManager.this.setTopicConnectionFactory(externalJMSTopicTransportManager.getTopicConnectionFactoryName());
        }

        private void refreshTopicHostURL(ExternalJMSTopicTransportManager externalJMSTopicTransportManager) {
            MWJMSTopicTransportManager.this.setTopicHostURL(externalJMSTopicTransportManager.getTopicHostURL());
        }

        private void refreshTopicName(ExternalJMSTopicTransportManager externalJMSTopicTransportManager) {
            MWJMSTopicTransportManager.this.setTopicName(externalJMSTopicTransportManager.getTopicName());
        }

        public void update() {
            // The superclass writes its values first, then the three topic fields are written to
            // the external form.
            super.update();
            ExternalJMSTopicTransportManager externalJMSTopicTransportManager = MWJMSTopicTransportManager.this.externalForm();
            this.updateTopicConnectionFactory(externalJMSTopicTransportManager);
            this.updateTopicHostURL(externalJMSTopicTransportManager);
            this.updateTopicName(externalJMSTopicTransportManager);
        }

        public void update(String aspectName) {
            // Matches the aspect name with == against the three topic property constants; any
            // other name is passed to the superclass.
            if (aspectName == TOPIC_CONNECTION_FACTORY_PROPERTY) {
                this.updateTopicConnectionFactory(MWJMSTopicTransportManager.this.externalForm());
            }
            else if (aspectName == TOPIC_HOST_URL_PROPERTY) {
                this.updateTopicHostURL(MWJMSTopicTransportManager.this.externalForm());
            }
            else if (aspectName == TOPIC_NAME_PROPERTY) {
                this.updateTopicName(MWJMSTopicTransportManager.this.externalForm());
            }
            else {
                super.update(aspectName);
            }
        }

        private void updateTopicConnectionFactory(ExternalJMSTopicTransportManager externalJMSTopicTransportManager) {
            // Reads the field directly, so a null name is written to the external form as null.
            externalJMSTopicTransportManager.setTopicConnectionFactoryName(MWJMSTopicTransportManager.this.topicConnectionFactoryName);
        }

        private void updateTopicHostURL(ExternalJMSTopicTransportManager externalJMSTopicTransportManager) {
            externalJMSTopicTransportManager.setTopicHostURL(MWJMSTopicTransportManager.this.topicHostURL);
        }

        private void updateTopicName(ExternalJMSTopicTransportManager externalJMSTopicTransportManager) {
            externalJMSTopicTransportManager.setTopicName(MWJMSTopicTransportManager.this.topicName);
        }
    }
}
