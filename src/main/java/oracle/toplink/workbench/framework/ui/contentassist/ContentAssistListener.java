package oracle.toplink.workbench.framework.ui.contentassist;

/**
 * A listener notified when an item in the content assist is applied.
 */
interface ContentAssistListener {

	/**
	 * Notification an item was applied.
	 *
	 * @param item The selected {@link ContentAssistItem}
	 */
	void apply(ContentAssistItem item);
}
