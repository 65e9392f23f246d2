package oracle.ide.util;

import java.nio.charset.Charset;

import oracle.ide.Ide;

/**
 * Stand-in for the IDE host's utilities.
 */
public final class IdeUtil {

	private IdeUtil() {
		super();
	}

	/**
	 * The IANA name of the encoding the IDE writes files in.
	 */
	public static String getIdeIanaEncoding() {
		return Charset.forName(Ide.getEnvironOptions().getEncoding()).name();
	}
}
