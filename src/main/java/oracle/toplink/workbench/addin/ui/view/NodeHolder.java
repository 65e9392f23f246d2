package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.toplink.workbench.utility.Assert;

/**
 * A {@link DocumentHolder} that holds onto a {@link Node document} and its {@link Context}.
 * It has no context object.
 */
final class NodeHolder implements DocumentHolder<Object> {

	/**
	 * The active document.
	 */
	private final Node node;

	/**
	 * The context of the active document.
	 */
	private final Context context;

	/**
	 * Creates a new <code>NodeHolder</code>.
	 *
	 * @param context The context of the active document
	 * @param node The active document
	 */
	NodeHolder(Context context, Node node) {
		super();
		// Both arguments are required, so document() and context() never return null.
		Assert.isNotNull(context, "The Context cannot be null");
		Assert.isNotNull(node,    "The Node cannot be null");

		this.node    = node;
		this.context = context;
	}

	/**
	 * Returns the active document that was provided when creating this holder.
	 *
	 * @return The active document
	 */
	public Node document() {
		return node;
	}

	/**
	 * {@inheritDoc}
	 */
	public Context context() {
		return context;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object topLinkContext() {
		// This holder has no context object, so this is always null.
		return null;
	}

	/**
	 * Returns the workspace, project and node of this holder.
	 *
	 * @return A textual representation of this holder
	 */
	@Override
	public String toString() {
		StringBuilder writer = new StringBuilder();
		writer.append("Workspace=");
		writer.append(context.getWorkspace());
		writer.append(", Project=");
		writer.append(context.getProject());
		writer.append(", Node=");
		writer.append(node);
		return writer.toString();
	}
}
