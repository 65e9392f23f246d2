package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.toplink.workbench.utility.Model;
import oracle.toplink.workbench.utility.events.ListChangeEvent;

/**
 * Presents the items of a list (or collection) value model as they are, and
 * also follows the given properties of each item: while it has listeners, a
 * change of one of them is passed on as the item replaced by itself, so a
 * sorted list or a view above it can re-sort or repaint it.
 *
 * @param <E> The type of the items
 */
public class ItemPropertyListValueModelAdapter<E>
	extends ListValueModelAdapter<E, E>
{
	/** The names of the items' properties to follow. */
	protected final String[] propertyNames;

	/** Listens to the items. */
	private final PropertyChangeListener itemPropertyListener;

	public ItemPropertyListValueModelAdapter(ListValueModel<? extends E> listHolder, String... propertyNames) {
		super(listHolder);
		this.propertyNames = propertyNames;
		this.itemPropertyListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ItemPropertyListValueModelAdapter.this.itemChanged(event.getSource());
			}
			@Override
			public String toString() {
				return "item property listener";
			}
		};
	}

	public ItemPropertyListValueModelAdapter(CollectionValueModel<? extends E> collectionHolder, String... propertyNames) {
		this(new CollectionListValueModelAdapter<E>(collectionHolder), propertyNames);
	}

	@Override
	protected List<E> buildList() {
		return this.sourceItems();
	}

	@Override
	protected void engageModel() {
		super.engageModel();
		// Runs after super.engageModel(), which builds this.list; before that the list is empty
		// and no item would be followed.
		this.engageItems(this.list);
	}

	@Override
	protected void disengageModel() {
		// Runs before super.disengageModel(), which replaces this.list with an empty list; the
		// other order would leave the listener on every item.
		this.disengageItems(this.list);
		super.disengageModel();
	}

	private void engageItems(List<E> items) {
		for (E item : items) {
			// Items that are not a Model are still shown, but their changes are not followed.
			if (item instanceof Model) {
				for (String propertyName : this.propertyNames) {
					((Model) item).addPropertyChangeListener(propertyName, this.itemPropertyListener);
				}
			}
		}
	}

	private void disengageItems(List<E> items) {
		for (E item : items) {
			if (item instanceof Model) {
				for (String propertyName : this.propertyNames) {
					((Model) item).removePropertyChangeListener(propertyName, this.itemPropertyListener);
				}
			}
		}
	}

	@Override
	protected void synchronizeList(List<E> newList) {
		List<E> oldList = this.list;
		// The old items must be released before super.synchronizeList() replaces this.list. An
		// item in both lists is removed and added again, so it stays followed.
		this.disengageItems(oldList);
		this.engageItems(newList);
		super.synchronizeList(newList);
	}

	@Override
	protected void itemsReplaced(ListChangeEvent<E> event) {
		this.synchronizeList();
	}

	/**
	 * A property of the given item changed.
	 */
	protected void itemChanged(Object item) {
		// Items are compared by identity. An item found at several indexes gets one replace event
		// per index, each holding the item as both new and replaced.
		for (int index = 0; index < this.list.size(); index++) {
			if (this.list.get(index) == item) {
				List<E> items = Collections.singletonList(this.list.get(index));
				this.fireItemsReplaced(VALUE, index, items, new ArrayList<E>(items));
			}
		}
	}
}
