/*
 * Adds a topic connection factory name and a topic name to the JNDI clustering service. copyTo
 * first runs the inherited copy into a transport manager. Only when that manager's type is
 * JMS_TOPIC does it also copy the two topic names and the JNDI naming service. The inner
 * persistence policy reads these fields from, and writes them to, the external JMS clustering
 * service form. The setters fire the aspect names the policy's update(String) matches.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJMSClusteringService;

public final class MWJMSClusteringService 
	extends MWJNDIClusteringService
{
	/**
	 * Written to the transport manager's topic connection factory by copyTo and synced with the
	 * external form.
	 */
	private String topicConnectionFactoryName;
	private String topicName;
	
	//Constants
	
	public static final String TOPIC_CONNECTION_FACTORY_NAME_PROPERTY = "topicConnectionFactoryName";
	public static final String TOPIC_NAME_PROPERTY = "topicName";
	
	// ********** constructors/initialization **********
	
	MWJMSClusteringService( MWCacheSynchronizationManager parent) {
		super(parent);
	}
	
	protected JMSClusteringServicePersistencePolicy buildPersistencePolicy() {
		return new JMSClusteringServicePersistencePolicy();
	}

	protected MWValidator<? extends MWJMSClusteringService> buildValidator() {
		return MWJMSClusteringServiceValidator.instance();
	}


	/**
	 * Reached only through copyTo(MWTransportManager) after its type check. It hands the manager's
	 * JNDI naming service to another copyTo overload, so naming settings travel with the topic
	 * names.
	 */
	private void copyTo(MWJMSTopicTransportManager transportManager) {
		transportManager.setTopicConnectionFactory(this.topicConnectionFactoryName);
		transportManager.setTopicName(this.topicName);
		this.copyTo(transportManager.getJNDINamingService());
	}

	void copyTo(MWTransportManager transportManager) {
		super.copyTo(transportManager);
		// The type check guards the cast; managers of any other type receive only the inherited
		// copy.
		if (transportManager.getType() == TransportType.JMS_TOPIC) {
			this.copyTo((MWJMSTopicTransportManager) transportManager);
		}
	}

	protected ExternalJMSClusteringService externalForm() {
		return (ExternalJMSClusteringService) super.externalForm();
	}

	public String getTopicConnectionFactoryName() {
		return this.topicConnectionFactoryName;
	}
	
	public String getTopicName() {
		return this.topicName;
	}

	public ClusteringServiceType getType() {
		return ClusteringServiceType.JMS;
	}

	public void setTopicConnectionFactoryName(String topicConnectionFactoryName) {
		String oldTopicConnectionFactoryName = this.topicConnectionFactoryName;
		this.topicConnectionFactoryName = topicConnectionFactoryName;
		// The old value is captured before assignment so the event carries both values.
		this.firePropertyChanged( TOPIC_CONNECTION_FACTORY_NAME_PROPERTY,
		                          oldTopicConnectionFactoryName, topicConnectionFactoryName);
	}
	
	public void setTopicName(String topicName) {
		String oldTopicName = this.topicName;
		this.topicName = topicName;
		this.firePropertyChanged( TOPIC_NAME_PROPERTY, oldTopicName, topicName);
	}

	
	// ********** internal **********
	
	protected TransportType transportType() {
		// Reports JMS_TOPIC, the same type copyTo checks for before copying the topic settings.
		return TransportType.JMS_TOPIC;
	}

	
	// ********** inner class **********
	
	private class JMSClusteringServicePersistencePolicy  
		extends JNDIClusteringServicePersistencePolicy
	{
	
		private JMSClusteringServicePersistencePolicy() {
			super();
		}
	
		/**
		 * After the inherited refresh, the topic name is read before the factory name; each goes
		 * through its setter and fires a property change.
		 */
		public void refresh() {
			super.refresh();
			ExternalJMSClusteringService externalJMSClusteringService = MWJMSClusteringService.this.externalForm();
			this.refreshTopicName( externalJMSClusteringService);
			this.refreshTopicConnectionFactoryName( externalJMSClusteringService);
		}

		private void refreshTopicConnectionFactoryName( ExternalJMSClusteringService externalJMSClusteringService) {
			MWJMSClusteringService.this.setTopicConnectionFactoryName( externalJMSClusteringService.getJMSTopicConnectionFactoryName());
		}
		
		private void refreshTopicName( ExternalJMSClusteringService externalJMSClusteringService) {
			MWJMSClusteringService.this.setTopicName( externalJMSClusteringService.getJMSTopicName());
		}
		
		/**
		 * Pushes the inherited state first, then both topic fields, from this model to the
		 * external form.
		 */
		public void update() {
			super.update();
			ExternalJMSClusteringService externalJMSClusteringService = MWJMSClusteringService.this.externalForm();
			this.updateTopicName( externalJMSClusteringService);
			this.updateTopicConnectionFactoryName( externalJMSClusteringService);
		}
		
		public void update( String aspectName) {
			// Compared by reference against the constants; any other aspect name is passed to the
			// JNDI policy.
			if( aspectName == TOPIC_CONNECTION_FACTORY_NAME_PROPERTY) {
				this.updateTopicConnectionFactoryName( MWJMSClusteringService.this.externalForm());
			}
			else if( aspectName == TOPIC_NAME_PROPERTY) {
				this.updateTopicName( MWJMSClusteringService.this.externalForm());
			}
			else {
				super.update( aspectName);
			}
		}
		
		private void updateTopicConnectionFactoryName( ExternalJMSClusteringService externalJMSClusteringService) {
			externalJMSClusteringService.setJMSTopicConnectionFactoryName( MWJMSClusteringService.this.topicConnectionFactoryName);
		}
		
		private void updateTopicName( ExternalJMSClusteringService externalJMSClusteringService) {
			externalJMSClusteringService.setJMSTopicName( MWJMSClusteringService.this.topicName);
		}
	}
	
}
