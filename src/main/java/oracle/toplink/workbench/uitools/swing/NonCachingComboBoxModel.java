/*
 * Lets a plain combo box model be used where a caching one is needed: each list, selection and
 * listener call goes straight to the wrapped model, cacheList and uncacheList do nothing, and
 * isCached is always false.
 */
package oracle.toplink.workbench.uitools.swing;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Presents a combo box model that keeps no list as a
 * <code>CachingComboBoxModel</code>: caching does nothing.
 */
public class NonCachingComboBoxModel
	implements CachingComboBoxModel
{
	private final ComboBoxModel delegate;

	public NonCachingComboBoxModel(ComboBoxModel delegate) {
		super();
		this.delegate = delegate;
	}

	public void cacheList() {
		// nothing is kept
	}

	public void uncacheList() {
		// nothing is kept
	}

	public boolean isCached() {
		return false;
	}

	public void setSelectedItem(Object item) {
		this.delegate.setSelectedItem(item);
	}

	public Object getSelectedItem() {
		return this.delegate.getSelectedItem();
	}

	public int getSize() {
		return this.delegate.getSize();
	}

	public Object getElementAt(int index) {
		return this.delegate.getElementAt(index);
	}

	public void addListDataListener(ListDataListener listener) {
		// Listeners are added to the wrapped model itself, so they get its events unchanged.
		this.delegate.addListDataListener(listener);
	}

	public void removeListDataListener(ListDataListener listener) {
		this.delegate.removeListDataListener(listener);
	}
}
