package oracle.toplink.workbench.framework.ui.contentassist;

import javax.swing.Icon;

/**
 * A {@link ContentAssistItem} is what represents a possible code assist
 * the user can select via the content assist pop-up.
 * <p>
 * Each item is basically some text with an image assigned to it.
 */
public interface ContentAssistItem extends Comparable<ContentAssistItem> {

	/**
	 * Returns a string representation of this item value that should be used
	 * when displaying this item in the UI.
	 *
	 * @return The user friendly version of this item value
	 */
	String displayString();

	/**
	 * Retrieves the icon to be shown in the content assist list.
	 *
	 * @return The icon for this item
	 */
	Icon icon();

	/**
	 * Returns the cursor position where the new cursor should be placed when
	 * the value of this item is applied.
	 *
	 * @param query The content assist query
	 * @param originalCaretPosition The caret position where this item should
	 * be applied
	 * @return The caret position where to place the cursor after applying this
	 * item's value
	 */
	int newCursorPosition(String query, int originalCaretPosition);

	/**
	 * Returns the string representation of this item.
	 *
	 * @return The item's value
	 */
	String text();

	/**
	 * Returns the tooltip that should be displayed when hovering
	 * the mouse over this item in the popup.
	 *
	 * @return The tip to display; <code>null</code> if no tool tip to display
	 * at the moment
	 */
	String toolTip();

	/**
	 * Returns the type of this item, which is the prefix found in the item value.
	 *
	 * @return The type of the item
	 */
	String type();
}
