package oracle.ide;

/**
 * Stand-in for the IDE host's start arguments.
 */
public class IdeArgs {

	private final boolean createUI;

	public IdeArgs(boolean createUI) {
		super();
		this.createUI = createUI;
	}

	/**
	 * Whether the IDE runs with a user interface (false when started headless).
	 */
	public boolean getCreateUI() {
		return this.createUI;
	}
}
