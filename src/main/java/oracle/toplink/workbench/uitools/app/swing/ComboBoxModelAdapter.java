package oracle.toplink.workbench.uitools.app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Presents a list value model as the choices of a combo box and a property
 * value model as its selection. An optional "null value" stands for
 * <code>null</code> in the list: selecting it sets <code>null</code> and a
 * <code>null</code> selection shows it.
 *
 * @param <E> The type of the choices
 */
public class ComboBoxModelAdapter<E>
	extends ListModelAdapter
	implements ComboBoxModel
{
	/** The selection. */
	protected final PropertyValueModel<?> selectionHolder;

	/** The item that stands for <code>null</code>, if any. */
	protected final Object nullValue;

	private final PropertyChangeListener selectionListener;

	public ComboBoxModelAdapter(ListValueModel<? extends E> listHolder, PropertyValueModel<?> selectionHolder) {
		this(listHolder, selectionHolder, null);
	}

	public ComboBoxModelAdapter(ListValueModel<? extends E> listHolder, PropertyValueModel<?> selectionHolder, Object nullValue) {
		super(listHolder);
		// A null selection model fails here at construction rather than at the first get or set.
		if (selectionHolder == null) {
			throw new NullPointerException();
		}
		this.selectionHolder = selectionHolder;
		this.nullValue = nullValue;
		this.selectionListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// -1 tells the combo box the selection changed
				ComboBoxModelAdapter.this.fireContentsChanged(ComboBoxModelAdapter.this, -1, -1);
			}
		};
	}

	public ComboBoxModelAdapter(CollectionValueModel<? extends E> collectionHolder, PropertyValueModel<?> selectionHolder) {
		this(new CollectionListValueModelAdapter<E>(collectionHolder), selectionHolder, null);
	}

	public ComboBoxModelAdapter(CollectionValueModel<? extends E> collectionHolder, PropertyValueModel<?> selectionHolder, Object nullValue) {
		this(new CollectionListValueModelAdapter<E>(collectionHolder), selectionHolder, nullValue);
	}

	public Object getSelectedItem() {
		Object selection = this.selectionHolder.getValue();
		// With no nullValue, a null selection is returned as null.
		return ((selection == null) && (this.nullValue != null)) ? this.nullValue : selection;
	}

	@SuppressWarnings("unchecked")
	public void setSelectedItem(Object item) {
		// Compared by identity, so only the nullValue object itself maps to null; any other item
		// is set as is, even one not in the list.
		if ((this.nullValue != null) && (item == this.nullValue)) {
			item = null;
		}
		((PropertyValueModel<Object>) this.selectionHolder).setValue(item);
	}

	@Override
	public void addListDataListener(ListDataListener listener) {
		// Checked before the super call adds the listener, so a length of 0 means this is the
		// first one. The selection is followed only while the combo box listens.
		if (this.getListDataListeners().length == 0) {
			this.selectionHolder.addPropertyChangeListener(ValueModel.VALUE, this.selectionListener);
		}
		super.addListDataListener(listener);
	}

	@Override
	public void removeListDataListener(ListDataListener listener) {
		super.removeListDataListener(listener);
		// Checked after the super call removes the listener, so a length of 0 means the last one
		// has just left and the selection listener can go.
		if (this.getListDataListeners().length == 0) {
			this.selectionHolder.removePropertyChangeListener(ValueModel.VALUE, this.selectionListener);
		}
	}
}
