package oracle.toplink.workbench.uitools.app.swing;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

import oracle.toplink.workbench.utility.BidiTransformer;

/**
 * Wraps the model of an editable combo box: the text typed in the editor is
 * turned into an item by the transformer's reverse transformation before it
 * is selected in the wrapped model, and selecting the "null value" selects
 * <code>null</code>.
 */
public class AdaptableEditableComboBoxModel
	implements ComboBoxModel
{
	private final ComboBoxModel delegate;

	/**
	 * Raw so that reverseTransform accepts the Object handed in; its result is passed on
	 * unchecked.
	 */
	@SuppressWarnings("rawtypes")
	private final BidiTransformer transformer;

	/** The item that stands for <code>null</code>. */
	private final Object nullValue;

	public AdaptableEditableComboBoxModel(ComboBoxModel delegate, BidiTransformer<?, ?> transformer, Object nullValue) {
		super();
		this.delegate = delegate;
		this.transformer = transformer;
		this.nullValue = nullValue;
	}

	@SuppressWarnings("unchecked")
	public void setSelectedItem(Object item) {
		// Compared by identity, so only the nullValue object itself selects null; with a null
		// nullValue, null simply stays null.
		if (item == this.nullValue) {
			item = null;
		}
		else if (item instanceof String) {
			// typed text: turn it into an item (the string itself if it names none)
			item = this.transformer.reverseTransform(item);
		}
		// Items that are not strings go to the wrapped model as they are.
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
		this.delegate.addListDataListener(listener);
	}

	public void removeListDataListener(ListDataListener listener) {
		this.delegate.removeListDataListener(listener);
	}
}
