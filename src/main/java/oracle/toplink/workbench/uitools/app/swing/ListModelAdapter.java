/*
 * Bridges a list value model to Swing's list model by keeping its own copy of the items while any
 * list data listener is registered. The first listener engages: the list change listener is hooked
 * and the items are copied. Later list events patch the copy and are fired again as Swing interval
 * events with matching indices. When the last listener leaves, the copy is dropped and lookups go
 * straight to the value model.
 */
package oracle.toplink.workbench.uitools.app.swing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * Presents a <code>ListValueModel</code> (or a
 * <code>CollectionValueModel</code>) as a Swing <code>ListModel</code>.
 * While the list model has listeners (the lists showing it), it follows the
 * value model and tells them of each change.
 */
public class ListModelAdapter
	extends AbstractListModel
{
	/** The list shown. */
	protected ListValueModel<?> listHolder;

	/** The items as last told to the listeners, while listening. */
	private final List<Object> items;

	/**
	 * Forwards each list event to the matching protected method. It is registered only while
	 * engaged.
	 */
	private final ListChangeListener<Object> listChangeListener;

	public ListModelAdapter(ListValueModel<?> listHolder) {
		super();
		this.items = new ArrayList<Object>();
		this.listChangeListener = this.buildListChangeListener();
		this.listHolder = listHolder;
	}

	public ListModelAdapter(CollectionValueModel<?> collectionHolder) {
		this(new CollectionListValueModelAdapter<Object>(collectionHolder));
	}

	private ListChangeListener<Object> buildListChangeListener() {
		return new ListChangeListener<Object>() {
			public void itemsAdded(ListChangeEvent<Object> event) {
				ListModelAdapter.this.itemsAdded(event);
			}
			public void itemsRemoved(ListChangeEvent<Object> event) {
				ListModelAdapter.this.itemsRemoved(event);
			}
			public void itemsReplaced(ListChangeEvent<Object> event) {
				ListModelAdapter.this.itemsReplaced(event);
			}
			public void listChanged(ListChangeEvent<Object> event) {
				ListModelAdapter.this.listChanged();
			}
			@Override
			public String toString() {
				return "list listener";
			}
		};
	}

	/**
	 * Shows the given list from now on.
	 */
	public void setModel(ListValueModel<?> listHolder) {
		// While engaged, the listener must move from the old model to the new one and the copy
		// must be rebuilt. The range up to Integer.MAX_VALUE tells listeners that anything may
		// have changed.
		if (this.hasListeners()) {
			this.disengageModel();
			this.listHolder = listHolder;
			this.engageModel();
			this.fireContentsChanged(this, 0, Integer.MAX_VALUE);
		}
		else {
			this.listHolder = listHolder;
		}
	}

	private boolean hasListeners() {
		return this.getListDataListeners().length > 0;
	}

	public int getSize() {
		// While engaged, answers come from the copy, so they agree with the events already fired
		// even if the value model has moved on.
		return this.hasListeners() ? this.items.size() : this.listHolder.size();
	}

	public Object getElementAt(int index) {
		return this.hasListeners() ? this.items.get(index) : this.listHolder.getItem(index);
	}

	@Override
	public void addListDataListener(ListDataListener listener) {
		// The state is taken before adding, so only the first listener engages the model.
		boolean had = this.hasListeners();
		super.addListDataListener(listener);
		if ( ! had) {
			this.engageModel();
		}
	}

	@Override
	public void removeListDataListener(ListDataListener listener) {
		boolean had = this.hasListeners();
		super.removeListDataListener(listener);
		// Only the step from some listeners to none disengages.
		if (had && ! this.hasListeners()) {
			this.disengageModel();
		}
	}

	private void engageModel() {
		this.listHolder.addListChangeListener(ValueModel.VALUE, this.listChangeListener);
		this.items.clear();
		for (Iterator<?> iter = this.listHolder.getValue(); iter.hasNext(); ) {
			this.items.add(iter.next());
		}
	}

	private void disengageModel() {
		this.listHolder.removeListChangeListener(ValueModel.VALUE, this.listChangeListener);
		this.items.clear();
	}

	protected void itemsAdded(ListChangeEvent<Object> event) {
		int index = event.getIndex();
		int count = 0;
		// Items go in one after another from the event index. Three items at index 2 land at 2, 3
		// and 4 and fire the interval 2 to 4.
		for (Iterator<Object> iter = event.items(); iter.hasNext(); ) {
			this.items.add(index + count++, iter.next());
		}
		if (count > 0) {
			this.fireIntervalAdded(this, index, index + count - 1);
		}
	}

	protected void itemsRemoved(ListChangeEvent<Object> event) {
		int index = event.getIndex();
		// The count comes from the event. For 2 items at index 1, the copy loses positions 1 and
		// 2.
		int count = event.itemsSize();
		if (count > 0) {
			this.items.subList(index, index + count).clear();
			this.fireIntervalRemoved(this, index, index + count - 1);
		}
	}

	protected void itemsReplaced(ListChangeEvent<Object> event) {
		int index = event.getIndex();
		int count = 0;
		for (Iterator<Object> iter = event.items(); iter.hasNext(); ) {
			this.items.set(index + count++, iter.next());
		}
		if (count > 0) {
			this.fireContentsChanged(this, index, index + count - 1);
		}
	}

	protected void listChanged() {
		int oldSize = this.items.size();
		this.items.clear();
		for (Iterator<?> iter = this.listHolder.getValue(); iter.hasNext(); ) {
			this.items.add(iter.next());
		}
		// A wholesale change is reported as removing every old item, then adding every new one.
		// With 3 old and 5 new items this fires removed 0 to 2 and added 0 to 4. An empty side
		// fires nothing.
		if (oldSize > 0) {
			this.fireIntervalRemoved(this, 0, oldSize - 1);
		}
		if ( ! this.items.isEmpty()) {
			this.fireIntervalAdded(this, 0, this.items.size() - 1);
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.items;
	}
}
