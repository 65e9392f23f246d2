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
	 * Whether the name is a legal Java identifier (and no keyword).
	 */
	public static boolean isJavaIdentifier(String name) {
		return (name != null) && javax.lang.model.SourceVersion.isName(name) && (name.indexOf('.') < 0);
	}

	/**
	 * The IANA name of the encoding the IDE writes files in.
	 */
	public static String getIdeIanaEncoding() {
		return Charset.forName(Ide.getEnvironOptions().getEncoding()).name();
	}
}
