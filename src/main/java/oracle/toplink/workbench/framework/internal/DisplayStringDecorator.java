package oracle.toplink.workbench.framework.internal;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Builds the text shown for a node in the navigator, which may differ from
 * the node's own display string.
 */
public interface DisplayStringDecorator<T> {

	/**
	 * Shows the display string of the node itself.
	 */
	DisplayStringDecorator<ApplicationNode<? extends NodeModel>> DEFAULT_DECORATOR = new DisplayStringDecorator<ApplicationNode<? extends NodeModel>>() {
		// A null node fails with NullPointerException; the navigator renderer passes only
		// application nodes.
		public String buildText(ApplicationNode<? extends NodeModel> node) {
			return node.displayString();
		}
	};

	/**
	 * Runs each time a navigator cell is rendered.
	 */
	String buildText(T node);

}
