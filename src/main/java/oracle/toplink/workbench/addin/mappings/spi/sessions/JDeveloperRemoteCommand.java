/*
 * Describes the remote-command element of a session: a channel name held as text, a commands
 * sub-form, and a transport child. The transport child's type attribute decides which transport
 * manager wrapper getTransportManager returns. setTransportType replaces the transport by removing
 * the existing child and letting a newly built manager add itself. Child order is channel,
 * commands, transport, built once in the constructor.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCommands;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRemoteCommand;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTransportManager;

import org.w3c.dom.Element;

/**
 * <remote-command>
 *    ...
 * </remote-command>
 */
final class JDeveloperRemoteCommand extends AbstractExternalForm
                                    implements ExternalRemoteCommand {

	private List<String> elementNamesOrder;

	// XML elements
	static final String CHANNEL = "channel";
	static final String REMOTE_COMMAND = "remote-command";

  /**
   * @param parent the parent form; the following forms are allowed:
   * <ul>
   * <li>{@link JDeveloperSession J-Developer Session}
   * </ul>
   */
 	JDeveloperRemoteCommand(JDeveloperSession parent) {
	  super(parent);
		this.elementNamesOrder = this.buildElementNamesOrder();
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(CHANNEL);
		names.add("COMMANDS");
		names.add("transport");
		return names;
	}

	/**
	 * Maps each listed enum value to its manager, and RMI and RMI_IIOP share one class told apart
	 * by the type argument. DEFAULT and any unlisted value give null, which setTransportType
	 * avoids by skipping DEFAULT.
	 */
	private JDeveloperTransportManager buildTransport(TransportType type) {
		switch (type) {
			case JMS_TOPIC:  return new JDeveloperJMSTopicTransportManager(this);
			case OC4J_JGROUPS:  return new JDeveloperOC4JJGroupsTransportManager(this);
			case RMI:  return new JDeveloperRMITransportManager(this, TransportType.RMI);
			case RMI_IIOP:    return new JDeveloperRMITransportManager(this, TransportType.RMI_IIOP);
			case SUN_CORBA:  return new JDeveloperSunCORBATransportManager(this);
			case USER_DEFINED:  return new JDeveloperUserDefinedTransportManager(this);
			default:  return null;
		}
	}

	// child text node - <channel>text</channel>
	public String getChannel() {
		return this.getChildTextNode(CHANNEL);
	}

	/**
	 * Builds a new commands wrapper on each call, with no check that a commands element exists.
	 */
	public ExternalCommands getCommands() {
		return new JDeveloperCommands(this);
	}

	protected String getElementName() {
		return REMOTE_COMMAND;
	}

	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	public ExternalTransportManager getTransportManager() {
		Element element = this.getChild("transport");
		if (element == null) {
			return null;
		}

		// The type attribute selects the wrapper. For example, type="rmi-iiop-transport" yields an
		// RMI manager built with RMI_IIOP, while an unrecognized or absent value matches nothing
		// and yields null.
		String type = this.getAttributeNS(element, "type");
		if ("jms-topic".equals(type)) {
			return new JDeveloperJMSTopicTransportManager(this);
		}
		if (JDeveloperRMITransportManager.RMI_TRANSPORT.equals(type)) {
			return new JDeveloperRMITransportManager(this, TransportType.RMI);
		}
		if (JDeveloperRMITransportManager.RMI_IIOP_TRANSPORT.equals(type)) {
			return new JDeveloperRMITransportManager(this, TransportType.RMI_IIOP);
		}
		if ("oc4j-jgroups".equals(type)) {
			return new JDeveloperOC4JJGroupsTransportManager(this);
		}
		if ("sun-corba-transport".equals(type)) {
			return new JDeveloperSunCORBATransportManager(this);
		}
		if ("user-defined-transport".equals(type)) {
			return new JDeveloperUserDefinedTransportManager(this);
		}
		return null;
	}

	// child text node - <channel>text</channel>
	public void setChannel(String channel) {
		this.updateChildTextNode(CHANNEL, channel);
	}

	public void setTransportType(TransportType type) {
		// The old transport is removed first, so the new one replaces it instead of sitting beside
		// it. Choosing DEFAULT therefore leaves the command with no transport element.
		this.removeChild("transport");

		if (type != TransportType.DEFAULT) {
			JDeveloperTransportManager transport = this.buildTransport(type);
			transport.addSelf();
		}
	}
}
