package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJMSTopicTransportManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingService;

/**
 * This <em>ExternalForm</em> implementation is specific to the JMS Topic
 * transport manager.
 */
final class JDeveloperJMSTopicTransportManager
	extends JDeveloperTransportManager
	implements ExternalJMSTopicTransportManager {

	/**
	 * The list of the child elements, this list is needed to make sure the child
	 * nodes are written in the proper order.
	 */
	private List<String> elementNamesOrder;

	/**
	 * The type identifier of the JMS Topic transport manager.
	 */
	static final String JMS_TOPIC = "jms-topic";

	/**
	 * The name of the element used to wrap the topic connection factory name.
	 */
	static final String TOPIC_CONNECTION_FACTORY_NAME = "topic-connection-factory-name";

	/**
	 * The name of the element used to wrap the topic host URL.
	 */
	static final String TOPIC_HOST_URL = "topic-host-url";

	/**
	 * The name of the element used to wrap the topic name.
	 */
	static final String TOPIC_NAME = "topic-name";

	/**
	 * Creates a new <code>JDeveloperJMSTopicTransportManager</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * remote command
	 */
	JDeveloperJMSTopicTransportManager(JDeveloperRemoteCommand parent) {
		// The transport type is handed to the superclass before the order list is built, so
		// nothing here may rely on elementNamesOrder during super construction.
		super(parent, TransportType.JMS_TOPIC);
		// The order list is built once per instance and returned as is by getElementNamesOrder, so
		// callers see the same list each time.
		elementNamesOrder = buildElementNamesOrder();
	}

	/**
	 * Builds the list of the child element names in the order they are written.
	 *
	 * @return The ordered child element names
	 */
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		// Child elements are written in this order: host URL, connection factory name, topic name,
		// then the nested JNDI naming service element last.
		names.add(TOPIC_HOST_URL);
		names.add(TOPIC_CONNECTION_FACTORY_NAME);
		names.add(TOPIC_NAME);
		// The naming service element name comes from JDeveloperJNDINamingService so both classes
		// agree on the same string.
		names.add(JDeveloperJNDINamingService.JNDI_NAMING_SERVICE);
		return names;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	public ExternalJNDINamingService getJNDINamingService() {
		// A new wrapper is returned on every call; it wraps this form's child rather than holding
		// state of its own.
		return new JDeveloperJNDINamingService(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTopicConnectionFactoryName() {
		return getChildTextNode(TOPIC_CONNECTION_FACTORY_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTopicHostURL() {
		return getChildTextNode(TOPIC_HOST_URL);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTopicName() {
		return getChildTextNode(TOPIC_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTopicConnectionFactoryName(String topicConnectionFactoryName) {
		updateChildTextNode(TOPIC_CONNECTION_FACTORY_NAME, topicConnectionFactoryName);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTopicHostURL(String topicHostURL) {
		updateChildTextNode(TOPIC_HOST_URL, topicHostURL);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTopicName(String topicName) {
		updateChildTextNode(TOPIC_NAME, topicName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String type() {
		// This value identifies the JMS Topic transport and is distinct from the OC4J JGroups
		// identifier.
		return JMS_TOPIC;
	}
}
