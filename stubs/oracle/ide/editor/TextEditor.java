package oracle.ide.editor;

import java.awt.Component;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

/**
 * The stand-in host's own editor, for a document no add-in claims: shows its file as text.
 */
final class TextEditor extends Editor {

	private JTextArea textArea;
	private JScrollPane scrollPane;

	TextEditor() {
		super();
	}

	@Override
	public Component getGUI() {
		if (this.scrollPane == null) {
			this.textArea = new JTextArea();
			this.textArea.setEditable(false);
			this.textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			this.scrollPane = new JScrollPane(this.textArea);
			this.textArea.setText(readText());
		}
		return this.scrollPane;
	}

	private String readText() {
		Node node = (getContext() == null) ? null : getContext().getNode();
		if ((node == null) || (node.getURL() == null) || !URLFileSystem.exists(node.getURL())) {
			return "";
		}
		try (InputStream in = URLFileSystem.openInputStream(node.getURL())) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			FeedbackManager.reportException(e);
			return "";
		}
	}
}
