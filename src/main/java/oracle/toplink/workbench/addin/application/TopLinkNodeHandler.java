/*
 * Tracks the set of JDeveloper nodes that TopLink manages. An observer attached to NodeFactory for
 * the SessionsNode and MWProjectNode classes adds a node when it is cached, but only while
 * monitoring is on, and drops a node when it is uncached. The set is filled lazily: the first
 * isManaged call scans every project in every workspace for map and sessions nodes. Persistence
 * and ORM configuration nodes are reported as managed without consulting the set. Per-project
 * register and unregister calls keep the set in step with projects as they change.
 */
package oracle.toplink.workbench.addin.application;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * This class is responsible for caching references to TopLink nodes that have
 * been managed by TopLink at one point in time.
 */
final class TopLinkNodeHandler {

	/**
	 * Supplies the map nodes, sessions nodes and contexts for a project. The handler does not own
	 * these itself.
	 */
	private ContextManager contextManager;

	/**
	 * This becomes true after the first full workspace scan, so later isManaged calls skip the
	 * scan.
	 */
	private boolean initialized;

	/**
	 * This starts out false, so nodes that the factory caches are ignored until startMonitoring is
	 * called.
	 */
	private boolean monitor;

	private Set<Node> nodesManaged;

	/**
	 * Constructs a new TopLinkNodeHandler.
	 */
	TopLinkNodeHandler(ContextManager manager) {
		super();
		initialize(manager);
	}

	private void addNode(Node node) {
		nodesManaged.add(node);
	}

	private Observer buildObserver() {

		return new Observer() {
			public void update(Object observed, UpdateMessage message) {
				manageNode(observed, message);
			}
		};
	}

	private void initialize(ContextManager manager) {
		contextManager = manager;
		nodesManaged = new HashSet<Node>();		

		Observer observer = buildObserver();
		// The observer is attached only for these two node classes, so cache events for other node
		// types never reach manageNode.
		NodeFactory.attach(observer, SessionsNode.class);
		NodeFactory.attach(observer, MWProjectNode.class);
	}

	/**
	 * If an undetermined Node is being asked whether it is managed or not,
	 * then initialize the cache
	 */
	private void initializeCache() {

		if (!initialized) {
			registerTopLinkNodes();
			// The flag is set only after the scan returns. If the scan throws, the next isManaged
			// call tries it again.
			initialized = true;
		}
	}

	boolean isManaged(Element node) {

		// The persistence.xml and orm.xml nodes are always managed
		if (    (node instanceof PersistenceNode)
			 || (node instanceof ORMConfigurationNode)) {
			return true;
		}

		initializeCache();
		return nodesManaged.contains(node);
	}

	private void manageNode(Object observed, UpdateMessage message) {

		// Only listen for NodeFactory events
		if (message.getMessageID() == NodeFactory.NODE_CACHED) {

			// Only add nodes if the monitor flag is enabled
			if (monitor) {
				addNode((Node) observed);
			}
		}
		else if (message.getMessageID() == NodeFactory.NODE_UNCACHED) {
			// Removal does not check the monitor flag, so an uncached node leaves the set even
			// while monitoring is off.
			nodesManaged.remove(observed);
		}
	}

	private void registerTopLinkNodes() {

		Iterator<Workspace> workspaces = Ide.getWorkspaces().getChildren();

		while (workspaces.hasNext()) {
		Workspace workspace = workspaces.next();

			for (Project project : workspace.projects()) {
				registerTopLinkNodes(project);
			}
		}
	}

	void registerTopLinkNodes(Project jdevProject) {

		// Map nodes are added first and sessions nodes after them. Because the set is a HashSet, a
		// duplicate is simply ignored.
		Iterator<Node> nodes = new CompositeIterator<Node>(
			contextManager.topLinkMapNodes(jdevProject),
			contextManager.sessionsNodes(jdevProject)
		);

		while (nodes.hasNext()) {
			addNode(nodes.next());
		}
	}

	void removeNode(TopLinkNodeContext topLinkContext) {
		nodesManaged.remove(topLinkContext.getNode());
	}

	void startMonitoring() {
		monitor = true;
	}

	void stopMonitoring() {
		monitor = false;
	}

	void unregisterTopLinkNodes(Project jdevProject) {

		Iterator<TopLinkNodeContext> topLinkContexts = new CompositeIterator<TopLinkNodeContext>(
			contextManager.projectContexts(jdevProject),
			contextManager.sessionsContexts(jdevProject)
		);

		while (topLinkContexts.hasNext()) {
			// Each context is removed by the JDeveloper node it reports, which must be the same
			// node object that was added.
			nodesManaged.remove(topLinkContexts.next().getNode());
		}
	}
}
