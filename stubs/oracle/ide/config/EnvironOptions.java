package oracle.ide.config;

/**
 * Stand-in for the IDE host's environment options.
 */
public class EnvironOptions {

	private String encoding = "UTF-8";

	public EnvironOptions() {
		super();
	}

	/**
	 * The encoding the IDE reads and writes files in.
	 */
	public String getEncoding() {
		return this.encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
