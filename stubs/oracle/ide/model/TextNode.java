package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;

import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;

/**
 * Stand-in for the IDE host's text node: a node whose document is text, held in a text buffer
 * while the node is open: read from its file when opened, written back when saved.
 */
public class TextNode extends Node {

	private TextBuffer textBuffer;

	public TextNode() {
		super();
	}

	public TextNode(URL url) {
		super(url);
	}

	/**
	 * The node's text, opening the node first ("" for a new file).
	 */
	public String getText() {
		TextBuffer buffer = acquireTextBuffer();
		return (buffer == null) ? "" : buffer.getText();
	}

	/**
	 * Replaces the node's text; the node becomes dirty and its observers hear of it.
	 */
	public void setText(String text) {
		acquireTextBuffer().setText(text);
		markDirty(true);
		notifyObservers(this, new UpdateMessage(UpdateMessage.CONTENT_MODIFIED, null));
	}

	/**
	 * The node's text buffer, opening the node first unless the buffer is loaded (as it is while
	 * the node opens, for a subclass's openImpl that asks for it).
	 */
	public TextBuffer acquireTextBuffer() {
		if (this.textBuffer == null) {
			ensureOpen();
		}
		return this.textBuffer;
	}

	protected TextBuffer getTextBufferDirectly() {
		return this.textBuffer;
	}

	/**
	 * The encoding the node's text is read and written in.
	 */
	public String getSaveEncoding() {
		return IdeUtil.getIdeIanaEncoding();
	}

	@Override
	protected void openImpl() throws IOException {
		TextBuffer buffer = TextBufferFactory.createTextBuffer();
		URL url = getURL();
		if ((url != null) && URLFileSystem.exists(url) && !URLFileSystem.isDirectory(url)) {
			try (InputStream in = URLFileSystem.openInputStream(url)) {
				buffer.setText(new String(in.readAllBytes(), Charset.forName(getSaveEncoding())));
			}
		}
		this.textBuffer = buffer;
	}

	@Override
	protected void closeImpl() throws IOException {
		this.textBuffer = null;
	}

	@Override
	protected void saveImpl() throws IOException {
		if (this.textBuffer == null) {
			return;
		}
		try (OutputStream out = URLFileSystem.openOutputStream(getURL())) {
			out.write(this.textBuffer.getText().getBytes(Charset.forName(getSaveEncoding())));
		}
	}
}
