package oracle.toplink.workbench.utility.node;

import java.util.Arrays;

import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A quick fix identified by an id, with the node it applies to and its
 * arguments; whoever runs quick fixes recognizes the id.
 */
public class DefaultQuickFix implements QuickFix {

	private final Node source;
	private final String id;
	private final Object[] arguments;

	/**
	 * Creates a quick fix of the given node.
	 *
	 * @param source the node the fix applies to
	 * @param id the id of the fix
	 * @param arguments the arguments of the fix (optional)
	 */
	public DefaultQuickFix(Node source, String id, Object... arguments) {
		super();
		// The source is not checked and may be null.
		this.source = source;
		this.id = id;
		// A null array becomes empty. A given array is kept as it is, not copied.
		this.arguments = (arguments == null) ? new Object[0] : arguments;
	}

	public Object[] arguments() {
		return this.arguments;
	}

	public String id() {
		return this.id;
	}

	@SuppressWarnings("unchecked")
	public <T extends Node> T source() {
		// The cast is unchecked; a wrong type fails with ClassCastException where the caller uses
		// the result.
		return (T) this.source;
	}

	@Override
	public String toString() {
		// The id followed by the argument list: id x with arguments a and b gives x[a, b] inside
		// the class's usual toString form.
		return StringTools.buildToStringFor(this, this.id + Arrays.asList(this.arguments));
	}
}
