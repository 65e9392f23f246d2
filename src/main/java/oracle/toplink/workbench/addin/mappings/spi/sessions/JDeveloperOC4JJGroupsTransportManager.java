package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalOC4JJGroupsTransportManager;

/**
 * This <em>ExternalForm</em> implementation is specific to the OC4J JGroups
 * transport manager.
 */
final class JDeveloperOC4JJGroupsTransportManager
	extends JDeveloperTransportManager
	implements ExternalOC4JJGroupsTransportManager {

	/**
	 * The list of the child elements, this list is needed to make sure the child
	 * nodes are written in the proper order.
	 */
	private List<String> elementNamesOrder;

	/**
	 * The type identifier of the OC4J JGroups transport manager.
	 */
	static final String OC4J_JGROUPS_TRANSPORT = "oc4j-jgroups";

	/**
	 * The name of the element used to wrap the topic name.
	 */
	static final String TOPIC_NAME = "topic-name";

	/**
	 * The name of the element used to wrap the single threaded notification node.
	 */
	static final String USE_SINGLE_THREADED_NOTIFICATION = "use-single-threaded-notification";

	/**
	 * Creates a new <code>JDeveloperOC4JJGroupsTransportManager</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * remote command
	 */
	JDeveloperOC4JJGroupsTransportManager(JDeveloperRemoteCommand parent) {
		// The transport type is handed to the superclass before the order list is built.
		super(parent, TransportType.OC4J_JGROUPS);
		elementNamesOrder = buildElementNamesOrder();
	}

	/**
	 * Builds the list of the child element names in the order they are written.
	 *
	 * @return The ordered child element names
	 */
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		// The notification flag is written before the topic name, whatever order the setters are
		// called in.
		names.add(USE_SINGLE_THREADED_NOTIFICATION);
		names.add(TOPIC_NAME);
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
	public String getTopicName() {
		return getChildTextNode(TOPIC_NAME);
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
	public void setUseSingleThreadedNotification(Boolean useSingleThreadedNotification) {
		// Stored as child text; read back as a boxed Boolean that may be null.
		updateChildTextNode(USE_SINGLE_THREADED_NOTIFICATION, useSingleThreadedNotification);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String type() {
		// This value identifies the OC4J JGroups transport and differs from the JMS Topic
		// identifier.
		return OC4J_JGROUPS_TRANSPORT;
	}

	/**
	 * {@inheritDoc}
	 */
	public Boolean usesSingleThreadedNotification() {
		return getChildBooleanNode(USE_SINGLE_THREADED_NOTIFICATION);
	}
}
