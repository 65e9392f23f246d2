package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents the items of a list value model with a fixed item added before
 * them, e.g. a "none" entry at the top of a combo box list.
 *
 * @param <E> The type of the items
 */
public class ExtendedListValueModelWrapper<E>
	extends ListValueModelAdapter<E, E>
{
	/** The item shown before the source items. */
	private final E prefix;

	/**
	 * The prefix may be of another type than the items (e.g. a "none"
	 * marker object); it is then also in the list.
	 */
	@SuppressWarnings("unchecked")
	public ExtendedListValueModelWrapper(Object prefix, ListValueModel<? extends E> listHolder) {
		super(listHolder);
		// The cast is unchecked because of erasure. A prefix of another type fails only where a
		// caller reads it as E.
		this.prefix = (E) prefix;
	}

	@Override
	protected List<E> buildList() {
		List<E> items = new ArrayList<E>();
		// The prefix always sits at index 0, so source item i is at i + 1.
		items.add(this.prefix);
		items.addAll(this.sourceItems());
		return items;
	}
}
