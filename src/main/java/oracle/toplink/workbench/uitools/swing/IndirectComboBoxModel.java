package oracle.toplink.workbench.uitools.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * A combo box model whose choices are read from a subject held by a value
 * model ({@link #listValueFromSubject(Object)}) and whose selection is a
 * property value model. An optional "null value" stands for a
 * <code>null</code> selection: it is shown as the selected item then, and
 * selecting it sets <code>null</code>. While the model has listeners it
 * follows the selection and the subject holder; the list can be kept
 * ({@link #cacheList()}) while a combo box shows it.
 *
 * @param <T> The type of the subject
 */
public class IndirectComboBoxModel<T>
	extends AbstractListModel
	implements CachingComboBoxModel
{
	/** The selection. */
	protected final PropertyValueModel<?> selectionHolder;

	/** The subject the choices are read from. */
	protected final ValueModel<? extends T> subjectHolder;

	/** The item that stands for a <code>null</code> selection, if any. */
	protected final Object nullValue;

	/** The kept choices, <code>null</code> when not cached. */
	private List<Object> cachedList;

	private final PropertyChangeListener selectionListener;
	private final PropertyChangeListener subjectListener;

	public IndirectComboBoxModel(PropertyValueModel<?> selectionHolder, ValueModel<? extends T> subjectHolder) {
		this(selectionHolder, subjectHolder, null);
	}

	public IndirectComboBoxModel(PropertyValueModel<?> selectionHolder, ValueModel<? extends T> subjectHolder, Object nullValue) {
		super();
		this.selectionHolder = selectionHolder;
		this.subjectHolder = subjectHolder;
		this.nullValue = nullValue;
		this.selectionListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// -1, -1 marks a change of the selection, not of the choices.
				IndirectComboBoxModel.this.fireContentsChanged(IndirectComboBoxModel.this, -1, -1);
			}
		};
		this.subjectListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				IndirectComboBoxModel.this.subjectChanged();
			}
		};
	}

	/**
	 * Returns the item that stands for a <code>null</code> selection.
	 */
	protected Object nullValue() {
		return this.nullValue;
	}

	/**
	 * Returns the choices of the given (non-null) subject; by default there
	 * are none.
	 */
	protected ListIterator<?> listValueFromSubject(T subject) {
		// Subclasses override this; by default the list is empty.
		return java.util.Collections.emptyList().listIterator();
	}

	/**
	 * Returns the number of choices of the given (non-null) subject; by
	 * default they are counted.
	 */
	protected int listSizeFromSubject(T subject) {
		int size = 0;
		// Counting walks all the choices; a subclass that knows the size can override this.
		for (ListIterator<?> iter = this.listValueFromSubject(subject); iter.hasNext(); ) {
			iter.next();
			size++;
		}
		return size;
	}

	/**
	 * Builds the choices from the current subject.
	 */
	protected List<Object> buildList() {
		List<Object> list = new ArrayList<Object>();
		T subject = this.subjectHolder.getValue();
		if (subject != null) {
			for (ListIterator<?> iter = this.listValueFromSubject(subject); iter.hasNext(); ) {
				list.add(iter.next());
			}
		}
		return list;
	}

	private List<Object> list() {
		// When not cached, every call builds the whole list again, e.g. getElementAt reads all the
		// choices to return one; caching while the combo box paints avoids that.
		return (this.cachedList != null) ? this.cachedList : this.buildList();
	}

	public void cacheList() {
		this.cachedList = this.buildList();
	}

	public void uncacheList() {
		this.cachedList = null;
	}

	public boolean isCached() {
		return this.cachedList != null;
	}

	public int getSize() {
		if (this.cachedList != null) {
			return this.cachedList.size();
		}
		T subject = this.subjectHolder.getValue();
		// No subject means no choices.
		return (subject == null) ? 0 : this.listSizeFromSubject(subject);
	}

	public Object getElementAt(int index) {
		return this.list().get(index);
	}

	public Object getSelectedItem() {
		Object selection = this.selectionHolder.getValue();
		// With no null value, a null selection stays null.
		return ((selection == null) && (this.nullValue != null)) ? this.nullValue : selection;
	}

	@SuppressWarnings("unchecked")
	public void setSelectedItem(Object item) {
		// Identity, not equality: only the null-value object itself sets null.
		if ((this.nullValue != null) && (item == this.nullValue)) {
			item = null;
		}
		((PropertyValueModel<Object>) this.selectionHolder).setValue(item);
	}

	/**
	 * Tells the combo boxes that all the choices may have changed.
	 */
	protected void fireContentsChanged() {
		// Covers all the rows; an empty list still reports the range 0 to 0.
		this.fireContentsChanged(this, 0, Math.max(this.getSize() - 1, 0));
	}

	/**
	 * The subject changed: the choices are read again.
	 */
	protected void subjectChanged() {
		// A kept list is rebuilt from the new subject, so it never shows the old subject's
		// choices.
		if (this.isCached()) {
			this.cacheList();
		}
		this.fireContentsChanged();
	}

	/**
	 * Starts following the selection and the subject.
	 */
	protected void engageModel() {
		this.selectionHolder.addPropertyChangeListener(ValueModel.VALUE, this.selectionListener);
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, this.subjectListener);
	}

	/**
	 * Stops following the selection and the subject.
	 */
	protected void disengageModel() {
		this.subjectHolder.removePropertyChangeListener(ValueModel.VALUE, this.subjectListener);
		this.selectionHolder.removePropertyChangeListener(ValueModel.VALUE, this.selectionListener);
	}

	@Override
	public void addListDataListener(ListDataListener listener) {
		// The holders are listened to only while this model has listeners: engaged before the
		// first is added, disengaged after the last is removed.
		if (this.getListDataListeners().length == 0) {
			this.engageModel();
		}
		super.addListDataListener(listener);
	}

	@Override
	public void removeListDataListener(ListDataListener listener) {
		super.removeListDataListener(listener);
		if (this.getListDataListeners().length == 0) {
			this.disengageModel();
		}
	}
}
