/*
 * Adapts a given text field as the editor of an editable combo box: the field's text is the edited
 * item, and the editor's action listeners go straight to the field. A listener on the subject
 * holder enables or disables the field each time the holder's value changes, and the constructor
 * runs the same check once so the field starts in the right state.
 */
package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The editor of an editable combo box of file paths: the given text field
 * (e.g. one with file completion) edits the path, and it is enabled only
 * while there is a subject.
 */
public class FileComboBoxEditor
	implements ComboBoxEditor
{
	private final JTextField fileField;
	private final ValueModel<?> subjectHolder;

	public FileComboBoxEditor(JTextField fileField, ValueModel<?> subjectHolder) {
		super();
		this.fileField = fileField;
		this.subjectHolder = subjectHolder;
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				FileComboBoxEditor.this.updateEnabledState();
			}
		});
		this.updateEnabledState();
	}

	/**
	 * The field is enabled exactly when the holder's value is not null; this runs at construction
	 * and on every value change.
	 */
	void updateEnabledState() {
		this.fileField.setEnabled(this.subjectHolder.getValue() != null);
	}

	public Component getEditorComponent() {
		return this.fileField;
	}

	public void setItem(Object item) {
		String text = (item == null) ? "" : item.toString();
		// A null item shows as empty text; the text is only replaced when it differs, so setting
		// an unchanged item fires no document events on the field.
		if ( ! text.equals(this.fileField.getText())) {
			this.fileField.setText(text);
		}
	}

	/**
	 * Returns the typed text itself, a String, and not an item of the combo's model.
	 */
	public Object getItem() {
		return this.fileField.getText();
	}

	public void selectAll() {
		this.fileField.selectAll();
		// Focus is also requested so that typing goes into the selected text.
		this.fileField.requestFocusInWindow();
	}

	public void addActionListener(ActionListener listener) {
		this.fileField.addActionListener(listener);
	}

	public void removeActionListener(ActionListener listener) {
		this.fileField.removeActionListener(listener);
	}
}
