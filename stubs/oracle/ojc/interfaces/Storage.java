package oracle.ojc.interfaces;

/**
 * Stand-in for the Java compiler's storage of one build input (a file).
 */
public interface Storage
{
	/** The file name. */
	String getName();

	/** The file's canonical path. */
	String getCanonicalPath();
}
