package oracle.ide.ceditor;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's navigation point at an offset of a document (the context's node).
 */
public class OffsetNavigationPoint {

	private final Context context;
	private final int offset;
	private final int length;

	public OffsetNavigationPoint(Context context, int offset, int length) {
		super();
		this.context = context;
		this.offset = offset;
		this.length = length;
	}

	public Context getContext() {
		return this.context;
	}

	public int getOffset() {
		return this.offset;
	}

	public int getLength() {
		return this.length;
	}
}
