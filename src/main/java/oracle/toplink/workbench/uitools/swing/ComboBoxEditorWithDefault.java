/*
 * Wraps another combo box editor so that an unset selection shows the default value's text,
 * grayed, and reading that text back yields null. setItem records in showingDefault whether the
 * default is shown, and getItem relies on that flag to tell the untouched default text from the
 * same text typed over a real item. One listener on both the default value holder and the subject
 * holder re-applies the selection holder's current value, so the shown text follows a new default
 * or a new subject. Items become text and text becomes items through the converter, which is
 * DEFAULT_INSTANCE when none is given.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.UIManager;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * Wraps the editor of an editable combo box whose selection may be unset:
 * while the selection holder holds <code>null</code>, the editor shows the
 * default value (in the inactive text color); typing the default value, or
 * nothing, means "unset".
 */
public class ComboBoxEditorWithDefault
	implements ComboBoxEditor
{
	private final ComboBoxEditor delegate;
	private final ValueModel<?> subjectHolder;
	private final PropertyValueModel<?> selectedItemHolder;
	private final ValueModel<String> defaultValueHolder;
	private final CellRendererAdapter<String> cellRendererAdapter;

	@SuppressWarnings("rawtypes")
	private final BidiStringConverter converter;

	/** Whether the default value is shown. */
	private boolean showingDefault;

	public ComboBoxEditorWithDefault(ComboBoxEditor delegate,
	                                 ValueModel<?> subjectHolder,
	                                 PropertyValueModel<?> selectedItemHolder,
	                                 ValueModel<String> defaultValueHolder,
	                                 CellRendererAdapter<String> cellRendererAdapter,
	                                 BidiStringConverter<?> converter) {
		super();
		this.delegate = delegate;
		this.subjectHolder = subjectHolder;
		this.selectedItemHolder = selectedItemHolder;
		this.defaultValueHolder = defaultValueHolder;
		this.cellRendererAdapter = cellRendererAdapter;
		this.converter = (converter == null) ? BidiStringConverter.DEFAULT_INSTANCE : converter;
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ComboBoxEditorWithDefault.this.setItem(ComboBoxEditorWithDefault.this.selectedItemHolder.getValue());
			}
		};
		this.defaultValueHolder.addPropertyChangeListener(ValueModel.VALUE, listener);
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, listener);
	}

	/**
	 * Returns null when there is no default; otherwise the text the renderer adapter builds for
	 * the default, or the raw default string when there is no adapter.
	 */
	private String defaultText() {
		String defaultValue = this.defaultValueHolder.getValue();
		if (defaultValue == null) {
			return null;
		}
		return (this.cellRendererAdapter == null) ? defaultValue : this.cellRendererAdapter.buildText(defaultValue);
	}

	public Component getEditorComponent() {
		return this.delegate.getEditorComponent();
	}

	@SuppressWarnings("unchecked")
	public void setItem(Object item) {
		Component component = this.getEditorComponent();
		// For a null item the default text is shown in the inactive text color; the color is left
		// as it is when the look and feel has no such key.
		if (item == null) {
			this.showingDefault = true;
			this.delegate.setItem(this.defaultText());
			Color inactive = UIManager.getColor("textInactiveText");
			if (inactive != null) {
				component.setForeground(inactive);
			}
		}
		else {
			this.showingDefault = false;
			// Strings go to the delegate as they are; other items are turned into text by the
			// converter.
			this.delegate.setItem((item instanceof String) ? item : this.converter.convertToString(item));
			// Restores the normal text color, which a shown default would have grayed.
			component.setForeground(UIManager.getColor("TextField.foreground"));
		}
	}

	public Object getItem() {
		Object item = this.delegate.getItem();
		String text = (item == null) ? "" : item.toString();
		// Example with default "EAGER": while the default is shown, unchanged text "EAGER" gives
		// null; if "EAGER" was typed over a real item, showingDefault is false and the converter
		// turns the text into an item. Empty text gives null in both cases.
		if ((text.length() == 0) || (this.showingDefault && text.equals(this.defaultText()))) {
			return null;
		}
		return this.converter.convertToObject(text);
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
