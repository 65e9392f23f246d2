package oracle.toplink.workbench.uitools.app.swing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;

/**
 * A list selection model that also answers and takes the selected items
 * themselves, looked up in its list model, instead of their indices only.
 */
public class ObjectListSelectionModel
	extends DefaultListSelectionModel
{
	/** The list whose items are selected. */
	private final ListModel listModel;

	public ObjectListSelectionModel(ListModel listModel) {
		super();
		this.listModel = listModel;
	}

	/**
	 * Returns the list whose items are selected.
	 */
	public ListModel getListModel() {
		return this.listModel;
	}

	/**
	 * Returns the first selected item, <code>null</code> if none.
	 */
	public Object getSelectedValue() {
		int index = this.getMinSelectionIndex();
		// The selection may still cover indices past the end of a shrunken list. Those count as
		// nothing selected.
		return (index == -1 || index >= this.listModel.getSize()) ? null : this.listModel.getElementAt(index);
	}

	/**
	 * Returns the selected items, in list order.
	 */
	public Object[] getSelectedValues() {
		return this.selectedValues().toArray();
	}

	private List<Object> selectedValues() {
		List<Object> values = new ArrayList<Object>();
		int min = this.getMinSelectionIndex();
		// Clipped to the last item. An empty list gives -1, so the loop doesn't run.
		int max = Math.min(this.getMaxSelectionIndex(), this.listModel.getSize() - 1);
		if (min != -1) {
			for (int i = min; i <= max; i++) {
				if (this.isSelectedIndex(i)) {
					values.add(this.listModel.getElementAt(i));
				}
			}
		}
		return values;
	}

	/**
	 * Returns the number of selected items.
	 */
	public int getSelectedValuesSize() {
		return this.selectedValues().size();
	}

	/**
	 * Identity is tried over the whole list before equals, so the very item wins over an earlier
	 * equal one. A null value is found only by identity, as the equals pass skips null elements.
	 */
	private int indexOf(Object value) {
		for (int i = 0, size = this.listModel.getSize(); i < size; i++) {
			if (this.listModel.getElementAt(i) == value) {
				return i;
			}
		}
		for (int i = 0, size = this.listModel.getSize(); i < size; i++) {
			Object element = this.listModel.getElementAt(i);
			if ((element != null) && element.equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Selects the given item only; clears the selection if it is not in the
	 * list.
	 */
	public void setSelectedValue(Object value) {
		int index = this.indexOf(value);
		if (index == -1) {
			this.clearSelection();
		}
		else {
			this.setSelectionInterval(index, index);
		}
	}

	/**
	 * Adds the given item to the selection.
	 */
	public void addSelectedValue(Object value) {
		int index = this.indexOf(value);
		if (index != -1) {
			this.addSelectionInterval(index, index);
		}
	}

	/**
	 * Selects the given items only.
	 */
	private void setSelectedValues(Iterator<?> values) {
		// Listeners see one adjusting sequence, ending with the change fired when adjusting turns
		// false.
		this.setValueIsAdjusting(true);
		this.clearSelection();
		while (values.hasNext()) {
			this.addSelectedValue(values.next());
		}
		this.setValueIsAdjusting(false);
	}

	/**
	 * Selects the given items only.
	 */
	public void setSelectedValues(Object[] values) {
		this.setSelectedValues(java.util.Arrays.asList(values).iterator());
	}

	/**
	 * Selects the given items only.
	 */
	public void setSelectedValues(Collection<?> values) {
		this.setSelectedValues(values.iterator());
	}
}
