package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'cacheSynchronization(Manager)'
 * with OC4J discovery section.
 */
public interface ExternalOC4JJGroupsTransportManager
	extends ExternalTransportManager
{
	/**
	 * Return the topic name.
	 */
	String getTopicName();

	/**
	 * Set the topic name.
	 */
	void setTopicName(String topicName);
	
	/**
	 * Return whether to use single-threaded notification.
	 */
	Boolean usesSingleThreadedNotification();
	
	/**
	 * Set whether to use single-threaded notification.
	 */
	void setUseSingleThreadedNotification(Boolean useSingleThreaded);
}
