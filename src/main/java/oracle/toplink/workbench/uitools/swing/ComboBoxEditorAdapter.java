package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * Wraps the editor of an editable combo box so it edits strings: an item is
 * shown as the converter's string, and the text typed is turned back into an
 * item by the converter. The "null value" item is shown as no text.
 */
public class ComboBoxEditorAdapter
	implements ComboBoxEditor
{
	private final ComboBoxEditor delegate;

	@SuppressWarnings("rawtypes")
	private final BidiStringConverter converter;

	/** The item that stands for <code>null</code>. */
	private final Object nullValue;

	public ComboBoxEditorAdapter(ComboBoxEditor delegate, BidiStringConverter<?> converter, Object nullValue) {
		super();
		this.delegate = delegate;
		// With no converter the default converter is used, so the converter is never null.
		this.converter = (converter == null) ? BidiStringConverter.DEFAULT_INSTANCE : converter;
		this.nullValue = nullValue;
	}

	public Component getEditorComponent() {
		return this.delegate.getEditorComponent();
	}

	@SuppressWarnings("unchecked")
	public void setItem(Object item) {
		// Compared by identity: only the null-value object itself, not an equal one, is shown as
		// empty text.
		if (item == this.nullValue) {
			item = null;
		}
		this.delegate.setItem((item == null) ? null : this.converter.convertToString(item));
	}

	public Object getItem() {
		Object item = this.delegate.getItem();
		if (item == null) {
			return null;
		}
		String text = item.toString();
		// Empty text reads back as null, so clearing the field unsets the item instead of
		// converting "".
		return (text.length() == 0) ? null : this.converter.convertToObject(text);
	}

	public void selectAll() {
		this.delegate.selectAll();
	}

	public void addActionListener(ActionListener listener) {
		this.delegate.addActionListener(listener);
	}

	public void removeActionListener(ActionListener listener) {
		this.delegate.removeActionListener(listener);
	}
}
