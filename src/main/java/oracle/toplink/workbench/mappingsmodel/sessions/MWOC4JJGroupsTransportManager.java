/*
 * Holds the settings of an OC4J JGroups transport for remote command management: a topic name and
 * a single-threaded notification flag. Each setter fires a property change named by the matching
 * constant. The persistence policy copies both values in from the external form on refresh and out
 * to it on update, and an aspect-specific update writes only the named value. When the deployment
 * platform changes, the stored topic name is rewritten so the platform value it contains matches
 * the new platform.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalOC4JJGroupsTransportManager;

public final class MWOC4JJGroupsTransportManager extends MWTransportManager
{
	/**
	 * Null until it is set or refreshed; a null topic name is left alone on platform changes.
	 */
	private String topicName;
    		public static final String TOPIC_NAME_PROPERTY = "topicName";	
    /**
     * Boxed Boolean, so besides true and false it can hold null, which is copied to and from the
     * external form unchanged.
     */
    private Boolean useSingleThreadedNotification;
    		public static final String USE_SINGLE_THREADED_NOTIFICATION_PROPERTY = "useSingleThreadedNotification";	
    
	// **************** Constructors ******************************************
	
	MWOC4JJGroupsTransportManager(MWRemoteCommandManager parent) {
		super(parent);
	}
	
	
	// **************** Initialization ****************************************
	
    @Override
	protected OC4JJGroupsTransportManagerPersistencePolicy buildPersistencePolicy() {
		return new OC4JJGroupsTransportManagerPersistencePolicy();
	}
    
    
    // **************** Change support ****************************************
    
    @Override
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		super.deploymentPlatformChanged(deploymentPlatform);
		// Runs after the superclass has handled the change, then rewrites the topic name for the
		// new platform.
		updateTopicName(deploymentPlatform);
	}
    

    // **************** Master/detail *****************************************
    
    @Override
	protected ExternalOC4JJGroupsTransportManager externalForm() {
		return (ExternalOC4JJGroupsTransportManager) super.externalForm();
	}
    
    /**
     * Builds the suggested topic name by appending the name of this manager's parent's parent to
     * the platform helper's topic-name prefix; a prefix "P" and a name "S" give "PS".
     */
    public String getDefaultTopicName() {
		StringBuilder sb = new StringBuilder();
		sb.append(getDeploymentPlatformModelHelper().oc4jJGroupsTransportManagerTopicName());
		sb.append(getParent().getParent().getName());
        return sb.toString();
	}

	public String getTopicName() {
		return topicName;
	}
	
	@Override
	public TransportType getType() {
		return TransportType.OC4J_JGROUPS;
	}

	public void setTopicName(String topicName) {
		String oldTopicName = this.topicName;
		this.topicName = topicName;
		this.firePropertyChanged(TOPIC_NAME_PROPERTY, oldTopicName, topicName);
	}

	public void setUseSingleThreadedNotification(Boolean useSingleThreadedNotification) {
		Boolean oldUseSingleThreadedNotification = this.useSingleThreadedNotification;
		this.useSingleThreadedNotification = useSingleThreadedNotification;
		this.firePropertyChanged(USE_SINGLE_THREADED_NOTIFICATION_PROPERTY, oldUseSingleThreadedNotification, useSingleThreadedNotification);
	}

	private void updateTopicName(DeploymentPlatform deploymentPlatform) {
        // A null topic name gets no rewrite, which also keeps replace from being called on null.
        if (topicName != null) {
			// Moving to ECLIPSELINK replaces every occurrence of the ORACLE_TOPLINK value with the
			// ECLIPSELINK value; any other platform reverses the swap. A name holding neither
			// value comes back unchanged, and setTopicName still fires a change.
			if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
				setTopicName(topicName.replace(DeploymentPlatform.ORACLE_TOPLINK.value(), DeploymentPlatform.ECLIPSELINK.value()));
			}
	        else {
				setTopicName(topicName.replace(DeploymentPlatform.ECLIPSELINK.value(), DeploymentPlatform.ORACLE_TOPLINK.value()));
	        }
        }
	}

	public Boolean usesSingleThreadedNotification() {
		return useSingleThreadedNotification;
	}
	
	
	// **************** Persistence policy inner class ************************
	
	private class OC4JJGroupsTransportManagerPersistencePolicy extends MWTransportManager.TransportManagerPersistencePolicy
	{
		private OC4JJGroupsTransportManagerPersistencePolicy() {
			super();
		}
		
		@Override
		public void refresh() {
			// The inherited transport settings are refreshed first, then the two values this
			// subclass adds.
			super.refresh();
			
			ExternalOC4JJGroupsTransportManager externalOC4JJGroupsTransportManager = MWOC4JJGroupsTransportManager.this.externalForm();
			refreshTopicName(externalOC4JJGroupsTransportManager);
			refreshUseSingleThreadedNotification(externalOC4JJGroupsTransportManager);
		}
		
		private void refreshTopicName(ExternalOC4JJGroupsTransportManager externalOC4JJGroupsTransportManager) {
			MWOC4JJGroupsTransportManager.this.setTopicName(externalOC4JJGroupsTransportManager.getTopicName());
		}
		
		private void refreshUseSingleThreadedNotification(ExternalOC4JJGroupsTransportManager externalOC4JJGroupsTransportManager) {
			MWOC4JJGroupsTransportManager.this.setUseSingleThreadedNotification(externalOC4JJGroupsTransportManager.usesSingleThreadedNotification());
		}
		
        @Override
		public void update() {
			super.update();
			
			ExternalOC4JJGroupsTransportManager externalOC4JJGroupsTransportManager = MWOC4JJGroupsTransportManager.this.externalForm();
			updateTopicName(externalOC4JJGroupsTransportManager);
			updateUseSingleThreadedNotification(externalOC4JJGroupsTransportManager);
		}
		
		@Override
		public void update(String aspectName) {
			// Aspect names are compared with ==, so only the constants declared here match; any
			// other aspect goes to the superclass.
			if (aspectName == TOPIC_NAME_PROPERTY) {
				updateTopicName(MWOC4JJGroupsTransportManager.this.externalForm());
			}
	        else if (aspectName == USE_SINGLE_THREADED_NOTIFICATION_PROPERTY) {
				updateUseSingleThreadedNotification(MWOC4JJGroupsTransportManager.this.externalForm());
			}
	        else {
				super.update(aspectName);
			}
		}
		
		private void updateTopicName(ExternalOC4JJGroupsTransportManager externalOC4JJGroupsTransportManager) {
			// Writes the field straight into the external form, including null.
			externalOC4JJGroupsTransportManager.setTopicName(MWOC4JJGroupsTransportManager.this.topicName);
		}
		
		private void updateUseSingleThreadedNotification(ExternalOC4JJGroupsTransportManager externalOC4JJGroupsTransportManager) {
			externalOC4JJGroupsTransportManager.setUseSingleThreadedNotification(MWOC4JJGroupsTransportManager.this.useSingleThreadedNotification);
		}
		
	}
	
}
