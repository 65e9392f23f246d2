package oracle.ide;

/**
 * Stand-in for the IDE host's version constants.
 */
public final class Version {

	public static final String NAME = "IDE Host Stand-in";
	public static final String NAME_SHORT = "IDE";
	public static final String VER_FULL = "1.0.0.0";
	public static final String BUILD_NUM = "0";
	public static final int DEBUG_BUILD = 0;

	private Version() {
		super();
	}
}
