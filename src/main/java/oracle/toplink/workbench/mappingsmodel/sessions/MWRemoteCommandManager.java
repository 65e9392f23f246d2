/*
 * Models a session's remote command manager: a channel name, a commands child and one transport
 * manager, kept in step with an external remote-command object through an inner persistence
 * policy. initialize creates the commands and a null transport manager, so both children exist
 * before addChildrenTo and addPersistenceChildrenTo report them. Changing the transport type
 * builds a new manager from a TransportType switch and copies the old manager's settings into it.
 * refresh reads the channel and transport type from the external form, and update writes them
 * back. A deployment platform change rewrites the channel text from one platform's value to the
 * other's.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRemoteCommand;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTransportManager;
import oracle.toplink.workbench.utility.node.Node;

/**
 * MWRemoteCommandManager
 *
 * The remote command manager of a session: it holds the channel name,
 * the commands and the transport manager.
 */
public final class MWRemoteCommandManager 
	extends MWAbstractPersistenceModel 
{
	/** The name of the channel. */
	private String channel;

	/** The commands used for command synchronization. */
	private MWCommands commands;

	/** The transport manager. */
	private MWTransportManager transportManager;
	
	
	public static final String CHANNEL_PROPERTY = "channel";
	public static final String DEFAULT_CHANNEL = "TopLinkCommandChannel";
	public static final String TRANSPORT_MANAGER_PROPERTY = "transportManager";


	// ********** constructors/initialization **********

	/**
	 * Construct a remote command manager for the specified session.
	 */
	public MWRemoteCommandManager(MWSession parent) {
		super(parent);
	}

	/**
	 * Reports commands and transportManager as child nodes; initialize sets both, so neither is
	 * null here.
	 */
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(commands);
		children.add(transportManager);
	}

	/**
	 * Lists the same two children as addChildrenTo, so each of them persists along with this
	 * manager.
	 */
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(commands);
		persistentChildren.add(transportManager);
	}

	protected RemoteCommandPersistencePolicy buildPersistencePolicy() {
		return new RemoteCommandPersistencePolicy();
	}

	/**
	 * Maps each listed TransportType to its manager class. Any other type, such as the DEFAULT
	 * type that refresh uses, falls through to the null transport manager.
	 */
	private MWTransportManager buildTransportManager(TransportType transportType) {
		switch (transportType) {
			case JMS_TOPIC:
				return new MWJMSTopicTransportManager(this);
			case OC4J_JGROUPS:
				return new MWOC4JJGroupsTransportManager(this);
			case RMI:
				return new MWRMITransportManager(this);
			case RMI_IIOP:
				return new MWRMIIIOPTransportManager(this);
			case SUN_CORBA:
				return new MWSunCORBATransportManager(this);
			case USER_DEFINED:
				return new MWUserDefinedTransportManager(this);
			default:
				return new MWNullTransportManager(this);
		}
	}
	
	/**
	 * Delegates to the current transport manager, since it holds the settings being copied.
	 */
	void copyTo(MWCacheSynchronizationManager cacheSynchronizationManager) {
		transportManager.copyTo(cacheSynchronizationManager);
	}

	/**
	 * Lets the superclass react first, then rewrites the channel name for the new platform.
	 */
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		super.deploymentPlatformChanged(deploymentPlatform);
		this.updateChannel(deploymentPlatform);
	}

	/**
	 * Reads the remote command from the parent session's external form on every call; nothing is
	 * cached here.
	 */
	protected ExternalRemoteCommand externalForm() {
		return this.getParent().externalForm().getRemoteCommandManager();
	}	

	public String getChannel() {
		return channel;
	}

	public MWCommands getCommands() {
		return commands;
	}
	
	/**
	 * Taken from the deployment platform helper, so the value depends on the current platform.
	 */
	public String getDefaultChannel() {
		return this.getDeploymentPlatformModelHelper().remoteCommandManagerChannel();
	}	

	public MWSession getParent() {
		return (MWSession) super.getParent();
	}

	public MWTransportManager getTransportManager() {
		return transportManager;
	}

	/**
	 * Creates both children up front; the null transport manager stays until setTransportType or a
	 * refresh replaces it.
	 */
	protected void initialize(Node theParent) {
		super.initialize(theParent);
		this.commands = new MWCommands(this);
		this.transportManager = new MWNullTransportManager(this);
	}

	/**
	 * Set the channel name.
	 */
	public void setChannel(String value) {
		String old = channel;
		channel = value;
		this.firePropertyChanged(CHANNEL_PROPERTY, old, value);
	}

	/**
	 * Swaps in a freshly built manager and fires the change, then returns the replaced manager so
	 * the caller can copy from it; the new manager starts without the old settings.
	 */
	private MWTransportManager setTransportManager(TransportType transportType) {
		MWTransportManager old = transportManager;
		transportManager = buildTransportManager(transportType);
		this.firePropertyChanged(TRANSPORT_MANAGER_PROPERTY, old, transportManager);
		return old;
	}
	
	/**
	 * The old manager's settings are copied into the new one only after the swap, and
	 * initialization is completed last, so that step sees the copied values.
	 */
	public void setTransportType(TransportType transportType) {
		MWTransportManager old = setTransportManager(transportType);
		old.copyTo(transportManager);
		transportManager.completeInitialization();
	}
	
    /**
     * A null channel is left alone. Otherwise each occurrence of the other platform's value text
     * is replaced with the new platform's. Any platform other than ECLIPSELINK turns the
     * ECLIPSELINK text into the ORACLE_TOPLINK text. A channel holding neither text is set to an
     * equal string, which still fires the change.
     */
    private void updateChannel(DeploymentPlatform deploymentPlatform) {
    	if (channel != null) {	
    		if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
    			setChannel(this.channel.replace(DeploymentPlatform.ORACLE_TOPLINK.value(), DeploymentPlatform.ECLIPSELINK.value())); 
   			} else {
    			setChannel(this.channel.replace(DeploymentPlatform.ECLIPSELINK.value(), DeploymentPlatform.ORACLE_TOPLINK.value())); 
   			}
   		}	
   	}
      /**
       * Moves the channel and the transport type between this manager and its external remote
       * command: refresh reads from it, and update writes to it.
       */
      private class RemoteCommandPersistencePolicy implements ExternalPersistencePolicy {

            public void refresh() {
                ExternalRemoteCommand externalRemote = MWRemoteCommandManager.this.externalForm();
                this.refreshChannel(externalRemote);
                this.refreshTransportManager(externalRemote);
            }

            private void refreshChannel(ExternalRemoteCommand externalRemote) {
                MWRemoteCommandManager.this.setChannel(externalRemote.getChannel());
            }

            /**
             * Rebuilds the transport manager only when the external type differs from the current
             * one; a matching type keeps the current manager and its settings. With no external
             * transport, the type resets to DEFAULT, which builds the null manager. Unlike
             * setTransportType, this path copies no settings.
             */
            private void refreshTransportManager(ExternalRemoteCommand externalRemote) {
                ExternalTransportManager externalTransport = externalRemote.getTransportManager();

                if ((externalTransport != null) && (externalTransport.getType() != getTransportManager().getType())) {
                    setTransportManager(externalTransport.getType());
                }
                else if (externalTransport == null) {
                    setTransportManager(TransportType.DEFAULT);
                }
            }

            public void update() {
                ExternalRemoteCommand externalRemote = MWRemoteCommandManager.this.externalForm();
                this.updateChannel(externalRemote);
                this.updateTransportManager(externalRemote);
            }

            /**
             * Writes only the named aspect; any other aspect name leaves the external form
             * unchanged.
             */
            public void update(String aspectName) {
                if (aspectName == CHANNEL_PROPERTY) {
                    updateChannel(externalForm());
                }
                else if (aspectName == TRANSPORT_MANAGER_PROPERTY) {
                    updateTransportManager(externalForm());
                }
            }

            private void updateChannel(ExternalRemoteCommand externalRemote) {
                externalRemote.setChannel(MWRemoteCommandManager.this.channel);
            }

            /**
             * Only the transport type is written to the external form here.
             */
            private void updateTransportManager(ExternalRemoteCommand externalRemote) {
                externalRemote.setTransportType(MWRemoteCommandManager.this.transportManager.getType());
            }
        }
}
