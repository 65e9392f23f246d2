package oracle.toplink.workbench.addin.listener.coordinator;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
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
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * This class syncs up the orm.xml nodes with the persistence model.  The listeners
 * will listen to ORM nodes and their XML models and refresh the persistence model
 * accordingly.
 */
public class ORMConfigurationCoordinator	extends Coordinator
    								implements CollectionChangeListener<MWORMConfiguration>
{	
	
	// Listens to the node being opened or reverted.
	private NodeListener nodeListener;
	
	// Listens to the xml model for changes.
	private ORMXMLModelListener xmlModelListener;
	
	// Map an ORM node to its respective XML model.					
	private Map<ORMConfigurationNode, XmlModel> nodesToModels;
	
	public ORMConfigurationCoordinator(Project jDevProject) {	
		
		super(jDevProject);
		
		this.nodeListener = buildNodeListener();
		this.nodesToModels = new HashMap<ORMConfigurationNode, XmlModel>();
		this.xmlModelListener = new ORMXMLModelListener();
	}
	
	/**
	 * Add the persistence project to this coordinator so it can listen 
	 * for changes.
	 * @param metaNode The project to listen for changes.
	 */
	public void add(MWPersistenceProject metaNode) {
		
		super.add(metaNode);
		
		// Listens for "ormConfigurations" here, as registerListeners and removeListeners do.
		metaNode.addCollectionChangeListener("ormConfigurations", this);
		Iterator<MWORMConfiguration> configs = metaNode.ormConfigurations();
		while (configs.hasNext()) {
			MWORMConfiguration config = configs.next();
			
			// Shared locations are skipped so a node and its XML model carry only one listener
			// however many configurations point at them. A location whose configurations all sit
			// in this project counts as shared and is not attached here.
			if (isLocationUnique(config)) {
				attachListeners(config.getLocation());
			}
		}
	}	
	
	/**
	 * Remove the persistence project from this coordinator.
	 * @param metaNode The project to remove from the coordinator.
	 */
	public void remove(MWPersistenceProject metaNode) {
		
		super.remove(metaNode);
		
		metaNode.removeCollectionChangeListener("ormConfigurations", this);
		Iterator<MWORMConfiguration> configs = metaNode.ormConfigurations();
		while (configs.hasNext()) {
			MWORMConfiguration config = configs.next();
			
			// The project has already been removed through super.remove, so only configurations
			// still present in the other projects count as sharing a location.
			if (isLocationUnique(config)) {
				removeListeners(config.getLocation());
			}
		}
	}
	
	@Override
	public void registerListeners() {
		
		// Collects locations already attached in this pass so a URL shared by several
		// configurations is attached only once.
		Set<URL> knownConfigLocations = new HashSet<URL>();
		Iterator<MWPersistenceProject> projects = persistenceProjects();
		while (projects.hasNext()) {
			
			MWPersistenceProject project = projects.next();
			project.addCollectionChangeListener("ormConfigurations", this);
			Iterator<MWORMConfiguration> configs = project.ormConfigurations();
			while (configs.hasNext()) {
				MWORMConfiguration config = configs.next();
				URL location = config.getLocation();
				
				if (knownConfigLocations.contains(location)) {
					continue;
				}
				
				knownConfigLocations.add(location);
				attachListeners(location);	
			}
		}
	}
	
	@Override
	public void removeListeners() {

		// Same one-pass de-duplication as registerListeners, so removeListeners runs at most once
		// per URL.
		Set<URL> knownConfigLocations = new HashSet<URL>();
		Iterator<MWPersistenceProject> projects = persistenceProjects();
		while (projects.hasNext()) {
			
			MWPersistenceProject project = projects.next();
			project.removeCollectionChangeListener("ormConfigurations", this);
			Iterator<MWORMConfiguration> configs = project.ormConfigurations();
			while (configs.hasNext()) {
				MWORMConfiguration config = configs.next();
				URL location = config.getLocation();
				
				if (knownConfigLocations.contains(location)) {
					continue;
				}
				
				knownConfigLocations.add(location);
				removeListeners(location);
			}
		}
	}
	
	/**
	 * Attach to the node listener and the xml model listener.
	 * @param location The URL from which to extract the node.
	 */
	private void attachListeners(URL location) {
		try {
			ORMConfigurationNode node = getNode(location);
			
			XmlModel model = xmlModel(node);
			// The model is recorded per node so it can be unregistered later even after the node
			// has replaced it.
			model.addModelListener(this.xmlModelListener);
			nodesToModels.put(node, model);
			
			node.addNodeListener(nodeListener);
		}
		catch (IllegalAccessException e) {
			FeedbackManager.reportException(e);
		}
		catch (InstantiationException e) {
			FeedbackManager.reportException(e);
		}
	}
	
	/**
	 * Remove from the node listener and the xml model listener.
	 * @param location The URL used to extract the node with.
	 */
	private void removeListeners(URL location) {
		
		try {
			ORMConfigurationNode node = getNode(location);
			
			// Assumes attachListeners succeeded for this node; an unmapped node gives a null model
			// and a NullPointerException here.
			XmlModel model = nodesToModels.get(node);
			
			model.removeModelListener(this.xmlModelListener);
			nodesToModels.remove(node);
			
			node.removeNodeListener(nodeListener);
		}
		catch (IllegalAccessException e) {
			FeedbackManager.reportException(e);
		}
		catch (InstantiationException e) {
			FeedbackManager.reportException(e);
		}
	}
	
	/**
	 * Answer the Node accordingly to the given location.
	 * @param location The location used to extract a Node.
	 * @return The node created from the given URL.
	 * @exception IllegalAccessException
	 * @exception InstantiationException
	 */
    private ORMConfigurationNode getNode(URL location) throws IllegalAccessException, InstantiationException {
    	
    	// Canonicalized so different spellings of one file give the same node, and so the same key
    	// in nodesToModels.
    	location = URLFileSystem.canonicalize(location);
    	return (ORMConfigurationNode) NodeFactory.findOrCreate(ORMConfigurationNode.class, location);
	}
	
	/**
	 * Answer whether the given location is unique.  That is, if the location on
	 * the config is being used elsewhere.
	 * @param config The config to check.
	 * @return True if unique, false otherwise.
	 */
	private boolean isLocationUnique(MWORMConfiguration config) {
		
		Iterator<MWPersistenceProject> pProjects = persistenceProjects();
		
		while (pProjects.hasNext()) {
			
			MWPersistenceProject project = pProjects.next();
			Iterator<MWORMConfiguration> configs = project.ormConfigurations();
			
			while (configs.hasNext()) {
				MWORMConfiguration potentConfig = configs.next();
				
				if (potentConfig != config &&
					potentConfig.getLocation().equals(config.getLocation())) {
					
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Answer all currently known persistence projects.
	 * @return An iterator over all known persistence projects.
	 */
	private Iterator<MWPersistenceProject> persistenceProjects() {
		
		return new TransformationIterator<MWPersistenceProject, RootMetaModel>(rootMetaNodes()) {
			
			@Override
	        protected MWPersistenceProject transform(RootMetaModel next) {
				// Every root node given to this coordinator must be a persistence project, or this
				// cast fails.
				return (MWPersistenceProject) next;
			}
		};
	}
	
	/**
	 * Answer the node listener that will be used to listen to a Node.
	 * @return This coordinator's node listener.
	 */
	private NodeListener buildNodeListener() {
		
		return new NodeListener() {
			public void nodeOpened(NodeEvent e) {
				updateAttachment((ORMConfigurationNode) e.getNode());	
	        }
	        public void nodeReverted(NodeEvent e) {
	        	updateAttachment((ORMConfigurationNode) e.getNode());
	        }		
		};
	}
	
	/**
	 * Replace the XML model being listened to for the given {@link ORMConfigurationNode}
	 * with the node's current XML model.
	 * @param ormNode The Node whose current XML model to listen to.
	 */
	private void updateAttachment(ORMConfigurationNode ormNode) {
		
    	XmlModel currentXmlModel = nodesToModels.get(ormNode);
        XmlModel newXmlModel = xmlModel(ormNode);
        
        // Opening or reverting a node may give it a new XML model; the listener is moved so edits
        // to the new model are still seen and the old model no longer reports.
        if (newXmlModel != currentXmlModel) {
	        // Requires a model recorded by attachListeners for this node; otherwise
	        // currentXmlModel is null.
	        currentXmlModel.removeModelListener(this.xmlModelListener);
			newXmlModel.addModelListener(this.xmlModelListener);
			nodesToModels.put(ormNode, newXmlModel);
		}	
	}
	
	/**
	 * Answer the {@link XmlModel} that belongs to the {@link ORMConfigurationNode}.
	 * @param persistenceNode The node that houses the desired {@link XmlModel}.
	 * @return The {@link XmlModel} of the {@link ORMConfigurationNode}.
	 */
    private XmlModel xmlModel(ORMConfigurationNode persistenceNode) {
        
		Context context = new Context();
		context.setNode(persistenceNode);
		context.setProject(getJProject());
		
		JDevXmlContext xmlContext = ORMConfigurationNode.getXmlContext(context);
		
        return xmlContext.getModel();
    }

    @Override
	public void itemsAdded(CollectionChangeEvent<MWORMConfiguration> event) {
        
		Iterator<MWORMConfiguration> configs = event.items();
		
		while (configs.hasNext()) {			
			MWORMConfiguration config = configs.next();
			
			// Only locations unique across all projects, including the configurations just added,
			// get listeners.
			if (isLocationUnique(config)) {
				attachListeners(config.getLocation());
			}
		}
	}

	@Override
	public void collectionChanged(CollectionChangeEvent<MWORMConfiguration> e) {
		// do nothing since items added and removed will be notified accordingly
	}

	@Override
	public void itemsRemoved(CollectionChangeEvent<MWORMConfiguration> event) {
        
		Iterator<MWORMConfiguration> configs = event.items();
		
		while (configs.hasNext()) {
			MWORMConfiguration config = configs.next();
			
			// Runs after the configurations are gone from their project, so a location still used
			// elsewhere keeps its listeners.
			if (isLocationUnique(config)) {
				removeListeners(config.getLocation());
			}
		}
	}

	/**
	 * This listener listens to changes on the XML model level and syncs up
	 * changes with the persistence model.
	 */
	private class ORMXMLModelListener implements XmlModelListener {
		
		/**
		 * Default constructor.
		 */
		ORMXMLModelListener() {
			super();
		}
		
		/**
		 * Refresh the persistence model with the given ORM node.
		 * @param node The node with which to sync the persistence model.
		 */
		private void updateORM(ORMConfigurationNode node) {
			
			Iterator<MWPersistenceProject> persistenceProjects = persistenceProjects();
			
			while (persistenceProjects.hasNext()) {
				MWPersistenceProject project = persistenceProjects.next();
				// Config may be null when this project has no configuration at the node's URL; the
				// unit lookup below still runs with that null.
				MWORMConfiguration config = project.getORMConfiguration(node.getURL());
				
				// Objects in the middle of an I/O operation are not refreshed, so reloading cannot
				// overwrite state being read or written.
				if (config != null && config.getIOLock() == JPAPersistentObject.IOLock.UNLOCKED) {
					config.refresh();
				}
				
				Iterator<MWPersistenceUnit> pus = ormPersistenceUnits(project, config);
				
				while (pus.hasNext()) {
					MWPersistenceUnit pu = pus.next();
					
					// Entities of a locked persistence unit are left as they are for this change.
					if (pu.getIOLock() == JPAPersistentObject.IOLock.UNLOCKED) {
						Iterator<MWEntity> entities = pu.entities(config);
						
						while (entities.hasNext()) {
							entities.next().refresh();
						}
					}
				}
			}
		}
		
		private Iterator<MWPersistenceUnit> ormPersistenceUnits(MWPersistenceProject persProject, MWORMConfiguration ormConfig) {
			
			Collection<Iterator<MWPersistenceUnit>> puIters = new ArrayList<Iterator<MWPersistenceUnit>>();
			Iterator<MWPersistenceConfiguration> configs = persProject.persistenceConfigurations();
			
			while (configs.hasNext()) {
				MWPersistenceConfiguration config = configs.next();
				puIters.add(config.persistenceUnits(ormConfig));
			}
			
			// Joins the matching units of every persistence configuration in the project into one
			// iterator.
			return new CompositeIterator<MWPersistenceUnit>(puIters);
		}
		
		// **************** XMLModelListener contract *****************************
		
		public void modelChanged(XmlModelEvent event) {
			
			// need to detect when the DOM tree changes
			if (event.isDomDocumentChanged() ||
				event.isDomAttributeChanged() ||
				event.isDomStructureChanged() ||
				event.isDomTreeChanged()) {
			
				// The model's context is taken to be a JDeveloper XML context whose document is
				// the ORM node.
				JDevXmlContext context = (JDevXmlContext) event.getModel().getContext();
				updateORM((ORMConfigurationNode) context.getIdeDocument());
			}
		}
		
		public void noChange(XmlModelEvent event) {}
		public void invalidate(XmlModelEvent event) {}
		public void listenerAttached(XmlModelEvent event) {}
		public void listenerDetached(XmlModelEvent event) {}
	}
}
