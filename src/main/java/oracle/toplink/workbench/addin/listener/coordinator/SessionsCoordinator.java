/*
 * Keeps MWSessions objects in step with the sessions XML files they are loaded from. Each distinct
 * sessions location is resolved to one SessionsNode. A shared listener on that node's XmlModel
 * refreshes the matching MWSessions on DOM changes. A node listener moves that model listener to a
 * new model when the node is opened or reverted. nodesToModels remembers which model each node's
 * listener sits on. A collection listener on each project passed to add attaches or detaches
 * listeners as sessions come and go.
 */
package oracle.toplink.workbench.addin.listener.coordinator;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public final class SessionsCoordinator extends Coordinator {

	/**
	 * Built once in the constructor so the same instance can later be passed to
	 * removeCollectionChangeListener.
	 */
	private CollectionChangeListener<MWSessions> collectionChangeListener;

	private NodeListener nodeListener;
	
	/**
	 * Node-to-model record used to detach the model listener from the exact instance it was added
	 * to.
	 */
	private Map<SessionsNode, XmlModel> nodesToModels = new HashMap<SessionsNode, XmlModel>();

	private SessionsXmlModelListener xmlModelListener = new SessionsXmlModelListener();

	public SessionsCoordinator(Project project) {
		super(project);
		this.nodeListener = this.buildNodeListener();
		this.collectionChangeListener = this.buildCollectionChangeListener();
	}

	/**
	 * Registers the project, subscribes to its sessions collection, then attaches listeners for
	 * existing sessions whose location no other sessions object uses.
	 */
	public void add(MWSessionsProject sessionsProject) {
		super.add(sessionsProject);

		sessionsProject.addCollectionChangeListener("sessions", this.collectionChangeListener);
		Iterator<MWSessions> iter = sessionsProject.sessions();
		while (iter.hasNext()) {
			MWSessions sessions = iter.next();
			if (this.isLocationUnique(sessions)) {
				this.attachListeners(sessions.getLocation());
			}
		}
	}

	/**
	 * Sessions sharing a location with another sessions object keep their listeners.
	 */
	public void remove(MWSessionsProject sessionsProject) {
		super.remove(sessionsProject);

		sessionsProject.removeCollectionChangeListener("sessions", this.collectionChangeListener);
		Iterator<MWSessions> iter = sessionsProject.sessions();
		while (iter.hasNext()) {
			MWSessions sessions = iter.next();
			if (this.isLocationUnique(sessions)) {
				this.removeListeners(sessions.getLocation());
			}
		}
	}
	
	@Override
	public void registerListeners() {
		// Locations already handled in this pass; a URL met again in a later project is skipped,
		// so each distinct URL is attached once.
		Set<URL> knownSessionsLocations = new HashSet<URL>();
		
		Iterator<MWSessionsProject> iter = this.sessionsProjects();
		while (iter.hasNext()) {
			MWSessionsProject project = iter.next();
			Iterator<MWSessions> sessions = project.sessions();
			while (sessions.hasNext()) {
				MWSessions topLinkSessions = sessions.next();
				
				URL location = topLinkSessions.getLocation();
				if (!knownSessionsLocations.contains(location)) {
					knownSessionsLocations.add(location);
					this.attachListeners(location);
				}
			}
		}
	}
	
	@Override
	public void removeListeners() {
		Set<URL> knownSessionsLocations = new HashSet<URL>();
		
		Iterator<MWSessionsProject> iter = this.sessionsProjects();
		while (iter.hasNext()) {
			MWSessionsProject project = iter.next();
			Iterator<MWSessions> sessions = project.sessions();
			while (sessions.hasNext()) {
				MWSessions topLinkSessions = sessions.next();
				
				URL location = topLinkSessions.getLocation();
				if (!knownSessionsLocations.contains(location)) {
					knownSessionsLocations.add(location);
					this.removeListeners(location);
				}
			}
		}
	}	
	
	/**
	 * Adds the shared model listener to the node's current model and the node listener to the
	 * node, then records the pair; any exception is reported and swallowed.
	 */
	private void attachListeners(URL location) {
		try {
			SessionsNode sessionsNode = getSessionsNode(location);
			XmlModel model = this.xmlModel(sessionsNode);
			model.addModelListener(this.xmlModelListener);
			
			sessionsNode.addNodeListener(this.nodeListener);
			this.nodesToModels.put(sessionsNode, model);
		} catch (Exception e) {
			FeedbackManager.reportException(e);
		}
	}
	
	/**
	 * Reads the model from nodesToModels rather than rebuilding it, so the listener comes off the
	 * instance it was last added to even after updateAttachment swapped models.
	 */
	private void removeListeners(SessionsNode sessionsNode) {
		XmlModel xmlModel = this.nodesToModels.get(sessionsNode);
		xmlModel.removeModelListener(this.xmlModelListener);
		this.nodesToModels.remove(sessionsNode);
		
		sessionsNode.removeNodeListener(this.nodeListener);
	}

	private void removeListeners(URL location) {
		try {
			SessionsNode sessionsNode = getSessionsNode(location);
			removeListeners(sessionsNode);
		} catch (Exception e) {
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * On open or revert, compares the node's current XmlModel with the recorded one by identity
	 * and moves the model listener only when they differ.
	 */
	private void updateAttachment(SessionsNode sessionsNode) {
		XmlModel currentXmlModel = this.nodesToModels.get(sessionsNode);
		XmlModel newXmlModel = this.xmlModel(sessionsNode);
		if (newXmlModel != currentXmlModel) {
			// There's a new model for the sessionsNode
			currentXmlModel.removeModelListener(this.xmlModelListener);
			newXmlModel.addModelListener(this.xmlModelListener);
			this.nodesToModels.put(sessionsNode, newXmlModel);
		}
	}

	private XmlModel xmlModel(SessionsNode sessionsNode) {
		Context context = new Context();
		context.setNode(sessionsNode);
		context.setProject(getJProject());
		JDevXmlContext xmlContext = SessionsNode.getXmlContext(context);
		return xmlContext.getModel();
	}

	private Iterator<MWSessionsProject> sessionsProjects() {
		return new TransformationIterator<MWSessionsProject,RootMetaModel>(this.rootMetaNodes()) {
			@Override
			protected MWSessionsProject transform(RootMetaModel next) {
				return (MWSessionsProject) next;
			}
		};
	}

	/**
	 * Returns false when any other sessions object in any tracked project has a location equal
	 * under URLFileSystem.equals; the argument itself is skipped by identity.
	 */
	private boolean isLocationUnique(MWSessions session) {
		Iterator<MWSessionsProject>  sessionsProjets = this.sessionsProjects();
		while (sessionsProjets.hasNext()) {
			MWSessionsProject sessionsProject = sessionsProjets.next();
			Iterator<MWSessions> iter = sessionsProject.sessions();
			while (iter.hasNext()) {
				MWSessions potentialSessions = iter.next();
				if (potentialSessions == session) {
					continue;
				}
				if (URLFileSystem.equals(potentialSessions.getLocation(), session.getLocation())) {
					return false;
				}
			}
			
		}
		return true;
	}

	/**
	 * Canonicalization plus findOrCreate yields one node per file, so attach and detach for one
	 * location hit the same map key.
	 */
	private SessionsNode getSessionsNode(URL location) throws Exception {
		// Canonicalize url to ensure that only one node with this url is created
		location = URLFileSystem.canonicalize(location);
		
		return (SessionsNode) NodeFactory.findOrCreate(SessionsNode.class, location);
	}
	
	private NodeListener buildNodeListener() {
		return new NodeListener() {
			public void nodeOpened(NodeEvent e) {
				updateAttachment((SessionsNode) e.getNode());
			}
			public void nodeReverted(NodeEvent e) {
				updateAttachment((SessionsNode) e.getNode());
			}
		};
	}

	private CollectionChangeListener<MWSessions> buildCollectionChangeListener() {
		return new CollectionChangeListener<MWSessions>() {
			public void collectionChanged(CollectionChangeEvent<MWSessions> e) {
				// we currently only care if a session is added or removed
			}
			// Sessions added after registration get listeners unless another sessions object
			// already covers their location.
			public void itemsAdded(CollectionChangeEvent<MWSessions> e) {
				Iterator<MWSessions> iter = e.items();
				while (iter.hasNext()) {
					MWSessions sessions = iter.next();
					if (isLocationUnique(sessions)) {
						attachListeners(sessions.getLocation());
					}
				}
			}
			public void itemsRemoved(CollectionChangeEvent<MWSessions> e) {
				Iterator<MWSessions> iter = e.items();
				while (iter.hasNext()) {
					MWSessions sessions = iter.next();
					if (isLocationUnique(sessions)) {
						removeListeners(sessions.getLocation());
					}
				}
			}
		};
	}

	/**
	 * Extends XmlModelAdapter, so only modelChanged is overridden.
	 */
	private class SessionsXmlModelListener extends XmlModelAdapter {
		@Override
		public void modelChanged(XmlModelEvent e) {
			// Only DOM changes count; the changed file is recovered as the IDE document of the
			// model's JDevXmlContext.
			if (e.isDomDocumentChanged()
				|| e.isDomAttributeChanged()
				|| e.isDomStructureChanged()
				|| e.isDomTreeChanged()) {
				JDevXmlContext context = (JDevXmlContext) e.getModel().getContext();
				updateSessions((SessionsNode) context.getIdeDocument());
			}
		}
		
		/**
		 * Refreshes the sessions object registered for the node's URL in each tracked project;
		 * projects without one are skipped.
		 */
		private void updateSessions(SessionsNode sessionsNode) {
			Iterator<MWSessionsProject> iter = sessionsProjects();
			while (iter.hasNext()) {
				MWSessionsProject sessionsProject = iter.next();
				MWSessions sessions = sessionsProject.getSessions(sessionsNode.getURL());
				if (sessions != null) {
					sessions.refresh();
				}
			}			
		}
	}
}
