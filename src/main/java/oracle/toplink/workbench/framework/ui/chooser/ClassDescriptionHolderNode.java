package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * Tree node for one archive: it groups its class and package-info nodes into package nodes and
 * follows the holder's change events.
 */
@SuppressWarnings("unchecked")
final class ClassDescriptionHolderNode<T> extends AbstractTreeNodeValueModel<String>
                                          implements Displayable<ClassDescriptionHolderNode<T>>,
                                                     ClassDescriptionNodeContainer<T>
{

	/**
	 * All the class description nodes used to display the class description
	 * models.
	 */
	private Collection<ClassDescriptionNode<T>> allClassNodes;
	
	/**
	 * Keeps the cached picture up to date by listening to the changes in the
	 * collection of class descriptions; thus appropriately updating the tree.
	 */
	private CollectionChangeListener<T> classCollectionChangeListener;
	
	private ClassDescriptionAdapter<T> classDescriptionAdapter;

	private ClassDescriptionHolder<T> classDescriptionHolder;
	
	/**
	 * Listens to the JAR source class descriptions models to be removed thus
	 * updating the browser accordingly.
	 */
	private CollectionChangeListener<ClassDescriptionHolder<T>> classDescriptionsCollectionListener;
	
	/**
	 * Guards against removing the holder listeners twice when the holder leaves before this node
	 * is disengaged.
	 */
	private boolean disengaged = true;
	
	/**
	 * The value of this node.
	 */
	private String displayString;
	
	private Icon icon;
	
	private Icon packageIcon;
	
	/**
	 * Listens to the cached package information changes and updates the cached
	 * GUI data model.
	 */
	private CollectionChangeListener<T> packageInfoCollectionChangeListener;
	
	/**
	 * The list of <code>ClassDescriptionPackageNode</code>s.
	 */
	private ListValueModel<ClassDescriptionPackageNode<T>> packageNodesHolder;

	private TreeNodeValueModel<?> parentNode;

	/**
	 * The list of <code>ClassDescriptionPackageNode</code>s that are in
	 * sort order.
	 */
	private ListValueModel<ClassDescriptionPackageNode<T>> sortedPackageNodesHolder;
	
	ClassDescriptionHolderNode(TreeNodeValueModel<?>                   parentNode,
							   ClassDescriptionHolder<T>               classDescriptionHolder,
							   ClassDescriptionAdapter<T>              classDescriptionAdapter,
	                           ApplicationContext applicationContext)
	{
		super();
		initialize(parentNode, classDescriptionHolder, classDescriptionAdapter, applicationContext);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void addClassDescriptionNodesTo(Collection<ClassDescriptionNode<T>> classDescriptionNodes) 
	{
		Iterator<ClassDescriptionPackageNode<T>> iter = packageNodes();
		
		while (iter.hasNext())
		{
			iter.next().addClassDescriptionNodesTo(classDescriptionNodes);
		}
	}

	/**
	 * Creates the child nodes to be kept by this node.
	 *
	 * @param packageNodeNames The map used for optimizing the package lookup
	 */
	private void addClassDescriptions(Map<String, ClassDescriptionPackageNode<T>> packageNodeNames)
	{
		// The cached collection of class and interface descriptions
		Iterator<T> iter = classDescriptionHolder.classes();
		
		while (iter.hasNext())
		{
			ClassDescriptionNode<T> node = buildClassDescriptionNode( iter.next() );
			addClassNode(node, packageNodeNames);
		}
	}

	/**
	 * Adds the given class node to its possibly new package node.
	 * 
	 * @param classNode The newly child to be added to this container
	 */
	void addClassNode(ClassDescriptionNode<T> classNode)
	{
		// A fresh map means every lookup falls back to a linear search of the existing package
		// nodes.
		addClassNode(classNode, new HashMap<String, ClassDescriptionPackageNode<T>>());
	}

	/**
	 * Adds the given class node to its possibly new package node.
	 * 
	 * @param classNode The newly child to be added to this container
	 * @param packageNodeNames The map used for optimizing the package lookup
	 */
	void addClassNode(ClassDescriptionNode<T> classNode, Map<String, ClassDescriptionPackageNode<T>> packageNodeNames)
	{
		ClassDescriptionPackageNode<T> packageNode = getPackageNodeFor(classNode, packageNodeNames);
		packageNode.addClassNode(classNode);
	}
	
	/**
	 * Adds the given class to this container, the class will be ignored if
	 * already existing.
	 * 
	 * @param classes The class description of the class to be added to this
	 * container
	 */
	private void addClassNodes(Iterator<T> classes)
	{
		Map<String, ClassDescriptionPackageNode<T>> packageNodeNames = new HashMap<String, ClassDescriptionPackageNode<T>>();
		
		while (classes.hasNext())
		{
			T classDescription = classes.next();
			
			// A linear search per item, so adding n classes costs about n times the current node
			// count.
			if (findClassNode(classDescription) == null)
			{
				ClassDescriptionNode<T> node = buildClassDescriptionNode(classDescription);
				addClassNode(node, packageNodeNames);
			}
		}
	}
	
	/**
	 * Creates the child nodes to be kept by this node.
	 *
	 * @param packageNodeNames The map used for optimizing the package lookup
	 */
	private void addPackageInfoDescriptions(Map<String, ClassDescriptionPackageNode<T>> packageNodeNames)
	{
		// The cached collection of package information descriptions
		Iterator<T> iter = classDescriptionHolder.packageInfos();
		
		while (iter.hasNext())
		{
			ClassDescriptionNode<T> node = buildClassDescriptionNode(iter.next());
			node.setPackageInfo(true);
			addPackageInfoNode(node, packageNodeNames);
		}
	}
	
	/**
	 * Adds the given package-info node to its possibly new package node.
	 * 
	 * @param packageInfoNode The newly child to be added to this container
	 */
	void addPackageInfoNode(ClassDescriptionNode<T> packageInfoNode)
	{
		addPackageInfoNode(packageInfoNode, new HashMap<String, ClassDescriptionPackageNode<T>>());
	}

	/**
	 * Adds the given package-info node to its possibly new package node.
	 * 
	 * @param packageInfoNode The newly child to be added to this container
	 * @param packageNodeNames The map used for optimizing the package lookup
	 */
	void addPackageInfoNode(ClassDescriptionNode<T>                     packageInfoNode,
							Map<String, ClassDescriptionPackageNode<T>> packageNodeNames)
	{
		ClassDescriptionPackageNode<T> packageNode = getPackageNodeFor(packageInfoNode, packageNodeNames);
		packageNode.addPackageInfoNode(packageInfoNode);
	}

	/**
	 * Adds the given package-info class description to this container, the class
	 * description will be ignored if already existing in this container.
	 * 
	 * @param packageInfos The class description of the class to be added to
	 * this container
	 */
	private void addPackageInfoNodes(Iterator<T> packageInfos)
	{
		Map<String, ClassDescriptionPackageNode<T>> packageNodeNames = new HashMap<String, ClassDescriptionPackageNode<T>>();
		
		while (packageInfos.hasNext())
		{
			T packageInfoDescription = packageInfos.next();
			
			// Skips package infos that already have a node, so repeated add events create no
			// duplicates.
			if (findPackageInfoNode(packageInfoDescription) == null)
			{
				ClassDescriptionNode<T> node = buildClassDescriptionNode(packageInfoDescription);
				node.setPackageInfo(true);
				addPackageInfoNode(node, packageNodeNames);
			}
		}
	}
	
	/**
	 * Retrieves all class nodes caches by this JAR model, but in a
	 * transformation iteration in which each package is represented by a
	 * package node, which maintains an accessible list of its child nodes.
	 * 
	 * @return The collection of class nodes
	 */
	private Iterator<Iterator<ClassDescriptionNode<T>>> allClassNodes()
	{
		// Gives one iterator of class nodes per package node, in the unsorted order of
		// packageNodesHolder.
		return new TransformationIterator<Iterator<ClassDescriptionNode<T>>, ClassDescriptionPackageNode<T>>(packageNodes())
		{
			@Override
			protected Iterator<ClassDescriptionNode<T>> transform(ClassDescriptionPackageNode<T> next)
			{
				return next.classNodes();
			}
		};
	}
	
	/**
	 * Returns a collection of collections of package-info class nodes, every
	 * collection represents the package information node that exits for a
	 * package.
	 * 
	 * @return The collection of the collection of package-info class nodes
	 */
	private Iterator<Iterator<ClassDescriptionNode<T>>> allPackageInfoNodes()
	{
		return new TransformationIterator<Iterator<ClassDescriptionNode<T>>, ClassDescriptionPackageNode<T>>(packageNodes())
		{
			@Override
			protected Iterator<ClassDescriptionNode<T>> transform(ClassDescriptionPackageNode<T> next)
			{
				return next.packageInfosNodes();
			}
		};
	}

	/**
	 * Creates a listener that will update the node according to the added class
	 * descriptions to a specific JAR model.
	 * 
	 * @return The newly created listener that wants to be notified when a class
	 * description is added/removed from a JAR model
	 */
	private CollectionChangeListener<T> buildClassCollectionChangeListener()
	{
		return new CollectionChangeListener<T>() 
		{
			public void collectionChanged(CollectionChangeEvent<T> e) 
			{}

			public void itemsAdded(CollectionChangeEvent<T> e) 
			{
				addClassNodes( e.items() );
			}

			public void itemsRemoved(CollectionChangeEvent<T> e) 
			{
				removeClassNodes( e.items() );
			}
		};
	}

	/**
	 * Builds the node that will display a class or an interface.
	 * 
	 * @param classDescription The description of a Java class or interface
	 * @return The newly created node to display its name
	 */
	private ClassDescriptionNode<T> buildClassDescriptionNode(T classDescription)
	{
		return new ClassDescriptionNode<T>(classDescription, classDescriptionHolder, classDescriptionAdapter);
	}

	/**
	 * Creates a listener that will dispose this node when the JAR's source
	 * class descriptions model is removed from the global colleciton.
	 * 
	 * @return The newly created listener that wants to be notified when a class
	 * description repository model is created/disposed
	 */
	private CollectionChangeListener<ClassDescriptionHolder<T>> buildClassDescriptionsCollectionListener()
	{
		return new CollectionChangeListener<ClassDescriptionHolder<T>>()
		{
			public void collectionChanged(CollectionChangeEvent<ClassDescriptionHolder<T>> e) 
			{}

			public void itemsAdded(CollectionChangeEvent<ClassDescriptionHolder<T>> e) 
			{
				updateClassDescriptionHolder(e.items());
			}

			public void itemsRemoved(CollectionChangeEvent<ClassDescriptionHolder<T>> e) 
			{
				Iterator<ClassDescriptionHolder<T>> iter = e.items();
				
				while (iter.hasNext())
				{
					ClassDescriptionHolder<T> holder = iter.next();
					
					// Compared by identity: only the exact holder this node follows causes it to
					// detach.
					if (holder == classDescriptionHolder)
					{
						disengageClassDescriptionHolder();
						// Every match is the same holder, so the first one is enough.
						break;
					}
				}
			}
		};
	}
	
	/**
	 * Creates a listener that will update the node according to the added
	 * package-info class descriptions to a specific JAR model.
	 * 
	 * @return The newly created listener that wants to be notified when a
	 * package-info class description is added/removed from a JAR model
	 */
	private CollectionChangeListener<T> buildPackageInfoCollectionChangeListener()
	{
		return new CollectionChangeListener<T>() 
		{
			public void collectionChanged(CollectionChangeEvent<T> e) 
			{}

			public void itemsAdded(CollectionChangeEvent<T> e) 
			{
				addPackageInfoNodes( e.items() );
			}

			public void itemsRemoved(CollectionChangeEvent<T> e) 
			{
				removePackageInfoNodes(e.items());
			}
		};
	}

	/**
	 * Builds a list of class/interface descriptions.
	 * 
	 * @return The newly created list holder containing class description
	 * values
	 */
	@SuppressWarnings("unchecked")
	private ListValueModel<ClassDescriptionPackageNode<T>> buildPackageNodeListHolder()
	{
		// Unsorted backing list; the tree shows the sorted adapter over it.
		return new SimpleListValueModel<ClassDescriptionPackageNode<T>>( new ArrayList<ClassDescriptionPackageNode<T>>(100) );
	}
	
	/**
	 * Checks to see if all the sub-nodes should be unselectable.
	 * 
	 * @param unselectablePolicy The policy used for evaluation
	 * @return <code>true</code> if the given policy decides that all the class
	 * nodes kept by this node should be unselectable; <code>false</code> if
	 * the unselectability needs to be evaluated for each class nodes kept by
	 * this node
	 */
	public boolean classesAreUnselectable(UnselectablePolicy<T> unselectablePolicy)
	{
		Iterator<ClassDescriptionNode<T>> iter = classNodes();
		
		while (iter.hasNext())
		{
			// A single selectable class makes the whole archive selectable; with no classes the
			// result is true.
			if (!iter.next().classesAreUnselectable(unselectablePolicy))
			{
				return false;
			}
		}
		
		return true;
	}
	
	int classesSize()
	{
		return classDescriptionHolder.classesSize();
	}
	
	Iterator<ClassDescriptionNode<T>> classNodes()
	{
		return new CompositeIterator<ClassDescriptionNode<T>>(allClassNodes());
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int compareTo(ClassDescriptionHolderNode<T> o)
	{
		return DEFAULT_COMPARATOR.compare(this, o);
	}
	
	private void disengageClassDescriptionHolder() {
		this.classDescriptionHolder.removeCollectionChangeListener(ClassDescriptionHolder.CLASSES_COLLECTION, classCollectionChangeListener);
		this.classDescriptionHolder.removeCollectionChangeListener(ClassDescriptionHolder.PACKAGE_INFOS_COLLECTION, packageInfoCollectionChangeListener);
		this.disengaged = true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void disengageValue()
	{
		// A node without a parent listened to the repository itself, so it has to unregister from
		// there as well.
		if (parentNode == null)
		{
			// The property name has to match the one registered in engageValue exactly.
			classDescriptionHolder.getParent().removeCollectionChangeListener("classDescriptionHolders", classDescriptionsCollectionListener);
		}
		
		if (!this.disengaged)
		{
			disengageClassDescriptionHolder();
			this.disengaged = true;
		}
		
		// Each package node is removed one at a time, so listeners see every removal.
		removeAllPackageNodes();
		allClassNodes.clear();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String displayString()
	{
		return displayString;
	}
	
	private void engageClassDescriptionHolder() {
		this.classDescriptionHolder.addCollectionChangeListener(ClassDescriptionHolder.CLASSES_COLLECTION, classCollectionChangeListener);
		this.classDescriptionHolder.addCollectionChangeListener(ClassDescriptionHolder.PACKAGE_INFOS_COLLECTION, packageInfoCollectionChangeListener);
		this.disengaged = false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void engageValue()
	{
		if (parentNode == null)
		{
			// A node without a parent first switches to the repository's current holder for this
			// location, which also attaches the holder listeners, and then follows later
			// replacements.
			RepositoryHolder<T> repositoryHolder = classDescriptionHolder.getParent();
			updateClassDescriptionHolder(repositoryHolder.classDescriptionHolders());
			repositoryHolder.addCollectionChangeListener("classDescriptionHolders", classDescriptionsCollectionListener);
		}
		else {
			engageClassDescriptionHolder();
		}
		
		// Listeners are attached before the tree is loaded, so the adds the loading makes are not
		// reported twice.
		this.disengaged = false;
		
		// Load all cached classes+interfaces
		Map<String, ClassDescriptionPackageNode<T>> packageNodeNames = new HashMap<String, ClassDescriptionPackageNode<T>>(1000);
		addClassDescriptions(packageNodeNames);
		addPackageInfoDescriptions(packageNodeNames);
		
		// Takes a snapshot of the nodes after the load; later incremental changes do not update
		// this set.
		CollectionTools.addAll(allClassNodes, classNodes());
		CollectionTools.addAll(allClassNodes, packageInfoNodes());
	}

	/**
	 * Searches the class node that contains the given value.
	 * 
	 * @param classDescription The description containing the information about
	 * a given class+interface
	 * @return The node containing the given class description or
	 * <code>null</code> if the node could not be found
	 */
	ClassDescriptionNode<T> findClassNode(T classDescription)
	{
		Iterator<ClassDescriptionNode<T>> iter = classNodes();
		
		while (iter.hasNext())
		{
			ClassDescriptionNode<T> node = iter.next();
			
			// Uses equals on the description, so equal descriptions from different holders match.
			if (node.getValue().equals(classDescription))
			{
				return node;
			}
		}
		
		return null;
	}

	/**
	 * Searches the package-info node that contains the given value.
	 * 
	 * @param classDescription The description of the package-info class
	 * @return The node containing the given class description or
	 * <code>null</code> if the node could not be found
	 */
	ClassDescriptionNode<T> findPackageInfoNode(T classDescription)
	{
		Iterator<ClassDescriptionNode<T>> iter = packageInfoNodes();
		
		while (iter.hasNext())
		{
			ClassDescriptionNode<T> node = iter.next();
			
			if (node.getValue().equals(classDescription))
			{
				return node;
			}
		}
		
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public ListValueModel<ClassDescriptionPackageNode<T>> getChildrenModel() 
	{
		return sortedPackageNodesHolder;
	}
	
	ClassDescriptionHolder<T> getClassDescriptionsHolder()
	{
		return classDescriptionHolder;
	}
	
	URL getLocation()
	{
		return classDescriptionHolder.getLocation();
	}
	
	Icon getPackageIcon()
	{
		return packageIcon;
	}
	
	/**
	 * Determines whether the package name of the given node is already in the
	 * list of cache package nodes. If it is not, a new package node is created
	 * and returned. If it is already cached, then the existing node is returned.
	 * 
	 * @param classNode The node that maybe its package node does not exist yet 
	 * @param packageNodeNames The map used to determine whether a package node
	 * already exists
	 * @return The node wrapping the class node
	 */
	private ClassDescriptionPackageNode<T> getPackageNodeFor(ClassDescriptionNode<T> classNode, Map<String, ClassDescriptionPackageNode<T>> packageNodeNames)
	{
		String packageName = classNode.getPackageName();
		ClassDescriptionPackageNode<T> packageNode = packageNodeNames.get(packageName);
		
		// On a map miss the existing package nodes are searched, which also covers packages
		// created before this map existed.
		if (packageNode == null)
		{
			Iterator<ClassDescriptionPackageNode<T>> iter = packageNodesHolder.getValue();
			
			while (iter.hasNext())
			{
				ClassDescriptionPackageNode<T> node = iter.next();
				
				// valuesAreEqual is used because the package name may be null.
				if (valuesAreEqual(node.getName(), packageName))
				{
					// A node found by the search is not added to the map, so the next lookup for
					// this package searches again.
					return node;
				}
			}
		}
		
		if (packageNode == null)
		{
			packageNode = new ClassDescriptionPackageNode<T>(this, packageName);
			// Added at the end of the unsorted list; the sorted adapter places it for display.
			packageNodesHolder.addItem(packageNodesHolder.size(), packageNode);
			// With the empty immutable map given by the remove methods this put would throw, so
			// those callers depend on the package node already existing.
			packageNodeNames.put(packageName, packageNode);
		}
		
		return packageNode;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TreeNodeValueModel<?> getParent()
	{
		return this.parentNode;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getValue()
	{
		return displayString;
	}
	
	public Icon icon()
	{
		return icon;
	}
	
	private int indexOfPackageNode(ClassDescriptionPackageNode<T> packageNode)
	{
		int index = packageNodesHolder.size();
		
		// Scans from the end and compares by identity; returns -1 when the node is absent.
		while (--index >= 0)
		{
			if (packageNodesHolder.getItem(index) == packageNode)
			{
				return index;
			}
		}
		
		return -1;
	}
	
	/**
	 * Initializes this node value model.
	 *
	 * @param parentNode The node that has this node has a child
	 * @param classDescriptionHolder The model containing information about a
	 * JAR/ZIP archive and its cached Java classes
	 * @param classDescriptionAdapter The adapter giving access to the class description names
	 * @param applicationContext Gives access to the global system
	 */
	private void initialize(TreeNodeValueModel<?>             parentNode,
							ClassDescriptionHolder<T>         classDescriptionHolder,
							ClassDescriptionAdapter<T>        classDescriptionAdapter,
                            ApplicationContext applicationContext)
	{
		this.parentNode      = parentNode;
		this.classDescriptionHolder  = classDescriptionHolder;
		this.classDescriptionAdapter = classDescriptionAdapter;
		this.allClassNodes = new HashSet<ClassDescriptionNode<T>>();
		
		ClassDescriptionRepository<T> repository = classDescriptionHolder.getParent().getRepository();
		ResourceRepository resourceRepository = applicationContext.getResourceRepository();
		
		this.displayString = repository.displayString(classDescriptionHolder.getLocation());
		this.packageIcon = resourceRepository.getIcon("package");
		this.icon = resourceRepository.getIcon(repository.iconKey(classDescriptionHolder.getLocation()));
		
		this.packageNodesHolder = buildPackageNodeListHolder();
		// The children model wraps the same list, so changes to packageNodesHolder reach the tree
		// in sorted order.
		this.sortedPackageNodesHolder = new SortedListValueModelAdapter<ClassDescriptionPackageNode<T>>(packageNodesHolder);
		
		this.classCollectionChangeListener        = buildClassCollectionChangeListener();
		this.packageInfoCollectionChangeListener  = buildPackageInfoCollectionChangeListener();
		this.classDescriptionsCollectionListener  = buildClassDescriptionsCollectionListener();
		
		// A missing icon is replaced so rendering never gets a null icon.
		if (icon == null) {
			this.icon = EmptyIcon.SMALL_ICON;
		}
	} 
	
	Iterator<ClassDescriptionNode<T>> packageInfoNodes()
	{
		return new CompositeIterator<ClassDescriptionNode<T>>(allPackageInfoNodes());
	}
	
	int packageInfosSize()
	{
		return classDescriptionHolder.packageInfosSize();
	}
	
	ListIterator<ClassDescriptionPackageNode<T>> packageNodes()
	{
		return packageNodesHolder.getValue();
	}
	
	int packageNodesSize()
	{
		return packageNodesHolder.size();
	}
	
	/**
	 * Removes all the package nodes owned by this node.
	 */
	private void removeAllPackageNodes()
	{
		int index = packageNodesHolder.size();
		
		// Removes from the end so the remaining indexes stay valid.
		while (--index >= 0)
		{
			packageNodesHolder.removeItem(index);
		}
	}
	
	/**
	 * Removes the given class node from its package node. If no more class
	 * description remains under the package node, it will be removed.
	 * 
	 * @param classNode The node wrapping the <code>ClassDescription</code> to
	 * be removed
	 */
	void removeClassNode(ClassDescriptionNode<T> classNode)
	{
		// Relies on the package node already existing; see getPackageNodeFor.
		ClassDescriptionPackageNode<T> packageNode = getPackageNodeFor(classNode, Collections.<String, ClassDescriptionPackageNode<T>>emptyMap());
		packageNode.removeClassNode(classNode);
		
		// A package node with no classes and no package infos left is dropped from the tree.
		if (packageNode.isEmpty())
		{
			removePackageNode(packageNode);
		}
	}
	
	/**
	 * Removes the given class and interface descriptions from this container.
	 * 
	 * @param classes The collection of class descriptions to be removed from
	 * this container
	 */
	private void removeClassNodes(Iterator<T> classes)
	{
		while (classes.hasNext())
		{
			ClassDescriptionNode<T> node = findClassNode( classes.next() );
			
			if (node != null)
			{
				removeClassNode(node);
			}
		}
	}
	
	/**
	 * Removes the given package-info class node from its package node. If no
	 * more class description remains under the package node, it will be
	 * removed.
	 * 
	 * @param classNode The node wrapping the <code>ClassDescription</code> to
	 * be removed
	 */
	void removePackageInfoNode(ClassDescriptionNode<T> classNode)
	{
		ClassDescriptionPackageNode<T> packageNode = getPackageNodeFor(classNode, Collections.<String, ClassDescriptionPackageNode<T>>emptyMap());
		packageNode.removePackageInfoNode(classNode);
		
		if (packageNode.isEmpty())
		{
			removePackageNode(packageNode);
		}
	}
	
	/**
	 * Removes the given package-info class description from this container.
	 * 
	 * @param packageInfos The package-info class description to be removed from
	 * this container
	 */
	private void removePackageInfoNodes(Iterator<T> packageInfos)
	{
		while (packageInfos.hasNext())
		{
			ClassDescriptionNode<T> node = findPackageInfoNode( packageInfos.next() );
			
			if (node != null)
			{
				removePackageInfoNode(node);
			}
		}
	}
	
	/**
	 * Removes the given package node from its parent <code>ListValueModel</code>.
	 * 
	 * @param packageNode The package node to be removed from its owner
	 */
	private void removePackageNode(ClassDescriptionPackageNode<T> packageNode)
	{
		// Assumes the node is present; an index of -1 is passed on unchecked.
		packageNodesHolder.removeItem(indexOfPackageNode(packageNode));
	}
	
	private void swapClassDescriptionHolder(ClassDescriptionHolder<T> classDescriptionHolder) {
		// The old holder's listeners are removed first, so after a swap the node follows only
		// the new holder.
		if (!this.disengaged)
		{
			disengageClassDescriptionHolder();
		}
		this.classDescriptionHolder = classDescriptionHolder;
		engageClassDescriptionHolder();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void toString(StringBuilder writer)
	{
		writer.append(displayString());
	}
	
	/**
	 * Update the cached <code>ClassDescriptionHolder</code> with the one
	 * representing the same location in the UI framework repository itself
	 * representing the single source of <code>ClassNames</code>'s.
	 *
	 * @param classDescriptionHolders The collection of
	 * <code>ClassDescriptionHolder</code>s that were just added (i.e. they
	 * represent newly added source of class descriptions, JAR/ZIP archives)
	 */
	private void updateClassDescriptionHolder(Iterator<ClassDescriptionHolder<T>> classDescriptionHolders)
	{
		while (classDescriptionHolders.hasNext())
		{
			ClassDescriptionHolder<T> holder = classDescriptionHolders.next();
			
			// URLs are compared with valuesAreEqual, so an equal URL instance counts as the same
			// location.
			if (valuesAreEqual(holder.getLocation(), classDescriptionHolder.getLocation()))
			{
				swapClassDescriptionHolder(holder);
				break;
			}
		}
	}
}
