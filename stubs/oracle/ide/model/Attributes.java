package oracle.ide.model;

/**
 * Stand-in for the IDE host's element attributes: a set of flag bits telling what the host may
 * do with an element.
 */
public abstract class Attributes {

	public static final int READ_ONLY = 1;
	public static final int SAVEABLE = 1 << 1;
	public static final int SAVEABLE_AS = 1 << 2;
	public static final int EDITOR_SAVEABLE_AS = 1 << 3;
	public static final int CLOSEABLE = 1 << 4;
	public static final int DELETEABLE = 1 << 5;
	public static final int ERASEABLE = 1 << 6;
	public static final int REMOVEABLE = 1 << 7;
	public static final int RENAMEABLE = 1 << 8;
	public static final int BUILDABLE = 1 << 9;
	public static final int DEPLOYABLE = 1 << 10;
	public static final int PRINTABLE = 1 << 11;
	public static final int NON_EDITABLE = 1 << 12;

	private int bits;

	protected Attributes() {
		super();
	}

	public void set(int attribute) {
		this.bits |= attribute;
	}

	public void unset(int attribute) {
		this.bits &= ~attribute;
	}


	public void clear() {
		this.bits = 0;
	}
}
