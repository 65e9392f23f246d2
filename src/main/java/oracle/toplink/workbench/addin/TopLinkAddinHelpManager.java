/*
 * Implements HelpManager on the IDE's shared HelpSystem by tagging components with a topic ID
 * under one client-property key. showTopic(JComponent) resolves the nearest tagged ancestor and
 * passes that ID to showTopic(String), which uses tl_default when StringTools reports the ID empty
 * and shows tl_default again if display fails. showHelp opens tl_default with no such retry.
 */
package oracle.toplink.workbench.addin;

import javax.swing.JComponent;

import oracle.help.topicDisplay.TopicDisplayException;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Help manager backed by the IDE help system; help topic IDs are stored
 * as client properties on the components and inherited from their parents.
 */
final class TopLinkAddinHelpManager
	implements HelpManager
{
	private static final String HELP_TOPIC_ID = "toplink.help";

	@Override
	public void addTopicID(JComponent component, String topicID) {
		component.putClientProperty(HELP_TOPIC_ID, topicID);
	}

	private HelpSystem helpSystem() {
		return HelpSystem.getHelpSystem();
	}

	@Override
	public void removeTopicID(JComponent component) {
		// Swing drops a client property set to null, so the component inherits its parent's topic
		// again.
		component.putClientProperty(HELP_TOPIC_ID, null);
	}
	
	@Override
	public void showHelp() {
		this.showTopicInternal("tl_default");
	}

	@Override
	public void showTopic(JComponent component) {
		this.showTopic(this.topicID(component));
	}

	@Override
	public void showTopic(String topicID) {
		if (StringTools.stringIsEmpty(topicID)) {
			topicID = "tl_default";
		}
		try {
			this.showTopicInternal(topicID);
		}
		catch (TopicDisplayException ex) {
			// This fallback call sits outside any try, so a failure here reaches the caller.
			this.helpSystem().showHelp(new HelpInfo("tl_default"));
		}
	}

	private void showTopicInternal(String topicID) throws TopicDisplayException {
		try {
			if (Tracing.booleanDebugOption("/debug/help")) {
				Tracing.log("Topic ID = " + topicID);
			}
			this.helpSystem().showHelp(new HelpInfo(topicID));
		}
		catch (Exception ex) {
			throw new TopicDisplayException(topicID);
		}
	}

	@Override
	public String topicID(JComponent component) {
		if (component == null) {
			return null;
		}
		String topicID = (String) component.getClientProperty(HELP_TOPIC_ID);
		// Recursion climbs until an ancestor carries an ID or a parent is not a JComponent; e.g.
		// an untagged text field inside a panel tagged wizard.orm.location resolves to
		// wizard.orm.location, and with no tagged ancestor the result is null.
		if ((topicID == null) && (component.getParent() instanceof JComponent)) {
			topicID = this.topicID((JComponent) component.getParent());
		}
		return topicID;
	}
}
