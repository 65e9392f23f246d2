/*
 * Keeps MWPersistenceConfiguration objects in step with the persistence XML files they point at in
 * the IDE. Each distinct configuration location is resolved to one PersistenceNode. A shared model
 * listener is added to that node's XmlModel, and a shared node listener to the node, with the
 * pairing recorded in nodesToModels. When the XML's DOM changes, every tracked project that holds
 * a configuration for that node's URL refreshes it. Each project's persistenceConfigurations
 * collection is also watched, so configurations added or removed later gain or lose listeners.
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
import oracle.bali.xml.model.XmlModelListener;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public class PersistenceConfigurationCoordinator extends Coordinator
														implements CollectionChangeListener<MWPersistenceConfiguration>{
	/**
	 * One instance is added to every tracked XmlModel, so removeModelListener can take it off
	 * again by identity.
	 */
	private PersistenceXMLModelListener xmlModelListener;
	/**
	 * Shared by all nodes; it reacts to open and revert so the model listener follows whichever
	 * XmlModel the node currently has.
	 */
	private NodeListener nodeListener = buildNodeListener();
	
	/**
	 * Records which XmlModel the model listener was added to for each node; a node's presence here
	 * marks its location as already being listened to.
	 */
	private Map<PersistenceNode, XmlModel> nodesToModels = new HashMap<PersistenceNode, XmlModel>();

	public PersistenceConfigurationCoordinator(Project jDevProject) {
		super(jDevProject);
		this.xmlModelListener = new PersistenceXMLModelListener();
	}
	
	/**
	 * Registers the project with the base coordinator, subscribes to later configuration changes,
	 * then attaches listeners for the configurations the project already holds.
	 */
	public void add(MWPersistenceProject metaNode) {
		super.add(metaNode);

		// The MetaProject might already have existing configurations
		metaNode.addCollectionChangeListener("persistenceConfigurations", this);
		
		Iterator<MWPersistenceConfiguration> configs = metaNode.persistenceConfigurations();
		while (configs.hasNext()) {
			MWPersistenceConfiguration config = configs.next();
			
			// There might be multiple projects pointing to the same location, but we only want to listener to a given location once
			if (isLocationUnique(config)) {
				this.attachListeners(config.getLocation());						
			}
		}
	}
	
	/**
	 * Mirrors add; a location still used by another configuration keeps its listeners for that
	 * remaining configuration.
	 */
	public void remove(MWPersistenceProject metaNode) {
		super.remove(metaNode);
		
		metaNode.removeCollectionChangeListener("persistenceConfigurations", this);
		
		Iterator<MWPersistenceConfiguration> configs = metaNode.persistenceConfigurations();
		while (configs.hasNext()) {
			MWPersistenceConfiguration config = configs.next();
			
			// There might be multiple projects pointing to the same location, but we only want to listener to a given location once
			if (isLocationUnique(config)) {
				this.removeListeners(config.getLocation());						
			}
		}
	}
	
	@Override
	public void registerListeners() {
		// Locations handled in this pass; two projects pointing at the same persistence.xml URL
		// lead to one attachListeners call, and the second is skipped.
		Set<URL> knownConfigLocations = new HashSet<URL>();
		
		Iterator<MWPersistenceProject> projects = this.persistenceProjects();
		while (projects.hasNext()) {
			MWPersistenceProject project = projects.next();

			// We also want to be notified if the MetaProject gets a new configuration
			project.addCollectionChangeListener("persistenceConfigurations", this);
			
			Iterator<MWPersistenceConfiguration> configs = project.persistenceConfigurations();
			while (configs.hasNext()) {
				MWPersistenceConfiguration config = configs.next();
				
				URL location = config.getLocation();
				if (!knownConfigLocations.contains(location)) {
					knownConfigLocations.add(location);
					this.attachListeners(location);
				}
			}
		}
	}

	@Override
	public void removeListeners() {
		// Same de-duplication as registerListeners, so each distinct location is detached once.
		Set<URL> knownConfigLocations = new HashSet<URL>();
		
		Iterator<MWPersistenceProject> projects = this.persistenceProjects();
		while (projects.hasNext()) {
			MWPersistenceProject project = projects.next();

			project.removeCollectionChangeListener("persistenceConfigurations", this);
			
			Iterator<MWPersistenceConfiguration> configs = project.persistenceConfigurations();
			while (configs.hasNext()) {
				MWPersistenceConfiguration config = configs.next();
				
				URL location = config.getLocation();
				if (!knownConfigLocations.contains(location)) {
					knownConfigLocations.add(location);
					this.removeListeners(location);
				}
			}
		}
	}

	/**
	 * Resolves the canonical node, takes its current XmlModel and adds both shared listeners,
	 * returning early for a node already recorded so listeners are not stacked. If node lookup
	 * throws, the exception is reported and the location stays without listeners.
	 */
	private void attachListeners(URL location) {
		try {
			PersistenceNode node = this.getNode(location);
			if (this.nodesToModels.containsKey(node)) {
				return;
			}
			XmlModel model = this.xmlModel(node);
			model.addModelListener(this.xmlModelListener);
			node.addNodeListener(this.nodeListener);
			this.nodesToModels.put(node, model);
		} catch (IllegalAccessException e) {
			FeedbackManager.reportException(e);
		} catch (InstantiationException e) {
			FeedbackManager.reportException(e);
		}
	}
	
	private void removeListeners(URL location) {
		try {
			PersistenceNode node = this.getNode(location);
			if (!this.nodesToModels.containsKey(node)) {
				return;
			}
			// The model listener is removed only while the node is open; for a closed node only
			// the node listener and the map entry are dropped.
			if (node.isOpen()) {
				XmlModel model = this.nodesToModels.get(node);
				model.removeModelListener(this.xmlModelListener);
			}
			node.removeNodeListener(this.nodeListener);
			this.nodesToModels.remove(node);
		} catch (IllegalAccessException e) {
			FeedbackManager.reportException(e);
		} catch (InstantiationException e) {
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * findOrCreate hands back the existing node for a URL when there is one, so attach and remove
	 * for the same location reach the same map key.
	 */
	private PersistenceNode getNode(URL location) throws IllegalAccessException, InstantiationException {
		// Canonicalize url to ensure that only one node with this url is created
		location = URLFileSystem.canonicalize(location);
		
		return (PersistenceNode) NodeFactory.findOrCreate(PersistenceNode.class, location);
	}

	/**
	 * Returns false as soon as another configuration object, compared by identity, has a location
	 * equal under URLFileSystem.equals; a configuration that is the only one at its location
	 * counts as unique.
	 */
	private boolean isLocationUnique(MWPersistenceConfiguration config) {
		Iterator<MWPersistenceProject> pProjects = this.persistenceProjects();
		while (pProjects.hasNext()) {
			MWPersistenceProject project = pProjects.next();
			Iterator<MWPersistenceConfiguration> configs = project.persistenceConfigurations();
			while (configs.hasNext()) {
				MWPersistenceConfiguration potentConfig = configs.next();
				if (potentConfig != config) {
					if (URLFileSystem.equals(potentConfig.getLocation(), config.getLocation())) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Casts each root meta node to MWPersistenceProject as iteration proceeds, so every root node
	 * of this coordinator has to be a persistence project.
	 */
	private Iterator<MWPersistenceProject> persistenceProjects() {
		return new TransformationIterator<MWPersistenceProject,RootMetaModel>(this.rootMetaNodes()) {
			@Override
			protected MWPersistenceProject transform(RootMetaModel next) {
				return (MWPersistenceProject) next;
			}
		};
	}

	private NodeListener buildNodeListener() {
		return new NodeListener() {
			public void nodeOpened(NodeEvent e) {
				updateAttachment((PersistenceNode) e.getNode());
			}
			public void nodeReverted(NodeEvent e) {
				updateAttachment((PersistenceNode) e.getNode());
			}
		};
	}
	
	/**
	 * On open or revert, fetches the node's current XmlModel; if it is a different instance from
	 * the recorded one, the model listener moves from old to new and the map is updated.
	 */
	private void updateAttachment(PersistenceNode persistenceNode) {
		XmlModel currentXmlModel = this.nodesToModels.get(persistenceNode);
		XmlModel newXmlModel = this.xmlModel(persistenceNode);
		if (newXmlModel != currentXmlModel) {
			// There's a new model for the persistenceNode
			currentXmlModel.removeModelListener(this.xmlModelListener);
			newXmlModel.addModelListener(this.xmlModelListener);
			this.nodesToModels.put(persistenceNode, newXmlModel);
		}
	}

	/**
	 * Builds a fresh Context holding the node and this coordinator's IDE project to obtain the
	 * model.
	 */
	private XmlModel xmlModel(PersistenceNode persistenceNode) {
		Context context = new Context();
		context.setNode(persistenceNode);
		context.setProject(getJProject());
		JDevXmlContext xmlContext = PersistenceNode.getXmlContext(context);
		return xmlContext.getModel();
	}
	
	public void collectionChanged(CollectionChangeEvent<MWPersistenceConfiguration> e) {
		// we currently only care if a configuration is added or removed
	}
	
	public void itemsAdded(CollectionChangeEvent<MWPersistenceConfiguration> event) {
		Iterator<MWPersistenceConfiguration> configs = event.items();
		while (configs.hasNext()) {
			MWPersistenceConfiguration config = configs.next();
			// There might be multiple projects pointing to the same location, but we only want to listener to a given location once
			if (isLocationUnique(config)) {
				this.attachListeners(config.getLocation());						
			}
		}
	}

	/**
	 * Detaches only when no other configuration still refers to the same location.
	 */
	public void itemsRemoved(CollectionChangeEvent<MWPersistenceConfiguration> event) {
		Iterator<MWPersistenceConfiguration> configs = event.items();
		while (configs.hasNext()) {
			MWPersistenceConfiguration config = configs.next();
			// There might be multiple projects pointing to the same location, but we only want to listener to a given location once
			if (isLocationUnique(config)) {
				this.removeListeners(config.getLocation());						
			}
		}
	}
	
	private class PersistenceXMLModelListener implements XmlModelListener {
		/**
		 * Refreshes the configuration registered for the changed node's URL in each tracked
		 * project; projects without one are skipped.
		 */
		private void updatePersistence(PersistenceNode node) {
			Iterator<MWPersistenceProject> persistenceProjects = PersistenceConfigurationCoordinator.this.persistenceProjects();
			while (persistenceProjects.hasNext()) {
				MWPersistenceProject project = persistenceProjects.next();
				MWPersistenceConfiguration config = project.getPersistenceConfiguration(node.getURL());
				if (config != null){
					config.refresh();
				}
			}
		}
	
		/**
		 * Only DOM-level changes trigger a refresh; the changed file is recovered as the IDE
		 * document of the model's JDevXmlContext.
		 */
		public void modelChanged(XmlModelEvent event) {
		       if (event.isDomDocumentChanged()
		           || event.isDomAttributeChanged()
		           || event.isDomStructureChanged()
		           || event.isDomTreeChanged())
		       {
		    	     JDevXmlContext context = (JDevXmlContext)event.getModel().getContext();
		    	     updatePersistence((PersistenceNode) context.getIdeDocument());
		       }
		}
		/**
		 * The remaining XmlModelListener callbacks do nothing here.
		 */
		public void noChange(XmlModelEvent xmlModelEvent) {
		}
		public void invalidate(XmlModelEvent xmlModelEvent) {
		}
		public void listenerAttached(XmlModelEvent xmlModelEvent) {
		}
		public void listenerDetached(XmlModelEvent xmlModelEvent) {
		}
	}
}
