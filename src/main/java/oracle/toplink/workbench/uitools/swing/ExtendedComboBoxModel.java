/*
 * Presents the wrapped model's items after one fixed prefix item at index 0, while the selection
 * and the caching calls go to the wrapped model. The wrapped model is listened to only while this
 * model has listeners of its own, and each event it fires is fired again from this model with its
 * indices moved past the prefix.
 */
package oracle.toplink.workbench.uitools.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Presents a combo box model with a fixed item added before its items (e.g.
 * a "none" entry); the selection is the wrapped model's.
 */
public class ExtendedComboBoxModel
	extends AbstractListModel
	implements CachingComboBoxModel
{
	private final Object prefix;
	private final ComboBoxModel delegate;
	private final ListDataListener delegateListener;

	public ExtendedComboBoxModel(Object prefix, ComboBoxModel delegate) {
		super();
		this.prefix = prefix;
		this.delegate = delegate;
		// An item added at wrapped index 2 is announced at index 3, since the prefix takes index
		// 0.
		this.delegateListener = new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				ExtendedComboBoxModel.this.fireIntervalAdded(ExtendedComboBoxModel.this, shift(e.getIndex0()), shift(e.getIndex1()));
			}
			public void intervalRemoved(ListDataEvent e) {
				ExtendedComboBoxModel.this.fireIntervalRemoved(ExtendedComboBoxModel.this, shift(e.getIndex0()), shift(e.getIndex1()));
			}
			public void contentsChanged(ListDataEvent e) {
				ExtendedComboBoxModel.this.fireContentsChanged(ExtendedComboBoxModel.this, shift(e.getIndex0()), shift(e.getIndex1()));
			}
		};
	}

	/** Moves an index of the wrapped model past the prefix (-1 stays -1). */
	static int shift(int index) {
		return (index < 0) ? index : index + 1;
	}

	public int getSize() {
		// An empty wrapped model still gives a size of 1, holding only the prefix.
		return this.delegate.getSize() + 1;
	}

	public Object getElementAt(int index) {
		// Index 0 is the prefix; index 3 maps to wrapped index 2.
		return (index == 0) ? this.prefix : this.delegate.getElementAt(index - 1);
	}

	public Object getSelectedItem() {
		return this.delegate.getSelectedItem();
	}

	public void setSelectedItem(Object item) {
		this.delegate.setSelectedItem(item);
	}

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

	/**
	 * False when the wrapped model can't cache, since cacheList then does nothing.
	 */
	public boolean isCached() {
		return (this.delegate instanceof CachingComboBoxModel) && ((CachingComboBoxModel) this.delegate).isCached();
	}

	@Override
	public void addListDataListener(ListDataListener listener) {
		// The wrapped model is listened to from the first listener on, so an unused model leaves
		// no listener on it.
		if (this.getListDataListeners().length == 0) {
			this.delegate.addListDataListener(this.delegateListener);
		}
		super.addListDataListener(listener);
	}

	@Override
	public void removeListDataListener(ListDataListener listener) {
		super.removeListDataListener(listener);
		// Removing from super first lets the last removal detach from the wrapped model.
		if (this.getListDataListeners().length == 0) {
			this.delegate.removeListDataListener(this.delegateListener);
		}
	}
}
