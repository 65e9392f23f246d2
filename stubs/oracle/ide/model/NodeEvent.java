package oracle.ide.model;

import java.util.EventObject;

/**
 * Stand-in for the IDE host's node event, given to node listeners.
 */
public class NodeEvent extends EventObject {

	public NodeEvent(Node node) {
		super(node);
	}

	public Node getNode() {
		return (Node) getSource();
	}
}
