package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalClusteringService;

/**
 * A <code>MWClusteringService</code> allows you to specify parameters that are
 * required by the cache synchronization service.
 */
public abstract class MWClusteringService
    extends MWAbstractPersistenceModel
{
    /**
     * The address of the multicast group.
     */
    private String multicastGroupAddress;

    // properties
    public final static String MULTICAST_GROUP_ADDRESS_PROPERTY = "multicastGroupAddress";

    /**
     * The port number of the multicast group.
     */
    private Integer multicastPort;

    // properties
    public final static String MULTICAST_PORT_PROPERTY = "multicastPort";

    /**
     * A string to the name service URL.
     */
    private String namingServiceURL;

    // properties
    public final static String NAMING_SERVICE_URL_PROPERTY = "namingServiceURL";

    /**
     * Determines how many hops a data packet can make before it "dies".
     */
    private Integer packetTimeToLive;

    // properties
    public final static String PACKET_TIME_TO_LIVE_PROPERTY = "packetTimeToLive";


    /**
     * Creates a <code>MWClusteringService</code>.
     *
     * @param parent The parent of this one
     */
    MWClusteringService(MWCacheSynchronizationManager parent) {

        super(parent);
    }


    /**
     * Builds a policy for handling the persistent state of this
     * <code>MWClusteringService</code>.
     *
     * @return The policy for dealing with the state of this
     * <code>MWClusteringService</code>
     */
    @Override
    protected abstract ClusteringServicePersistencePolicy buildPersistencePolicy();


    /**
     * Builds a policy for verifying the object satisfies all constraints
     * {@link MWAbstractPersistenceModel}.
     *
     * @return The validation policy for this <code>MWAbstractPersistenceModel</code>
     */
    @Override
    protected abstract MWValidator<? extends MWClusteringService> buildValidator();

    /**
     * Copies the settings from this <code>MWClusteringService</code> to the
     * given <code>MWClusteringService</code>.
     *
     * @param clusteringService The object to receive the settings in this
     * <code>MWClusteringService</code>
     */
    void copyTo(MWClusteringService clusteringService) {

        // Each setter fires its own property change, so the target reports up to four separate
        // events rather than one combined change.
        clusteringService.setMulticastGroupAddress(multicastGroupAddress);
        clusteringService.setMulticastPort        (multicastPort);
        clusteringService.setNamingServiceURL     (namingServiceURL);
        clusteringService.setPacketTimeToLive     (packetTimeToLive);
    }

    /**
     * Copies the settings from this <code>MWClusteringService</code> to the
     * default discovery.
     *
     * @param discovery The <code>MWDiscovery</code> to receive the settings in
     * this <code>MWClusteringService</code>
     */
    void copyTo(MWDiscovery discovery) {

        // The naming service URL is not part of a discovery and is left out here; only the
        // multicast address, port and time-to-live are carried over.
        discovery.setMulticastGroupAddress(multicastGroupAddress);
        discovery.setMulticastPort        (multicastPort);
        discovery.setPacketTimeToLive     (packetTimeToLive);
    }

    /**
     * Copies the settings from this <code>MWClusteringService</code> to the
     * given <code>MWRemoteCommandManager</code>.
     *
     * @param remoteCommandManager The object to receive the settings in this
     * <code>MWClusteringService</code>
     */
    void copyTo(MWRemoteCommandManager remoteCommandManager) {

        // The transport type is set before the transport manager is fetched, because the manager
        // returned afterwards is the one matching the new type.
        remoteCommandManager.setTransportType(transportType());
        // Overload resolution picks copyTo(MWTransportManager) from the declared return type,
        // which then narrows to the RMI overload only for RMI transports.
        copyTo(remoteCommandManager.getTransportManager());
    }

    /**
     * Copies the settings from this <code>MWClusteringService</code> to the
     * <code>MWRMITransportManager</code>.
     *
     * @param transportManager The <code>MWRMITransportManager</code> to receive
     * the settings of this <code>MWClusteringService</code>
     */
    void copyTo(MWRMITransportManager transportManager) {

        // The value passed to setSynchronous is the negation of the parent's isAsynchronous flag;
        // an unset flag stays unset.
        Boolean asynchronous = getParent().isAsynchronous();
        transportManager.setSynchronous((asynchronous == null) ? null : Boolean.valueOf(!asynchronous.booleanValue()));
        // Continues into the discovery copy, so an RMI transport receives the multicast address,
        // port and time-to-live but never the naming service URL.
        copyTo(transportManager.getDiscovery());
    }

    /**
     * Copies the settings from this <code>MWClusteringService</code> to the
     * given <code>MWTransportManager</code>.
     *
     * @param transportManager The object to receive the settings in this
     * <code>MWClusteringService</code>
     */
    void copyTo(MWTransportManager transportManager) {

        TransportType transportType = transportManager.getType();

        // Only RMI and RMI-IIOP managers are cast; any other transport type is left unchanged,
        // which avoids a ClassCastException on the cast below.
        if ((transportType == TransportType.RMI)
                ||
            (transportType == TransportType.RMI_IIOP)) {

            copyTo((MWRMITransportManager) transportManager);
        }
    }

    /**
     * Obtains the external representation of this persistence model.
     *
     * @return The external representation of this persistence model
     */
    @Override
    protected ExternalClusteringService externalForm() {
        // Resolved through the parent on every call, so it reflects whatever clustering service
        // the parent's external form currently holds.
        return getParent().externalForm().getClusteringService();
    }

    /**
     * Returns the default address for the multicast group.
     *
     * @return The default multicast address
     */
    public final String getDefaultMulticastGroupAddress() {
        // Defaults come from the deployment platform helper rather than fields, so they follow the
        // platform in use and are not stored by this object.
        return getDeploymentPlatformModelHelper().clusteringServiceMulticastGroupAddress();
    }

    /**
     * Returns the default port number for the multicast group.
     *
     * @return The default port number for the multicast group
     */
    public final Integer getDefaultMulticastPort() {
        return getDeploymentPlatformModelHelper().clusteringMulticastPort();
    }

    /**
     * Returns the default number of lives a data packet has on the UDP socket.
     *
     * @return The default number of lives for a data packet
     */
    public final Integer getDefaultPacketTimeToLive() {
        return getDeploymentPlatformModelHelper().clusteringPacketTimeToLive();
    }

    /**
     * Returns the address for the multicast group.
     *
     * @return The multicast address
     */
    public final String getMulticastGroupAddress() {
        return multicastGroupAddress;
    }

    /**
     * Returns the port number for the multicast group.
     *
     * @return The port number for the multicast group
     */
    public final Integer getMulticastPort() {
        return multicastPort;
    }

    /**
     * Returns the URL to the name service used to connect the clusters.
     *
     * @return The naming service URL
     */
    public final String getNamingServiceURL() {
        return namingServiceURL;
    }

    /**
     * Returns the number of lives a data packet has on the UDP socket.
     *
     * @return The number of lives for a data packet
     */
    public final Integer getPacketTimeToLive() {
        return packetTimeToLive;
    }

    /**
     * Returns the <code>MWCacheSynchronizationManager</code> that is the parent
     * of this <code>MWClusteringService</code>.
     *
     * @return The <code>MWCacheSynchronizationManager</code> that is the parent
     * of this <code>MWClusteringService</code>
     */
    @Override
    public final MWCacheSynchronizationManager getParent() {
        return (MWCacheSynchronizationManager) super.getParent();
    }

    /**
     * Subclasses return their own kind; the validator and persistence policy are also supplied by
     * subclasses.
     */
    public abstract ClusteringServiceType getType();

    public final void setMulticastGroupAddress(String newValue) {

        String oldValue = multicastGroupAddress;
        multicastGroupAddress = newValue;
        // Listeners receive both the old and new values; the persistence policy's update(String)
        // uses the property name to push just this field to the external form.
        firePropertyChanged(MULTICAST_GROUP_ADDRESS_PROPERTY, oldValue, newValue);
    }

    public final void setMulticastPort(Integer newValue) {

        Integer oldValue = multicastPort;
        multicastPort = newValue;
        firePropertyChanged(MULTICAST_PORT_PROPERTY, oldValue, newValue);
    }

    public final void setNamingServiceURL(String newValue) {

        String oldValue = namingServiceURL;
        namingServiceURL = newValue;
        firePropertyChanged(NAMING_SERVICE_URL_PROPERTY, oldValue, newValue);
    }

    public final void setPacketTimeToLive(Integer newValue) {

        Integer oldValue = packetTimeToLive;
        packetTimeToLive = newValue;
        firePropertyChanged(PACKET_TIME_TO_LIVE_PROPERTY, oldValue, newValue);
    }

    /**
     * Returns the transport type to be used.
     *
     * @return The type of communication framework used for this remote command
     * manager
     */
    protected TransportType transportType() {
        // Subclasses override this to choose the transport that copyTo(MWRemoteCommandManager)
        // assigns; the base always yields DEFAULT.
        return TransportType.DEFAULT;
    }

    /**
     * This policy is responsible for managing the external form of a
     * <code>MWClusteringService</code> and maintain any objects used for its
     * internal mapping model representation.
     */
    abstract class ClusteringServicePersistencePolicy extends Object
        implements ExternalPersistencePolicy
    {
        /**
         * Reconstructs the internal mapping model representation of the
         * external form of a <code>MWClusteringService</code>.
         */
        public void refresh() {

            // All four refresh steps read from this one external form, fetched once.
            ExternalClusteringService externalClusteringService = externalForm();

            // Initialize the persistent state
            refreshMulticastGroupAddress(externalClusteringService);
            // Each refresh goes through the public setter, so loading from the external form fires
            // property change events just as a user edit would.
            refreshMulticastPort(externalClusteringService);
            refreshNamingServiceULR(externalClusteringService);
            refreshPacketTimeToLive(externalClusteringService);
        }

        /**
         * Initializes the internal mapping model representation of the
         * multicast group address of the external form of a
         * <code>MWClusteringService</code>.
         *
         * @param externalClusteringService The persistent form of a
         * <code>MWClusteringService</code>
         */
        private void refreshMulticastGroupAddress(ExternalClusteringService externalClusteringService) {
            setMulticastGroupAddress(externalClusteringService.getMulticastGroupAddress());
        }

        /**
         * Initializes the internal mapping model representation of the
         * multicast port of the external form of a
         * <code>MWClusteringService</code>.
         *
         * @param externalClusteringService The persistent form of a
         * <code>MWClusteringService</code>
         */
        private void refreshMulticastPort(ExternalClusteringService externalClusteringService) {
            setMulticastPort(externalClusteringService.getMulticastPort());
        }

        /**
         * Initializes the internal mapping model representation of the
         * naming service URL of the external form of a
         * <code>MWClusteringService</code>.
         *
         * @param externalClusteringService The persistent form of a
         * <code>MWClusteringService</code>
         */
        private void refreshNamingServiceULR(ExternalClusteringService externalClusteringService) {
            setNamingServiceURL(externalClusteringService.getNamingServiceURL());
        }

        /**
         * Initializes the internal mapping model representation of the
         * packet time-to-live of the external form of a
         * <code>MWClusteringService</code>.
         *
         * @param externalClusteringService The persistent form of a
         * <code>MWClusteringService</code>
         */
        private void refreshPacketTimeToLive(ExternalClusteringService externalClusteringService) {
            setPacketTimeToLive(externalClusteringService.getPacketTimeToLive());
        }

        /**
         * Writes every field to the external form, including nulls, so unset values overwrite what
         * the external form held.
         */
        public void update() {

            ExternalClusteringService externalClusteringService = externalForm();

            // Reconstruct the object
            updateMulticastGroupAddress(externalClusteringService);
            updateMulticastPort(externalClusteringService);
            updateNamingServiceULR(externalClusteringService);
            updatePacketTimeToLive(externalClusteringService);
        }

        /**
         * Applies any changes made to this persistence model's aspect to its
         * external form.
         *
         * @param aspectName The name of the aspect that has changed
         */
        public void update(String aspectName) {

            // Compared with == rather than equals, so only the property constants themselves
            // match; an equal string built elsewhere is ignored. Unknown names do nothing.
            if (aspectName == MULTICAST_GROUP_ADDRESS_PROPERTY) {
                updateMulticastGroupAddress(externalForm());
            }
            else if (aspectName == MULTICAST_PORT_PROPERTY) {
                updateMulticastPort(externalForm());
            }
            else if (aspectName == NAMING_SERVICE_URL_PROPERTY) {
                updateNamingServiceULR(externalForm());
            }
            else if (aspectName == PACKET_TIME_TO_LIVE_PROPERTY) {
                updatePacketTimeToLive(externalForm());
            }
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWClusteringService</code>.
         *
         * @param externalForm The external form representing the multicast
         * group address
         */
        private void updateMulticastGroupAddress(ExternalClusteringService externalForm) {
            externalForm.setMulticastGroupAddress(multicastGroupAddress);
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWClusteringService</code>.
         *
         * @param externalForm The external form representing the multicast
         * port
         */
        private void updateMulticastPort(ExternalClusteringService externalForm) {
            externalForm.setMulticastPort(multicastPort);
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWClusteringService</code>.
         *
         * @param externalClusteringService The external form representing the
         * naming service URL
         */
        private void updateNamingServiceULR(ExternalClusteringService externalClusteringService) {
            externalClusteringService.setNamingServiceURL(namingServiceURL);
        }

        /**
         * Updates the internal mapping model representation and applies those
         * changes onto the external form of a <code>MWClusteringService</code>.
         *
         * @param externalForm The external form representing the packet
         * time-to-live
         */
        private void updatePacketTimeToLive(ExternalClusteringService externalForm) {
            externalForm.setPacketTimeToLive(packetTimeToLive);
        }
    }
}
