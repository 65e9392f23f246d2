package oracle.ide.model;

import java.net.URL;

/**
 * Stand-in for the IDE host's node listener: an adapter whose methods a node calls as it is
 * opened, about to be saved, saved, reverted, renamed or deleted.
 */
public class NodeListener {

	public NodeListener() {
		super();
	}

	public void nodeOpened(NodeEvent e) {
		// nothing by default
	}

	public void nodeWillBeSaved(NodeEvent e) {
		// nothing by default
	}

	public void nodeSaved(NodeEvent e) {
		// nothing by default
	}

	public void nodeReverted(NodeEvent e) {
		// nothing by default
	}

	public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
		// nothing by default
	}

	public void nodeDeleted(NodeEvent e) {
		// nothing by default
	}
}
