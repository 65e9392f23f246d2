package oracle.ide.util;

import java.io.StringWriter;

/**
 * Stand-in for the IDE host's unsynchronized string writer; the JDK's StringWriter does the
 * work.
 */
public class FastStringWriter extends StringWriter {

	public FastStringWriter() {
		super();
	}
}
