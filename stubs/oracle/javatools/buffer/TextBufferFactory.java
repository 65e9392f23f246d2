// Stand-in for the IDE host's TextBufferFactory (see the type's comment).
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

// Stand-in for the IDE host's TextBufferFactory: makes the text buffers of documents (text kept in
// memory).
public class TextBufferFactory {
	public static TextBuffer createTextBuffer() {
		return new StringTextBuffer();
	}

	private static final class StringTextBuffer implements TextBuffer {
		private final StringBuilder text = new StringBuilder();
		private boolean readOnly;

		public synchronized String getText() {
			return this.text.toString();
		}

		public synchronized void setText(String text) {
			if (this.readOnly) throw new IllegalStateException("read-only buffer");
			this.text.setLength(0);
			this.text.append(text);
		}

		public void read(Reader reader) throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] chunk = new char[8192];
			for (int n; (n = reader.read(chunk)) > 0;) sb.append(chunk, 0, n);
			synchronized (this) {
				this.text.setLength(0);
				this.text.append(sb);
			}
		}

		public void write(Writer writer) throws IOException {
			writer.write(getText());
			writer.flush();
		}

		public synchronized boolean isReadOnly() {
			return this.readOnly;
		}

		public synchronized void setReadOnly(boolean readOnly) {
			this.readOnly = readOnly;
		}
	}
}
