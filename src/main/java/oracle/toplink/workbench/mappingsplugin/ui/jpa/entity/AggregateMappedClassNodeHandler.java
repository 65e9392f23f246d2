/*
 * Keeps a tree node for each mapped class (embeddable, entity or mapped superclass) whose Java
 * class name equals one fixed name, across every entity provider of a persistence project.
 * Providers come from two places: the project's ORM configurations, and the persistence units
 * inside each persistence configuration. List-change listeners at the project, configuration and
 * provider levels add and drop nodes as these lists change. Nodes are built by a
 * SingleMappedClassNodeBuilder under the node manager's root and registered with the node manager
 * as project nodes, except while the initializing flag is set. The constructor attaches the
 * listeners and loads what already exists; dispose detaches them and drops the nodes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.events.StateChangeEvent;
import oracle.toplink.workbench.utility.events.StateChangeListener;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class AggregateMappedClassNodeHandler
{
	/**
	 * Shared by the project's "ormConfigurations" list and each persistence configuration's
	 * "persistenceUnits" list, because both hold entity providers; additions or removals in either
	 * go through providersAdded or providersRemoved.
	 */
	private ListChangeListener<MWEntityProvider<?>> entityProviderListChangeListener;
	private ListChangeListener<MWPersistenceConfiguration> persistenceConfigurationListChangeListener;

	/**
	 * Flag used during the intialization to defer notifying the node manager
	 * that the nodes were added; the node manager expects the branches to
	 * be relatively complete before the kids are added.
	 */
	private boolean initializing;
	/**
	 * Registered on the "embeddables", "entities" and "mappedSuperClasses" lists of every tracked
	 * provider. It receives every class added or removed there, so isOurMappedClass has to filter
	 * out classes with other names.
	 */
	private ListChangeListener<MWMappedClass> mappedClassListChangeListener;
	/**
	 * The full class name compared with MWClass.getName(). It must be non-null, since
	 * isOurMappedClass calls equals on it.
	 */
	private String mappedClassName;
	private MappedClassNodeBuilder mappedClassNodeBuilder;
	/**
	 * Tracked nodes in the order they were added. No duplicate check is made, so a class reported
	 * as added twice yields two nodes.
	 */
	private Collection<MappedClassNode<? extends MWMappedClass>> nodes;
	private MWPersistenceProject persistenceProject;
	private Plugin plugin;
	/**
	 * Attached to each node when it is added and detached when it is removed.
	 */
	private StateChangeListener stateChangeListener;
	/**
	 * Holds the plugin's JPA wrapping of the given context. It supplies the node manager and is
	 * handed to every new node.
	 */
	private WorkbenchContext workbenchContext;

	/**
	 * Creates a new <code>AggregateMappedClassNodeHandler</code>.
	 * 
	 * @param persistenceProject The persitence project for which to display
	 * nodes
	 */
	public AggregateMappedClassNodeHandler(MWPersistenceProject persistenceProject,
	                                       String mappedClassName,
	                                       Plugin plugin, WorkbenchContext context) {

		super();
		// Attaches every listener first and then builds nodes for the classes already present,
		// without registering those nodes with the node manager.
		initialize(persistenceProject, mappedClassName, plugin, context);
	}

	/**
	 * Creates a node for the mapped class with our class name in the given {@link MWEntityProvider}, if any.
	 */
	private void addMappedClass(MWEntityProvider<?> entityProvider) {

		// Looks the class up by name, so a provider with no class of that name adds nothing.
		MWMappedClass mappedClass = entityProvider.getMappedClassNamed(this.mappedClassName);

		if (mappedClass != null) {
			addMappedClass(mappedClass);
		}
	}

	private void addMappedClass(MWMappedClass mappedClass) {
		// This guard matters for calls from the list listener, which reports every mapped class
		// added to a provider and not only ours.
		if (!isOurMappedClass(mappedClass)) return;
		// The node's parent is the node manager's root rather than a provider node, and the owning
		// provider's display string is passed to the builder.
		MappedClassNode<? extends MWMappedClass> nestedNode = this.mappedClassNodeBuilder.buildMappedClassNode(mappedClass, this.nodeManager().getRootNode(), mappedClass.getParent().displayString(), this.plugin, this.workbenchContext);
		addMappedClassNode(nestedNode);
	}

	private void addMappedClassNode(MappedClassNode<? extends MWMappedClass> mappedClassNode) {
		mappedClassNode.addStateChangeListener(stateChangeListener);
		this.nodes.add(mappedClassNode);

		// While initializing or disposing, the node is only recorded in nodes. Otherwise it is
		// registered with the node manager at once.
		if (!initializing) {
			nodeManager().addProjectNode(mappedClassNode);
		}
	}

	private ListChangeListener<MWEntityProvider<?>> buildEntityProviderCollectionListener() {
		return new ListChangeListener<MWEntityProvider<?>>() {
			public void itemsAdded(ListChangeEvent<MWEntityProvider<?>> e) {
				providersAdded(e.items());
			}

			public void itemsRemoved(ListChangeEvent<MWEntityProvider<?>> e) {
				providersRemoved(e.items());
			}

			public void itemsReplaced(ListChangeEvent<MWEntityProvider<?>> e) {
				// Not Applicable
			}

			public void listChanged(ListChangeEvent<MWEntityProvider<?>> e) {
				// Not Applicable
			}
		};
	}

	private ListChangeListener<MWMappedClass> buildMappedClassListChangeListener() {

		return new ListChangeListener<MWMappedClass>() {
			public void itemsAdded(ListChangeEvent<MWMappedClass> e) {
				Iterator<MWMappedClass> iter = e.items();
				while (iter.hasNext()) {
					// Each added item is checked by name. For example, adding an entity of another
					// class and one of ours to a provider creates just one node.
					addMappedClass(iter.next());
				}
			}

			public void itemsRemoved(ListChangeEvent<MWMappedClass> e) {
				Iterator<MWMappedClass> iter = e.items();
				while (iter.hasNext()) {
					removeMappedClass(iter.next());
				}
			}

			public void itemsReplaced(ListChangeEvent<MWMappedClass> e) {
				// Not Applicable
			}

			public void listChanged(ListChangeEvent<MWMappedClass> e) {
				// Not Applicable
			}
		};
	}

	private ListChangeListener<MWPersistenceConfiguration> buildPersistenceConfigurationListChangeListener() {
		return new ListChangeListener<MWPersistenceConfiguration>() {
			public void itemsAdded(ListChangeEvent<MWPersistenceConfiguration> e) {
				persistenceConfigurationsAdded(e.items());
			}

			public void itemsRemoved(ListChangeEvent<MWPersistenceConfiguration> e) {
				persistenceConfigurationsRemoved(e.items());
			}

			public void itemsReplaced(ListChangeEvent<MWPersistenceConfiguration> e) {
				// Not Applicable
			}

			public void listChanged(ListChangeEvent<MWPersistenceConfiguration> e) {
				// Not Applicable
			}
		};
	}

	private StateChangeListener buildStateChangeListener() {
		return new StateChangeListener() {
			public void stateChanged(StateChangeEvent e) {
			}
		};
	}
	
	/**
	 * Disposes of this handler by stopping to listen to the entity providers and
	 * discarding its nodes, without removing the mapped classes from the
	 * {@link MWPersistenceProject}.
	 */
	public void dispose() {

		// Requires the project that initialize stored.
		Assert.isNotNull(this.persistenceProject, "This handler has been disposed");

		// Set so the removals below touch only the listeners and nodes and never the node manager,
		// matching the way the initial load worked.
		initializing = true;
		// The project listeners are removed first, so no add or remove event arrives while the
		// providers are being torn down.
		this.persistenceProject.removeListChangeListener("ormConfigurations", entityProviderListChangeListener);
		this.persistenceProject.removeListChangeListener("persistenceConfigurations", persistenceConfigurationListChangeListener);
		// Detaches from each ORM configuration and drops its node, if any.
		providersRemoved(this.persistenceProject.ormConfigurations());
		// This call detaches the persistence unit listener from each persistence configuration.
		persistenceConfigurationsRemoved(this.persistenceProject.persistenceConfigurations());
		initializing = false;
	}

	@SuppressWarnings("unchecked")
    private MappedClassNode<? extends MWMappedClass> getMappedClassNode(MWMappedClass mappedClass) {

		for (MappedClassNode<? extends MWMappedClass> mappedClassNode : nodes) {
			// Matches by identity, so only the exact MWMappedClass instance a node was built for
			// is found. If there are duplicates, the first one wins.
			if (mappedClassNode.getValue() == mappedClass) return (MappedClassNode<? extends MWMappedClass>)mappedClassNode;
		}

		return null;
	}
	
	/**
	 * Initializes this handler.
	 * 
	 * @param persistenceProject
	 * @param theClassName
	 * @param thePlugin
	 * @param context
	 */
	private void initialize(MWPersistenceProject persistenceProject,
	                        String theClassName,
					        Plugin thePlugin,
						    WorkbenchContext context) {

		this.plugin             = thePlugin;
		this.mappedClassName    = theClassName;
		// The plugin must be a MappingsPlugin, or this cast throws ClassCastException.
		this.workbenchContext   = ((MappingsPlugin) thePlugin).wrapForJPA(context);
		this.persistenceProject = persistenceProject;
		this.stateChangeListener    = buildStateChangeListener();
		this.mappedClassNodeBuilder = new SingleMappedClassNodeBuilder();

		this.nodes    = new ArrayList<MappedClassNode<? extends MWMappedClass>>();

		this.mappedClassListChangeListener   = buildMappedClassListChangeListener();
		this.entityProviderListChangeListener = buildEntityProviderCollectionListener();

		// The project-level listeners are attached before the initial load below.
		persistenceProject.addListChangeListener("ormConfigurations",       entityProviderListChangeListener);
		this.persistenceConfigurationListChangeListener = buildPersistenceConfigurationListChangeListener();
		persistenceProject.addListChangeListener("persistenceConfigurations", persistenceConfigurationListChangeListener);

		// Suppresses node manager registration for every node built during the initial load of ORM
		// configurations and persistence units.
		initializing = true;
		providersAdded(persistenceProject.ormConfigurations());
		persistenceConfigurationsAdded(persistenceProject.persistenceConfigurations());
		initializing = false;
	}

	private boolean isOurMappedClass(MWMappedClass mappedClass) {
		// Exact, case-sensitive comparison of the full name. With the name "com.acme.Foo", a class
		// "com.acme.Bar" in the same provider is ignored.
		return this.mappedClassName.equals(((MWMappedClass) mappedClass).getMappedClass().getName());
	}

	/**
	 * Returns the nodes found in the corresponding {@link MWEntityProvider}s
	 * for the Java class specified by the class name.
	 * 
	 * @return The all the mapped class nodes that have the class name
	 */
	@SuppressWarnings("unchecked")
    public Iterator<ApplicationNode<? extends NodeModel>> mappedClassNodes() {
		// Exposes the tracked nodes typed as application nodes. Each element is one of the mapped
		// class nodes in nodes.
		return new CloneIterator<ApplicationNode<? extends NodeModel>>(nodes);
	}

	private NodeManager nodeManager() {
		return this.workbenchContext.getNodeManager();
	}

	private void persistenceConfigurationsAdded(Iterator<MWPersistenceConfiguration> items) {
		while (items.hasNext()) {
			MWPersistenceConfiguration persistence = items.next();
			// Reuses the provider listener, so units added to this configuration later are handled
			// the same way as ORM configurations.
			persistence.addListChangeListener("persistenceUnits", entityProviderListChangeListener);
			// Units already in the configuration are treated as newly added providers.
			providersAdded(persistence.persistenceUnits());
		}
	}

	private void persistenceConfigurationsRemoved(Iterator<MWPersistenceConfiguration> items) {
		while (items.hasNext()) {
			MWPersistenceConfiguration persistence = items.next();
			// The listener is detached before the unit nodes are dropped, so no further unit
			// events reach this handler.
			persistence.removeListChangeListener("persistenceUnits", entityProviderListChangeListener);
			providersRemoved(persistence.persistenceUnits());
		}
	}

	@SuppressWarnings("unchecked")
	private void providerAdded(MWEntityProvider<?> entityProvider) {
		// Listens to all three kinds of mapped class list, because any of them may hold a class
		// with our name.
		entityProvider.addListChangeListener("embeddables",       mappedClassListChangeListener);
		entityProvider.addListChangeListener("entities",          mappedClassListChangeListener);
		entityProvider.addListChangeListener("mappedSuperClasses", mappedClassListChangeListener);
		// Only after the listeners are attached is the provider searched for an existing class
		// with our name.
		addMappedClass(entityProvider);
	}

	@SuppressWarnings("unchecked")
	private void providerRemoved(MWEntityProvider<?> entityProvider) {
		// Detaches from all three lists that providerAdded attached to.
		entityProvider.removeListChangeListener("embeddables",       mappedClassListChangeListener);
		entityProvider.removeListChangeListener("entities",          mappedClassListChangeListener);
		entityProvider.removeListChangeListener("mappedSuperClasses", mappedClassListChangeListener);
		// If the provider has a class with our name but no tracked node, nothing is removed.
		removeMappedClass(entityProvider);
	}

	private void providersAdded(Iterator<? extends MWEntityProvider<?>> entityProviders) {
		while (entityProviders.hasNext()) {
			providerAdded(entityProviders.next());
		}
	}

	private void providersRemoved(Iterator<? extends MWEntityProvider<?>> entityProviders) {
		while (entityProviders.hasNext()) {
			providerRemoved(entityProviders.next());
		}
	}

	/**
	 * Removes the node for the mapped class with our class name in the given {@link MWEntityProvider}, if any.
	 */
    private void removeMappedClass(MWEntityProvider<?> entityProvider) {

		// Uses the provider's current contents, so this only finds a class that is still in the
		// provider.
		MWMappedClass mappedClass = entityProvider.getMappedClassNamed(this.mappedClassName);
		if (mappedClass != null) {
			removeMappedClass(mappedClass);
		}
	}

	private void removeMappedClass(MWMappedClass mappedClass) {
		// Classes with other names never had a node, so they are skipped before any search of
		// nodes.
		if (!isOurMappedClass(mappedClass)) return;

		MappedClassNode<? extends MWMappedClass> node = getMappedClassNode(mappedClass);
		// A class with our name that never got a node, or whose node was already removed, leaves
		// nodes unchanged.
		if (node != null) {
			removeMappedClassNode(node);
		}
	}

	private void removeMappedClassNode(MappedClassNode<? extends MWMappedClass> mappedClassNode) {
		mappedClassNode.removeStateChangeListener(stateChangeListener);
		// List.remove drops the first element equal to the given node.
		this.nodes.remove(mappedClassNode);

		if (!initializing) {
			// Unregistered from the node manager only outside initialization and disposal,
			// matching addMappedClassNode.
			nodeManager().removeProjectNode(mappedClassNode);
		}
	}
}
