package oracle.toplink.workbench.uitools.swing;

import javax.swing.text.Document;

import oracle.javatools.controls.completionfield.CompletionPopupHandler;
import oracle.javatools.controls.completionfield.FieldInsightProvider;

/**
 * A text area that offers completions: the insight provider gives the
 * proposals for the caret position, shown in the host's completion popup.
 */
public class CompletionTextArea
	extends TextArea
{
	/** Shows the completion popup of this text area. */
	private final CompletionPopupHandler popupHandler;

	public CompletionTextArea(Document document, FieldInsightProvider insightProvider) {
		super(document);
		// The handler is given this area and kept in a field, so it lives as long as the area; the
		// provider is registered once, here.
		this.popupHandler = new CompletionPopupHandler(this);
		this.popupHandler.registerInsightProvider(insightProvider);
	}
}
