/*
 * Adapts a list value model to Swing's table model, with each row's cells supplied as property
 * value models by the column adapter. The first table model listener engages it: it subscribes to
 * the list, builds one array of cell models per item and subscribes to every cell. Removing the
 * last listener undoes this. While engaged, row counts and cell access go through the cached rows,
 * so they match what the listeners were last told. While idle, every read asks the list and the
 * column adapter afresh.
 */
package oracle.toplink.workbench.uitools.app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * Presents the items of a list value model as the rows of a table; the
 * column adapter gives the value model of each cell. While the table model
 * has listeners, it follows the list (rows added, removed, replaced) and
 * each cell model (cell updated).
 */
public class TableModelAdapter
	extends AbstractTableModel
{
	/**
	 * Source of the row items; getItem reads it directly even while engaged.
	 */
	private final ListValueModel<?> listHolder;

	@SuppressWarnings("rawtypes")
	private final ColumnAdapter columnAdapter;

	/** The cell models of each row, while listening. */
	private final List<PropertyValueModel<?>[]> rows;

	private final ListChangeListener<Object> listChangeListener;

	private final PropertyChangeListener cellListener;

	public TableModelAdapter(ListValueModel<?> listHolder, ColumnAdapter<?> columnAdapter) {
		super();
		this.listHolder = listHolder;
		this.columnAdapter = columnAdapter;
		this.rows = new ArrayList<PropertyValueModel<?>[]>();
		this.listChangeListener = new ListChangeListener<Object>() {
			public void itemsAdded(ListChangeEvent<Object> event) {
				TableModelAdapter.this.rowsAdded(event.getIndex(), event.items());
			}
			public void itemsRemoved(ListChangeEvent<Object> event) {
				TableModelAdapter.this.rowsRemoved(event.getIndex(), event.itemsSize());
			}
			public void itemsReplaced(ListChangeEvent<Object> event) {
				TableModelAdapter.this.rowsReplaced(event.getIndex(), event.items());
			}
			public void listChanged(ListChangeEvent<Object> event) {
				TableModelAdapter.this.listChanged();
			}
		};
		this.cellListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TableModelAdapter.this.cellChanged(event.getSource());
			}
		};
	}

	public TableModelAdapter(CollectionValueModel<?> collectionHolder, ColumnAdapter<?> columnAdapter) {
		this(new CollectionListValueModelAdapter<Object>(collectionHolder), columnAdapter);
	}

	/**
	 * Engagement is the switch between cached reads and live reads; it holds while at least one
	 * table model listener is registered.
	 */
	private boolean isEngaged() {
		return this.getTableModelListeners().length > 0;
	}

	public int getColumnCount() {
		return this.columnAdapter.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return this.columnAdapter.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return this.columnAdapter.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return this.columnAdapter.isColumnEditable(column);
	}

	public int getRowCount() {
		// With no listeners, a list of 3 items gives 3 straight from the list holder.
		return this.isEngaged() ? this.rows.size() : this.listHolder.size();
	}

	@SuppressWarnings("unchecked")
	private PropertyValueModel<?>[] cellModels(int row) {
		// While idle, each call builds fresh cell models for the item and does not listen to them,
		// yet setValueAt still writes through them to the item.
		return this.isEngaged() ? this.rows.get(row) : this.columnAdapter.cellModels(this.listHolder.getItem(row));
	}

	public Object getValueAt(int row, int column) {
		return this.cellModels(row)[column].getValue();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValueAt(Object value, int row, int column) {
		((PropertyValueModel<Object>) this.cellModels(row)[column]).setValue(value);
	}

	/**
	 * Returns the item of the given row.
	 */
	public Object getItem(int row) {
		return this.listHolder.getItem(row);
	}

	@Override
	public void addTableModelListener(TableModelListener listener) {
		// The state is captured before adding, so only the first listener triggers the
		// subscription and the row build.
		boolean engaged = this.isEngaged();
		super.addTableModelListener(listener);
		if ( ! engaged) {
			this.listHolder.addListChangeListener(ValueModel.VALUE, this.listChangeListener);
			// The rows are built without firing, because the listener being attached reads them
			// anyway.
			this.rowsAdded(0, this.listHolder.getValue(), false);
		}
	}

	@Override
	public void removeTableModelListener(TableModelListener listener) {
		super.removeTableModelListener(listener);
		// Only once the last listener is gone are the list and every cell unsubscribed and the
		// cache emptied.
		if ( ! this.isEngaged()) {
			this.listHolder.removeListChangeListener(ValueModel.VALUE, this.listChangeListener);
			this.removeRows(0, this.rows.size());
		}
	}

	@SuppressWarnings("unchecked")
	private PropertyValueModel<?>[] engageRow(Object item) {
		// One cell model per column, each listened to so that cellChanged can map an update back
		// to a row and column.
		PropertyValueModel<?>[] cells = this.columnAdapter.cellModels(item);
		for (PropertyValueModel<?> cell : cells) {
			cell.addPropertyChangeListener(ValueModel.VALUE, this.cellListener);
		}
		return cells;
	}

	private void disengageRow(PropertyValueModel<?>[] cells) {
		for (PropertyValueModel<?> cell : cells) {
			cell.removePropertyChangeListener(ValueModel.VALUE, this.cellListener);
		}
	}

	private void removeRows(int index, int count) {
		// Removes at the same index count times, since each removal shifts later rows down; index
		// 2 with count 3 drops the rows first at 2, 3 and 4.
		for (int i = 0; i < count; i++) {
			this.disengageRow(this.rows.remove(index));
		}
	}

	private int rowsAdded(int index, Iterator<?> items, boolean fire) {
		int count = 0;
		// Inserts at index, index+1 and so on in iteration order, and returns the count; 2 items
		// at index 4 fill rows 4 and 5 and fire rows inserted 4..5. An empty iterator fires
		// nothing.
		while (items.hasNext()) {
			this.rows.add(index + count++, this.engageRow(items.next()));
		}
		if (fire && count > 0) {
			this.fireTableRowsInserted(index, index + count - 1);
		}
		return count;
	}

	protected void rowsAdded(int index, Iterator<?> items) {
		this.rowsAdded(index, items, true);
	}

	protected void rowsRemoved(int index, int count) {
		if (count > 0) {
			this.removeRows(index, count);
			this.fireTableRowsDeleted(index, index + count - 1);
		}
	}

	protected void rowsReplaced(int index, Iterator<?> items) {
		int count = 0;
		while (items.hasNext()) {
			// The old row's cell models are released before the new item's are engaged.
			this.disengageRow(this.rows.get(index + count));
			this.rows.set(index + count, this.engageRow(items.next()));
			count++;
		}
		if (count > 0) {
			this.fireTableRowsUpdated(index, index + count - 1);
		}
	}

	protected void listChanged() {
		// Rebuilds the whole cache from the list and sends one data-changed event in place of
		// per-row events.
		this.removeRows(0, this.rows.size());
		this.rowsAdded(0, this.listHolder.getValue(), false);
		this.fireTableDataChanged();
	}

	protected void cellChanged(Object cellModel) {
		// Linear search by identity over every cached cell; the first match fires a cell-updated
		// event, and a source not found fires nothing.
		for (int row = 0; row < this.rows.size(); row++) {
			PropertyValueModel<?>[] cells = this.rows.get(row);
			for (int column = 0; column < cells.length; column++) {
				if (cells[column] == cellModel) {
					this.fireTableCellUpdated(row, column);
					return;
				}
			}
		}
	}
}
