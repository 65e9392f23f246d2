package oracle.toplink.workbench.framework.ui.contentassist;

import java.awt.Point;
import java.util.List;

import javax.swing.text.Document;

/**
 * This helper defines the behavior required in order to assist the user with
 * writing code. This could be with XML code, regular text, etc.
 * <p>
 * When the user presses <code>Ctrl-Space</code>, the
 * {@link #buildContentAssistItems(Document, int)} method is invoked
 * in order to retrieve the possible content assist items to display to the
 * user.
 * <p>
 * The code that performs the {@link #apply(Document, int, ContentAssistItem, boolean)}
 * method is responsible for replacing/inserting the text from the selected
 * {@link ContentAssistItem}.
 */
public interface ContentAssistHelper {

	/**
	 * This method should apply the selected item from the {@link ContentAssistItem} list.
	 *
	 * @param document The {@link Document} to update
	 * @param position The caret position, which can be used to find replace
	 * just the text from a portion the document
	 * @param item The {@link ContentAssistItem} that was selected by the user
	 * @param controlKeyPressed The state of the <code>Ctrl</code> key; if
	 * <code>true</code> then the action was performed while the control key
	 * was pressed if <code>false</code> then it was released
	 */
	void apply(Document document, int position, ContentAssistItem item, boolean controlKeyPressed);

	/**
	 * Builds the content assist items to show for the given document and
	 * caret position.
	 *
	 * @param document The {@link Document} to be transformed into {@link ContentAssistItem}
	 * @param position The caret position, which can be used to retrieve just
	 * a specific portion of the document
	 * @return The matching {@link ContentAssistItem}s from the document
	 */
	List<ContentAssistItem> buildContentAssistItems(Document document, int position);

	/**
	 * Stores the size of the popup.
	 *
	 * @param size The popup size: (width, height)
	 */
	void persistPopupSize(Point size);

	/**
	 * Returns the size (width, height) of the popup as it was last
	 * persisted. It will be used to resize the newly displayed popup.
	 *
	 * @return The popup size: (width, height)
	 */
	Point popupSize();
}
