package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.utility.Assert;

/**
 * Holds a TopLinkContext together with the node that is its document.
 */
public final class TopLinkContextHolder implements DocumentHolder<TopLinkContext> {

	private final Node node;

	private final TopLinkContext topLinkContext;

	public TopLinkContextHolder(TopLinkContext topLinkContext, Node node) {
		super();

		// Both values are required; document() and topLinkContext() return them without further
		// checks.
		Assert.isNotNull(topLinkContext, "The TopLinkContext cannot be null");
		Assert.isNotNull(node, "The Node cannot be null");

		this.node         = node;
		this.topLinkContext = topLinkContext;
	}

	/**
	 * The node is taken from the node context itself, so the document and the context always
	 * match.
	 */
	TopLinkContextHolder(TopLinkNodeContext topLinkContext) {
		super();

		Assert.isNotNull(topLinkContext, "The TopLinkNodeContext cannot be null");
		
		this.node = topLinkContext.getNode();
		this.topLinkContext = topLinkContext;
	}
	
	@Override
	public Node document() {
		return node;
	}

	@Override
	public Context context() {
		// Builds a new Context on every call instead of caching one.
		return topLinkContext.buildContext();
	}
	
	/**
	 * Returns the TopLinkContext that is being managed by this helper.
	 * 
	 * @return The actual context within the manager
	 */
	@Override
	public TopLinkContext topLinkContext() {
		return topLinkContext;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TopLinkContext=");
		sb.append(topLinkContext);
		
		return sb.toString();
	}
}
