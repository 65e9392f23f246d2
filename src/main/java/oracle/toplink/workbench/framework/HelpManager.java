package oracle.toplink.workbench.framework;

import javax.swing.JComponent;

/**
 * Abstracts the help
 */
public interface HelpManager {
	/**
	 * These constants are shared by every implementation, because interface fields are implicitly
	 * static and final.
	 */
	public static final String DEFAULT_EXPLORER_TOPIC_ID = "f1_idestructurepane_html";
	public static final String DEFAULT_TOPIC_ID = "tl_default";

	/**
	 * Adds the help topic ID to the component.
	 */
	void addTopicID(JComponent component, String topic);

	/**
	 * Removes the help topic ID from the component.
	 */
	void removeTopicID(JComponent component);

	/**
	 * Shows the default help topic.
	 */
	void showHelp();

	/**
	 * Shows the help topic for the component.
	 */
	void showTopic(JComponent component);

	/**
	 * Shows the help page for the specific topic ID.
	 */
	void showTopic(String topic);
	
	/**
	 * Returns the help topic ID for the component.
	 */
	String topicID(JComponent component);
}
