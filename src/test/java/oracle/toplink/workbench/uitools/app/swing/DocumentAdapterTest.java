package oracle.toplink.workbench.uitools.app.swing;

import static org.junit.Assert.assertEquals;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import oracle.toplink.workbench.uitools.PatternHelper;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

import org.junit.Test;

/**
 * A text document bound to a string model: edits go to the model, model
 * changes replace the text while the document is shown, and a pattern
 * refuses edits whose result doesn't match.
 */
public class DocumentAdapterTest {

	/**
	 * Registering this listener counts as the document being shown. Model changes replace the text
	 * only while it is shown.
	 */
	private static final DocumentListener VIEW = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) { /* a text component would repaint */ }
		public void removeUpdate(DocumentEvent e) { /* idem */ }
		public void changedUpdate(DocumentEvent e) { /* idem */ }
	};

	@Test
	public void textFollowsTheModelBothWaysWithinThePattern() throws BadLocationException {
		SimplePropertyValueModel<String> textHolder = new SimplePropertyValueModel<String>("ab");
		DocumentAdapter document = new DocumentAdapter(textHolder, PatternHelper.pattern(1));
		document.addDocumentListener(VIEW);
		assertEquals("ab", document.getText(0, document.getLength()));

		// The result "ab.c" matches the pattern, so it goes to the model at once.
		document.insertString(2, ".c", null);
		assertEquals("ab.c", textHolder.getValue());

		// a space is not part of a package name: refused, model unchanged
		document.insertString(0, " ", null);
		assertEquals("ab.c", textHolder.getValue());
		// The refused insert must not leave the text changed either.
		assertEquals("ab.c", document.getText(0, document.getLength()));

		// Removing "ab." leaves "c", which is written to the model.
		document.remove(0, 3);
		assertEquals("c", textHolder.getValue());

		textHolder.setValue("x.y");
		assertEquals("x.y", document.getText(0, document.getLength()));
		textHolder.setValue(null);
		// A null model value is shown as empty text.
		assertEquals("", document.getText(0, document.getLength()));
	}
}
