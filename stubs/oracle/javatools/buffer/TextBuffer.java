// Stand-in for the IDE host's TextBuffer (see the type's comment).
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

// Stand-in for the IDE host's TextBuffer: the text of an open document, read from and written to
// its file by the node that owns it; a read-only buffer refuses changes.
public interface TextBuffer {
	String getText();
	void setText(String text);
	void read(Reader reader) throws IOException;
	void write(Writer writer) throws IOException;
	boolean isReadOnly();
	void setReadOnly(boolean readOnly);
}
