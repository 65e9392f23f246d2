package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the
 * 'transportManager/cacheSynchronization/clusteringService JMS' section.
 */
public interface ExternalJMSClusteringService
	extends ExternalJNDIClusteringService
{
	/**
	 * Return the name of the topic that will be used.
	 */
	String getJMSTopicName();
	
	/**
	 * Set the name of the topic that will be used.
	 */
	void setJMSTopicName(String topicName);
	
	/**
	 * Return the identifier used to lookup the connection factory.
	 */
	String getJMSTopicConnectionFactoryName();
	
	/**
	 * Set the identifier used to lookup the connection factory.
	 */
	void setJMSTopicConnectionFactoryName(String name);
}
