/*
 * Wraps a jms-clustering element. It extends the JNDI clustering service and adds the topic
 * connection factory name and topic name as text children. It reports JMS as its clustering type.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJMSClusteringService;

final class JDeveloperJMSClusteringService
	extends JDeveloperJNDIClusteringService
	implements ExternalJMSClusteringService
{
	static final String JMS_CLUSTERING = "jms-clustering"; //$NON-NLS-1$
	static final String JMS_TOPIC_CONNECTION_FACTORY_NAME = "jms-topic-connection-factory-name"; //$NON-NLS-1$
	static final String JMS_TOPIC_NAME = "jms-topic-name"; //$NON-NLS-1$
	
	JDeveloperJMSClusteringService(JDeveloperCacheSynchronizationManager parent) {
		super(parent);
	}

	public String getJMSTopicConnectionFactoryName() {
		return getChildTextNode(JMS_TOPIC_CONNECTION_FACTORY_NAME);
	}

	public String getJMSTopicName() {
		return getChildTextNode(JMS_TOPIC_NAME);
	}

	public ClusteringServiceType getType() {
		// Returns JMS whatever the element contains, while type() separately supplies the
		// jms-clustering element name.
		return ClusteringServiceType.JMS;
	}

	public void setJMSTopicConnectionFactoryName(String jmsTopicConnectionFactoryName) {
		updateChildTextNode(JMS_TOPIC_CONNECTION_FACTORY_NAME, jmsTopicConnectionFactoryName);
	}

	public void setJMSTopicName(String jmsTopicName) {
		updateChildTextNode(JMS_TOPIC_NAME, jmsTopicName);
	}
	
	@Override
	String type() {
		return JMS_CLUSTERING;
	}
}
