/*
 * Presents the delegate's items unchanged but reports the default holder's value as the selection
 * whenever the delegate's selection is null, and ignores a choice of the default while the
 * delegate has none, so the selection stays unset. List events of the delegate are fired again
 * with this model as the source, and a change of the default value fires a contents change so
 * views show the new default. Both listeners are attached when the first list listener registers
 * and detached when the last one leaves, so an unobserved wrapper adds no listener to the delegate
 * or the holder. Caching calls pass to the delegate only when it supports caching.
 */
package oracle.toplink.workbench.uitools.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Wraps a combo box model whose selection may be unset: while nothing is
 * selected, the default value is shown as the selection, and choosing the
 * default value unsets the selection.
 */
public class ComboBoxModelWithDefaultHandler
	extends AbstractListModel
	implements CachingComboBoxModel
{
	private final ComboBoxModel delegate;
	private final ValueModel<String> defaultValueHolder;
	private final ListDataListener delegateListener;
	private final PropertyChangeListener defaultValueListener;

	public ComboBoxModelWithDefaultHandler(ComboBoxModel delegate, ValueModel<String> defaultValueHolder) {
		super();
		this.delegate = delegate;
		this.defaultValueHolder = defaultValueHolder;
		this.delegateListener = new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				ComboBoxModelWithDefaultHandler.this.fireIntervalAdded(ComboBoxModelWithDefaultHandler.this, e.getIndex0(), e.getIndex1());
			}
			public void intervalRemoved(ListDataEvent e) {
				ComboBoxModelWithDefaultHandler.this.fireIntervalRemoved(ComboBoxModelWithDefaultHandler.this, e.getIndex0(), e.getIndex1());
			}
			public void contentsChanged(ListDataEvent e) {
				ComboBoxModelWithDefaultHandler.this.fireContentsChanged(ComboBoxModelWithDefaultHandler.this, e.getIndex0(), e.getIndex1());
			}
		};
		this.defaultValueListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// Indices -1 name no particular item: the list itself is unchanged, only the
				// selection shown may be.
				ComboBoxModelWithDefaultHandler.this.fireContentsChanged(ComboBoxModelWithDefaultHandler.this, -1, -1);
			}
		};
	}

	public Object getSelectedItem() {
		Object selection = this.delegate.getSelectedItem();
		return (selection == null) ? this.defaultValueHolder.getValue() : selection;
	}

	public void setSelectedItem(Object item) {
		Object defaultValue = this.defaultValueHolder.getValue();
		// Example: default "A" and delegate selection null; choosing "A" returns without setting
		// anything, so the selection stays unset. With delegate selection "B", choosing "A" does
		// set "A"; choosing null unsets the selection.
		if ((item != null) && item.equals(defaultValue) && (this.delegate.getSelectedItem() == null)) {
			// the default stays the default: nothing is set
			return;
		}
		this.delegate.setSelectedItem(item);
	}

	public int getSize() {
		return this.delegate.getSize();
	}

	public Object getElementAt(int index) {
		return this.delegate.getElementAt(index);
	}

	/**
	 * Does nothing when the delegate cannot cache, and isCached is then false.
	 */
	public void cacheList() {
		if (this.delegate instanceof CachingComboBoxModel) {
			((CachingComboBoxModel) this.delegate).cacheList();
		}
	}

	public void uncacheList() {
		if (this.delegate instanceof CachingComboBoxModel) {
			((CachingComboBoxModel) this.delegate).uncacheList();
		}
	}

	public boolean isCached() {
		return (this.delegate instanceof CachingComboBoxModel) && ((CachingComboBoxModel) this.delegate).isCached();
	}

	@Override
	public void addListDataListener(ListDataListener listener) {
		// The count is read before adding, so the wrapper's own listeners are attached once, for
		// the first listener only.
		if (this.getListDataListeners().length == 0) {
			this.delegate.addListDataListener(this.delegateListener);
			this.defaultValueHolder.addPropertyChangeListener(ValueModel.VALUE, this.defaultValueListener);
		}
		super.addListDataListener(listener);
	}

	@Override
	public void removeListDataListener(ListDataListener listener) {
		// The listener is removed first, so the count reads zero once the last listener has left,
		// and only then are the wrapper's listeners detached.
		super.removeListDataListener(listener);
		if (this.getListDataListeners().length == 0) {
			this.defaultValueHolder.removePropertyChangeListener(ValueModel.VALUE, this.defaultValueListener);
			this.delegate.removeListDataListener(this.delegateListener);
		}
	}
}
