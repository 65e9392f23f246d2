package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAModel;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A {@link MappingsApplicationNode} that holds children packages that contain mapped classes (Embeddable, Entity, MappedSuperclass).
 * This node branch displays the mapped classes with a flat package format, 
 * i.e. the branch of <em>com.acme.foo.MyMappedClass</em> from an <em>MWEntityProvider</em> node
 * named <em>Entity Provider</em> would be:
 * <table border="0" cols="2" width="50%">
 * <tr><td>PersistenceUnit UnitName(Entity Provider)</td></tr>
 * <tr><td> - com.acme.foo</td></tr>
 * <tr><td> - - MyMappedClass</td></tr>
 * </table>
 * <br>
 * For convenience, a cached collection of {@link MappedClassPackageNode}s is kept. 
 * It contains the children of this branch, <em>com.acme.foo</em> in the above example. 
 * This allows one to not have to calculate collections of these nodes.
 */
public abstract class AbstractMappedClassesContainerNode <T extends MWEntityProvider<?>> extends MappingsApplicationNode<T>
{
	/** The sorted list of the child {@link MappedClassPackageNode}s. */
	private ListValueModel<MappedClassPackageNode> childrenModel;
	
	/** The listener that listens for when a mapped class's name changes. */
	private PropertyChangeListener classNamePropertyChangeListener;
	
	/** The listener that listens for when the lists of mapped classes change. */
	private ListChangeListener<MWMappedClass> mappedClassesListChangeListener;
	/**
	 * Builds the child nodes of every package node; set in initialize() and passed to each
	 * MappedClassPackageNode when it is created.
	 */
	private MappedClassNodeBuilder mappedClassNodeBuilder;
	/** The cool list holder that holds all child {@link MappedClassPackageNode}s, allowing quick access to them. */
	private CollectionValueModel<MappedClassPackageNode> packageNodesHolder;
	
	/** The policy for obtaining the appropriate mapped classes from this container's {@link MWEntityProvider}. */
	private MappedClassesContainerPolicy<JPAModel> policy;
	
	/**
	 * Creates a new <code>AbstractMappedClassesContainerNode</code>.
	 * 
	 * @param provider The <code>MWEntityProvider</code> that holds the mapped classes
	 * @param parent The parent node
	 * @param plugin Reference to the owning plug-in
	 * @param workbenchContext The workbench context
	 * @param policy The Mapped classes container policy
	 */
	protected AbstractMappedClassesContainerNode(T provider, TreeNodeValueModel<? extends NodeModel> parent, MappingsPlugin plugin, WorkbenchContext workbenchContext, MappedClassesContainerPolicy<? extends JPAModel> policy) {
		// The super constructor may run initialize() before the policy is assigned, so
		// initialize() must not touch the policy.
		super(provider, parent, plugin, workbenchContext);
		Assert.isNotNull(policy, "The MappedClassesContainerPolicy cannot be null");
		// The unchecked cast lets the policy be asked for mapped classes with getValue() cast to
		// JPAModel; the wildcard type of the parameter would not allow that call.
		this.policy = (MappedClassesContainerPolicy<JPAModel>) policy;
	}
	
	/**
	 * Adds a node for the given {@link MWMappedClass} <code>mappedClass</code> to the given <code>packageNode</code>,
	 * creating and adding the package node first if it does not exist yet.
	 * 
	 * @param mappedClass The mapped class to add a node for
	 * @param packageNode The <code>MappedClassPackageNode</code> that manages the java package the given <code>mappedClass</code>
	 * belongs to
	 * @see #addPackageNode(MappedClassPackageNode)
	 */
	private void addEntityClassNodeTo(MWMappedClass mappedClass, MappedClassPackageNode packageNode) {

		//If the packageNode does not exist, create one and add the mapped class node
		if (packageNode == null) {
			// A class whose package has no node yet gets a new package node, so every package node
			// always holds at least one class node.
			packageNode = buildDescriptorPackageNodeFor(mappedClass);
			addPackageNode(packageNode);
		}

		// The class node is added after the package node joins the holder, so a new package first
		// appears in the tree and then gets its first child.
		packageNode.addMappedClassNodeFor(mappedClass);
	}

	/**
	 * Adds the given {@link MWMappedClass} <code>mappedClass</code> to this node's list of nodes.
	 * 
	 * @param mappedClass The {@link MWMappedClass} to add to a node to
	 * @see #addEntityClassNodeTo(MWMappedClass, MappedClassPackageNode)
	 */
	private void addMappedClassNodeFor(MWMappedClass mappedClass) {
		// The name listener is hooked before the node is added; a rename is handled by finding the
		// node under its old package and moving it.
		engageMWClass(mappedClass);
		// A null package node is allowed here; addEntityClassNodeTo creates the missing package
		// node.
		addEntityClassNodeTo(mappedClass, packageNodeFor(mappedClass));
	}
	
	/**
	 * Adds the given list of {@link MWMappedClass}es.
	 * 
	 * @param mappedClasses The list of {@link MWMappedClass}es to add nodes for
	 */
	private void addMappedClassNodesFor(Iterator<MWMappedClass> mappedClasses) {
		while (mappedClasses.hasNext()) {
			addMappedClassNodeFor(mappedClasses.next());
		}
	}

	/**
	 * Adds a <code>MappedClassPackageNode</code> to this node's list of package nodes.
	 * 
	 * @param packageNode The package node to add
	 */
	void addPackageNode(MappedClassPackageNode packageNode) {
		// Adding to the holder updates childrenModel, which sorts package nodes by display string
		// and re-sorts them when a display string changes.
		packageNodesHolder.addItem(packageNode);
	}
	
	/**
	 * Returns an iterator of iterators over the mapped class nodes of each package node.
	 * 
	 * @return All the mapped class nodes
	 */
	private Iterator<Iterator<MappedClassNode<? extends MWMappedClass>>> allMappedClassNodes() {
		// Lazy: each package node's class-node iterator is built only when the composite iterator
		// reaches it.
		return new TransformationIterator<Iterator<MappedClassNode<? extends MWMappedClass>>, MappedClassPackageNode>(packageNodes()) {
			protected Iterator<MappedClassNode<? extends MWMappedClass>> transform(MappedClassPackageNode next) {
				return next.mappedClassNodes();
			}
		};
	}
	
	/**
	 * Creates a list adapter for the display strings of all the children {@link MappedClassPackageNode}s.
	 * An instance of <code>ItemPropertyListValueModelAdapter</code>.
	 * 
	 * @return The list adapter of package display strings
	 * @see #buildChildrenModel()
	 */
	private ListValueModel<MappedClassPackageNode> buildChildrenDisplayStringAdapter() {
		return new ItemPropertyListValueModelAdapter<MappedClassPackageNode>(packageNodesHolder, "displayString");
	}
	
	/**
	 * Creates a list holder capable of firing {@link ListChangeEvent}s when adding/removing {@link MappedClassPackageNode}s.
	 * An instance of <code>SortedListValueModelAdapter</code>.
	 * 
	 * @return The list value model that maintains a list of {@link MappedClassPackageNode}s, events fire only for
	 * appropriate lifecycle events, i.e. nodes are being added/removed
	 */
	private ListValueModel<MappedClassPackageNode> buildChildrenModel() {
		// Sorting is layered over the display-string adapter, so renaming a package node re-sorts
		// the children without removing and re-adding them.
		return new SortedListValueModelAdapter<MappedClassPackageNode>(buildChildrenDisplayStringAdapter());
	}
	
	/**
	 * Creates listener wrapper that will listen to a change in a {@link MWClass}'s name.
	 * An instance of <code>PropertyChangeListener</code>
	 * 
	 * @return The listener to modifications of a {@link MWClass}'s name
	 * @see #classNamePropertyChangeListener
	 */
	private PropertyChangeListener buildClassNamePropertyChangeListener() {
		return new PropertyChangeListener() {
			
			// Fired after a rename. The old name is used to find the existing node, because
			// packageNodeFor would look in the new package.
			public void propertyChange(PropertyChangeEvent e) {
				String oldClassName = (String)e.getOldValue();
				String oldPackageName = ClassTools.packageNameForClassNamed(oldClassName);	
				MWClass mwClass = (MWClass) e.getSource();
				String packageName = mwClass.packageName();
				MWMappedClass mappedClass = mappedClassFor(mwClass);
				// Assumes the class is still shown under its old package; a null here would throw
				// when getParent() is called.
				MappedClassNode<? extends MWMappedClass> mappedClassNode = mappedClassNodeFor(oldPackageName, mappedClass);
				MappedClassPackageNode packageNode = (MappedClassPackageNode)mappedClassNode.getParent();
				
				//If the mapped class has the same package name as before, do nothing
				//else, remove the mapped class node from the old package and add it to the new package
				if (CollectionTools.valuesAreDifferent(packageName, packageNode.packageName())) {
					// The listener is removed here and added again by addMappedClassNodeFor, so it
					// stays registered exactly once. The old package node is dropped if it becomes
					// empty.
					removeMappedClassNodeFrom(mappedClass, packageNode);
					addMappedClassNodeFor(mappedClass);
				}
			}
		};
	}

	/**
	 * Creates a new package node for the given mapped class based on its name.
	 * 
	 * @param mappedClass An {@link MWMappedClass} used to get the correct package name
	 * @return A new {@link MappedClassPackageNode}
	 */
	private MappedClassPackageNode buildDescriptorPackageNodeFor(MWMappedClass mappedClass) {		
		return new MappedClassPackageNode(mappedClass.getMappedClass().packageName(), this, mappedClassNodeBuilder);
	}

	/**
	 * Builds one list iterator per package node, in the sorted order of childrenModel, rather than
	 * the unordered order of the holder.
	 */
	private ListIterator<ListIterator<MappedClassNode<? extends MWMappedClass>>> buildEntityNodes() {
		return new TransformationListIterator<ListIterator<MappedClassNode<? extends MWMappedClass>>, MappedClassPackageNode>(childrenModel.getValue()) {
			protected ListIterator<MappedClassNode<? extends MWMappedClass>> transform(MappedClassPackageNode next) {
				return next.entityNodes();
			}
		};
	}

	/**
	 * Build the listener that will update this node its mapped classes change.
	 * 
	 * @return The <code>ListChangeListener</code> for a mapped classes change
	 */
	private ListChangeListener<MWMappedClass> buildMappedClassesListChangeListener() {
		return new ListChangeListener<MWMappedClass>() {
		
			@Override
			public void itemsAdded(ListChangeEvent<MWMappedClass> e) {
				// Replacements and full list changes are ignored. Only item adds and removes keep
				// the tree in sync with the provider's lists.
				addMappedClassNodesFor(e.items());
			}

			@Override
			public void itemsRemoved(ListChangeEvent<MWMappedClass> e) {
				removeMappedClassNodesFor(e.items());
			}

			@Override
			public void itemsReplaced(ListChangeEvent<MWMappedClass> e) {
				// Not Applicable
			}

			@Override
			public void listChanged(ListChangeEvent<MWMappedClass> e) {
				// Not Applicable
			}	
		};
	}
		
	/**
	 * Creates a builder used to create {@link MappedClassNode}s for a given {@link MappedClassPackageNode}.
	 * @return A new {@link MappedClassNodeBuilder}
	 */
	private MappedClassNodeBuilder buildMappedClassNodeBuilder() {
		return new DefaultMappedClassNodeBuilder();
	}
	
	/**
	 * Creates a list holder that contains the {@link MappedClassPackageNode}s.
	 * An instance of <code>SimpleCollectionValueModel</code>.
	 * 
	 * @return The holder of the package nodes, allows quick access to them
	 */
	private SimpleCollectionValueModel<MappedClassPackageNode> buildPackageNodeCollectionHolder() {
		return new SimpleCollectionValueModel<MappedClassPackageNode>();
	}
	
	/**
	 * Stops listening to changes in the given {@link MWMappedClass}'s {@link MWClass}.
	 * 
	 * @param mappedClass The {@link MWMappedClass} whose {@link MWClass} will be stopped from listening to
	 * @see #classNamePropertyChangeListener
	 * @see #engageMWClass(MWMappedClass)
	 */
	private void disengageMWClass(MWMappedClass mappedClass) {
		mappedClass.getMappedClass().removePropertyChangeListener("name", classNamePropertyChangeListener);
	}
	
	/**
	 * This node removes list change listeners from {@link MWEntityProvider} for mapped class list changes and clears
	 * out all mapped class node cached.
	 */
	@Override
	protected void disengageValue() {
		// Listeners are removed before the nodes are torn down, so provider events cannot change
		// the tree while nodes are being removed.
		for (String collectionName : policy.listNames()) {
			getValue().removeListChangeListener(collectionName, mappedClassesListChangeListener);
		}
		
		// The mapped classes are copied first, because removing nodes changes the package holder
		// that mappedClasses() iterates over lazily.
		Collection<MWMappedClass> mappedClasses = CollectionTools.<MWMappedClass>collection(mappedClasses());
		removeMappedClassNodesFor(mappedClasses.iterator());
		super.disengageValue();
	}
	
	/**
	 * Listens to changes in this {@link MWClass}'s name.
	 * 
	 * @param mappedClass The {@link MWMappedClass} whose underlying {@link MWClass} will be listened to for changes to its name
	 * @see #classNamePropertyChangeListener
	 * @see #disengageMWClass(MWMappedClass)
	 */
	private void engageMWClass(MWMappedClass mappedClass) {
		mappedClass.getMappedClass().addPropertyChangeListener("name", classNamePropertyChangeListener);
	}
	
	/**
	 * This node adds list change listeners to the {@link MWEntityProvider} for mapped class list changes and 
	 * adds nodes for the mapped classes belonging to the entity provider based on the provided policy.
	 */
	@Override
	protected void engageValue() {
		
		// Listeners are added before the existing classes are loaded. A class added to the
		// provider between these two steps would get two nodes.
		for (String collectionName : policy.listNames()) {
			getValue().addListChangeListener(collectionName, mappedClassesListChangeListener);
		}
		
		addMappedClassNodesFor(policy.mappedClasses((JPAModel) getValue()));
		super.engageValue();
	}
	
	/**
	 * Flattens the class nodes of all packages into one list iterator, with packages in sorted
	 * display order.
	 */
	public ListIterator<MappedClassNode<? extends MWMappedClass>> entityNodes() {
		return new CompositeListIterator<MappedClassNode<? extends MWMappedClass>>(buildEntityNodes());
	}
		
	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.uitools.app.TreeNodeValueModel#getChildrenModel()
	 */
	@Override
	public final ListValueModel<MappedClassPackageNode> getChildrenModel() {
		return childrenModel;
	}
	
	/**
	 * Initializes this node.
	 * 
	 * @see #packageNodesHolder
	 * @see #classNamePropertyChangeListener
	 * @see #buildClassNamePropertyChangeListener()
	 * @see #childrenModel
	 * @see #buildChildrenModel()
	 * @see #mappedClassNodeBuilder
	 * @see #buildMappedClassNodeBuilder()
	 * @see #mappedClassesListChangeListener
	 * @see #buildMappedClassesListChangeListener()
	 */
	@Override
	protected void initialize() {
		// Order matters: the holder must exist before buildChildrenModel wraps it. The node
		// builder must exist before any package node is created in engageValue.
		super.initialize();
		packageNodesHolder = buildPackageNodeCollectionHolder();
		classNamePropertyChangeListener = buildClassNamePropertyChangeListener();
		childrenModel = buildChildrenModel();
		mappedClassNodeBuilder = buildMappedClassNodeBuilder();
		mappedClassesListChangeListener = buildMappedClassesListChangeListener();
		
	}
	
	/**
	 * Returns the mapped classes held by this node's mapped class nodes.
	 * 
	 * @return The mapped classes of every associated {@link MappedClassNode}
	 */
	final Iterator<MWMappedClass> mappedClasses() {
		return new TransformationIterator<MWMappedClass, MappedClassNode<? extends MWMappedClass>>(mappedClassNodes()) {
			@Override
			protected MWMappedClass transform(MappedClassNode<? extends MWMappedClass> next) {
				return next.getValue();
			}		
		};
	}
	
	/**
	 * Finds the corresponding {@link MWMappedClass} whose {@link MWClass} is the one provided.
	 * 
	 * @param mwClass The {@link MWClass} belonging to the desired {@link MWMappedClass}
	 * @return The corresponding {@link MWMappedClass} or <code>null</code> if not found
	 */
	private MWMappedClass mappedClassFor(MWClass mwClass) {
		
		// Linear search by identity of the MWClass. Returns null if no class node holds this
		// MWClass.
		Iterator<MWMappedClass> iter = mappedClasses();
		
		while (iter.hasNext()) {
			MWMappedClass mappedClass = iter.next();
			if (mappedClass.getMappedClass() == mwClass) {
				return mappedClass;
			}
		}
		return null;
	}
	
	/**
	 * Queries this node's package nodes for the appropriate node specified by the given path of package name and mapped
	 * class.
	 * 
	 * @param packageName The java package of the {@link MappedClassPackageNode}
	 * @param mappedClass The {@link MWMappedClass} whose node is looked up in the package node
	 * @return The corresponding mapped class node
	 * @see #packageNodeNamed(String)
	 */
	private MappedClassNode<? extends MWMappedClass> mappedClassNodeFor(String packageName, MWMappedClass mappedClass) {
		
		// Throws NullPointerException if no package node has this name.
		MappedClassPackageNode packageNode = packageNodeNamed(packageName);
		return packageNode.mappedClassNodeFor(mappedClass);
	}
	
	/**
	 * Returns an iterator over the mapped class nodes of every package node.
	 * 
	 * @return Every associated {@link MappedClassNode}
	 */
	final Iterator<MappedClassNode<? extends MWMappedClass>> mappedClassNodes() {
		
		return new CompositeIterator<MappedClassNode<? extends MWMappedClass>>(allMappedClassNodes());
	}
	
	/**
	 * Returns the {@link MappedClassPackageNode} whose package is specified by the given {@link MWMappedClass}.
	 * 
	 * @param mappedClass The {@link MWMappedClass} used to access the correct package node. 
	 * @return The package node whose package is specified by the given mapped class, may very well be
	 * <code>null</code>
	 * @see #packageNodeNamed(String)
	 */
	private MappedClassPackageNode packageNodeFor(MWMappedClass mappedClass) {
		return packageNodeNamed(mappedClass.getMappedClass().packageName());
	}
	
	/**
	 * Returns the {@link MappedClassPackageNode} whose package is specified by <code>packageName</code>.
	 * 
	 * @param packageName The package name that the desired package node must have
	 * @return The package node whose package name equals that of <code>packageName</code>, may very well be
	 * <code>null</code>
	 * @see #packageNodeFor(MWMappedClass)
	 */
	private MappedClassPackageNode packageNodeNamed(String packageName) {
		
		Iterator<MappedClassPackageNode> iter = packageNodes();
		
		while (iter.hasNext()) {
			MappedClassPackageNode packageNode = iter.next();
			// Compares with packageName.equals, so a null packageName argument simply gives no
			// match and the method returns null.
			if (packageNode.packageName().equals(packageName)) {
				return packageNode;
			}
		}
		return null;
	}

	/**
	 * Returns an iterator over every {@link MappedClassPackageNode}.
	 * 
	 * @return Every associated {@link MappedClassPackageNode}
	 */
	final Iterator<MappedClassPackageNode> packageNodes() {
		return packageNodesHolder.getValue();
	}

	/**
	 * Removes the mapped class node that contains the given {@link MWMappedClass} and removes that package node in
	 * the case that the given mapped class' package contained no other mapped classes.
	 * 
	 * @param mappedClass The {@link MWMappedClass} whose corresponding node will be removed
	 * @see #removeMappedClassNodeFrom(MWMappedClass, MappedClassPackageNode)
	 */
	private void removeMappedClassNodeFor(MWMappedClass mappedClass) {
		MappedClassPackageNode packageNode = packageNodeFor(mappedClass);
		// If the class's package has no node, packageNode is null and removeMappedClassNodeFrom
		// throws.
		removeMappedClassNodeFrom(mappedClass, packageNode);
	}
	
	/**
	 * Removes the mapped class node that contains the given {@link MWMappedClass}.
	 * 
	 * @param mappedClass The {@link MWMappedClass} whose corresponding node will be removed
	 * @param packageNode The specific <code>MappedClassPackageNode</code> that is associated with the given 
	 * <code>mappedClass</code> 
	 * @see #removeMappedClassNodeFor(MWMappedClass)
	 */
	private void removeMappedClassNodeFrom(MWMappedClass mappedClass, MappedClassPackageNode packageNode) {
		// The name listener is detached before the node is removed, so a removed class no longer
		// triggers moves.
		disengageMWClass(mappedClass);	
		packageNode.removeMappedClassNodeFor(mappedClass);
		
		//if the package node doesn't have any more mapped classes, remove it
		if (packageNode.mappedClassNodesSize() == 0) removePackageNode(packageNode);
	}
	
	/**
	 * Removes every {@link MappedClassNode} containing one of the provided {@link MWMappedClass}es.
	 * 
	 * @param entityClasses The list of {@link MWMappedClass}es whose associated nodes will be removed
	 */
	private void removeMappedClassNodesFor(Iterator<MWMappedClass> entityClasses) {
		while (entityClasses.hasNext()) {
			removeMappedClassNodeFor(entityClasses.next());
		}
	}
	
	/**
	 * Removes a <code>MappedClassPackageNode</code> from this node's list of package nodes.
	 * 
	 * @param packageNode The package node to remove
	 */
	void removePackageNode(MappedClassPackageNode packageNode) {
		packageNodesHolder.removeItem(packageNode);
	}
}
