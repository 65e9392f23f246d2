package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the JMS topic transport manager section.
 */
public interface ExternalJMSTopicTransportManager
	extends ExternalTransportManager,
			ExternalJNDINamingServiceHolder
{
	/**
	 * Return the name of the topic that will be used.
	 */
	String getTopicName();
	
	/**
	 * Set the name of the topic that will be used.
	 */
	void setTopicName(String topicName);
	
	/**
	 * Return the host of the name and port of the topic.
	 */
	String getTopicHostURL();
	
	/**
	 * Set the host of the name and port of the topic.
	 */
	void setTopicHostURL(String topicHostURL);
	
	/**
	 * Return the identifier used to lookup the connection factory.
	 */
	String getTopicConnectionFactoryName();
	
	/**
	 * Set the identifier used to lookup the connection factory.
	 */
	void setTopicConnectionFactoryName(String topicTopicConnectionFactoryName);
}
