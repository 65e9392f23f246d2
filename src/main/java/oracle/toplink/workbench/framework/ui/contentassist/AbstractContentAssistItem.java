package oracle.toplink.workbench.framework.ui.contentassist;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.Displayable;

/**
 * Abstract implementation of the {@link ContentAssistItem} interface.
 */
public abstract class AbstractContentAssistItem implements ContentAssistItem {

	/**
	 * The string value of the item.
	 */
	private String item;

	/**
	 * A cached reference to the {@link ResourceRepository} used when setting
	 * the icon.
	 */
	private ResourceRepository resourceRepository;

	/**
	 * The prefix for the string value of this item, if any.
	 */
	private String type;

	/**
	 * Creates a new <code>AbstractContentAssistItem</code>.
	 *
	 * @param item The string value of the item
	 * @param resourceRepository The repository used to retrieve the icon
	 */
	protected AbstractContentAssistItem(String item, ResourceRepository resourceRepository) {
		initialize(item, resourceRepository);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(ContentAssistItem contentAssistItem) {
		if (this == contentAssistItem) {
			return 0;
		}

		// Both strings are lowercased before collation so case alone never decides order; an item
		// compared with itself returns 0 without this work.
		return Displayable.DEFAULT_COLLATOR.compare(
			displayString().toLowerCase(),
			contentAssistItem.displayString().toLowerCase()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String displayString() {
		return text();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Icon icon() {
		// A null key means the item has no icon; the repository is not consulted then.
		String iconKey = iconKey();

		if (iconKey == null) {
			return null;
		}

		return resourceRepository.getIcon(iconKey);
	}

	/**
	 * Returns the key used by the {@link ResourceRepository} to retrieve
	 * the icon for this item.
	 *
	 * @return The key used to retrieve the icon
	 */
	protected abstract String iconKey();

	/**
	 * Initializes this <code>AbstractContentAssistItem</code>.
	 *
	 * @param item The string value of the item
	 * @param resourceRepository The repository used to retrieve the icon
	 */
	private void initialize(String item, ResourceRepository resourceRepository) {

		// Splits at the first colon, which stays with the type: "xsd:string" gives type "xsd:" and
		// item "string"; with no colon the type is "" and the item is the whole string.
		int colonIndex = item.indexOf(":");

		if (colonIndex != -1) {
			this.item = item.substring(colonIndex + 1);
			this.type = item.substring(0, colonIndex + 1);
		}
		else {
			this.type = "";
			this.item = item;
		}

		this.resourceRepository = resourceRepository;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int newCursorPosition(String query, int originalCaretPosition) {
		// By default the caret is moved to position 0; subclasses override this to place it
		// elsewhere.
		return 0;
	}

	/**
	 * Returns the cached repository used to retrieve the icon.
	 *
	 * @return The {@link ResourceRepository} for this <code>ContentAssistItem</code>
	 */
	protected final ResourceRepository resourceRepository() {
		return resourceRepository;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String text() {
		return item;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toolTip() {
		return null;
	}

	/**
	 * Returns the string representation of this item value.
	 *
	 * @return The string value of the item
	 */
	@Override
	public final String toString() {
		return item;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String type() {
		return type;
	}
}
