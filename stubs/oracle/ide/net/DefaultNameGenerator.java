package oracle.ide.net;

/**
 * Stand-in for the IDE host's name generator: yields base + n + extension, n counting up
 * from the given start.
 */
public class DefaultNameGenerator {

	private final String baseName;
	private final String extension;
	private int next;

	public DefaultNameGenerator(String baseName, String extension, int start) {
		super();
		this.baseName = baseName;
		this.extension = (extension == null) ? "" : extension;
		this.next = start;
	}

	public String nextName() {
		return this.baseName + (this.next++) + this.extension;
	}
}
