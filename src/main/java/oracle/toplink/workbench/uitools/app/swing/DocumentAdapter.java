package oracle.toplink.workbench.uitools.app.swing;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.regex.Pattern;

import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * A text document holding the string of a property value model: what the
 * user types is set on the model, and while the document has listeners (the
 * text components showing it) a change of the model replaces the text. An
 * optional pattern restricts the text: an edit whose result doesn't match
 * it is refused.
 */
public class DocumentAdapter
	extends PlainDocument
{
	/** The text. */
	private final PropertyValueModel<String> textHolder;

	/** The pattern the whole text must match, if any. */
	private final Pattern pattern;

	/**
	 * Replaces the text when the model's value changes. It is registered on the model only while
	 * the document has listeners.
	 */
	private final PropertyChangeListener textListener;

	/** Whether the document is being changed to follow the model. */
	private boolean synchronizing;

	public DocumentAdapter(PropertyValueModel<String> textHolder) {
		this(textHolder, null);
	}

	public DocumentAdapter(PropertyValueModel<String> textHolder, Pattern pattern) {
		super();
		if (textHolder == null) {
			throw new NullPointerException();
		}
		this.textHolder = textHolder;
		this.pattern = pattern;
		this.textListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				DocumentAdapter.this.synchronizeText();
			}
		};
		// Fills the document from the model at once, so its text is right before any view
		// attaches.
		this.synchronizeText();
	}

	/**
	 * Replaces the text with the model's.
	 */
	protected void synchronizeText() {
		String text = this.textHolder.getValue();
		if (text == null) {
			text = "";
		}
		try {
			// A null model value counts as empty. When the text already matches, nothing is
			// removed or inserted and no document events fire.
			if (text.equals(this.getText(0, this.getLength()))) {
				return;
			}
			this.synchronizing = true;
			try {
				super.remove(0, this.getLength());
				super.insertString(0, text, null);
			}
			finally {
				this.synchronizing = false;
			}
		}
		catch (BadLocationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private String currentText() throws BadLocationException {
		return this.getText(0, this.getLength());
	}

	private boolean accepts(String text) {
		return (this.pattern == null) || this.pattern.matcher(text).matches();
	}

	@Override
	public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException {
		// Edits made to follow the model, and empty inserts, skip the pattern and never write back
		// to the model.
		if (this.synchronizing || (string == null) || (string.length() == 0)) {
			super.insertString(offset, string, attributes);
			return;
		}
		String text = this.currentText();
		// The text as it would be after the insert, e.g. "ab" with "x" at offset 1 gives "axb".
		String newText = text.substring(0, offset) + string + text.substring(offset);
		if ( ! this.accepts(newText)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		super.insertString(offset, string, attributes);
		this.textHolder.setValue(this.currentText());
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException {
		if (this.synchronizing || (length == 0)) {
			super.remove(offset, length);
			return;
		}
		String text = this.currentText();
		// E.g. "abcd" less 2 characters at offset 1 gives "ad".
		String newText = text.substring(0, offset) + text.substring(offset + length);
		if ( ! this.accepts(newText)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		super.remove(offset, length);
		this.textHolder.setValue(this.currentText());
	}

	@Override
	public void replace(int offset, int length, String string, AttributeSet attributes) throws BadLocationException {
		if (this.synchronizing) {
			super.replace(offset, length, string, attributes);
			return;
		}
		String text = this.currentText();
		String newText = text.substring(0, offset) + ((string == null) ? "" : string) + text.substring(offset + length);
		if ( ! this.accepts(newText)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// one model change for the whole replacement
		this.synchronizing = true;
		try {
			// AbstractDocument.replace calls remove and insertString. The flag keeps each of them
			// from checking the pattern on a half-done text or setting the model in between.
			super.replace(offset, length, string, attributes);
		}
		finally {
			this.synchronizing = false;
		}
		this.textHolder.setValue(this.currentText());
	}

	@Override
	public void addDocumentListener(DocumentListener listener) {
		// For the first listener, start following the model and resynchronize, since the model may
		// have changed while nobody listened.
		if (this.getDocumentListeners().length == 0) {
			this.textHolder.addPropertyChangeListener(ValueModel.VALUE, this.textListener);
			this.synchronizeText();
		}
		super.addDocumentListener(listener);
	}

	@Override
	public void removeDocumentListener(DocumentListener listener) {
		super.removeDocumentListener(listener);
		if (this.getDocumentListeners().length == 0) {
			this.textHolder.removePropertyChangeListener(ValueModel.VALUE, this.textListener);
		}
	}
}
