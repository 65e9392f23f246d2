package oracle.toplink.workbench.framework.ui.chooser;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * This node is a decorator on the holder for a {@link ClassDescriptionRepository}.
 */
final class RepositoryHolderNode<T> extends AbstractTreeNodeValueModel<String> implements Displayable<RepositoryHolderNode<T>>, ClassDescriptionNodeContainer<T> {
	/**
	 * The application context given to the child nodes.
	 */
	private ApplicationContext applicationContext;

	/**
	 * The model of this node's children.
	 */
	private SimpleListValueModel<ClassDescriptionHolderNode<T>> childrenHolder;

	/**
	 * The model of this node's children, which are sorted.
	 */
	private ListValueModel<ClassDescriptionHolderNode<T>> childrenModel;

	/**
	 * The adapter given to the child nodes.
	 */
	private ClassDescriptionAdapter<T> classDescriptionAdapter;

	/**
	 * The listener that allows this node to update its children models when an
	 * inner node is added or removed.
	 */
	private CollectionChangeListener<ClassDescriptionHolder<T>> classDescriptionsHoldersCollectionChangeListener;

	/**
	 * The repository holder that has all the information for this node to
	 * synchronize.
	 */
	private RepositoryHolder<T> repositoryHolder;

	/**
	 * The parent node.
	 */
	private RepositoryHolderPoolNode<T> repositoryHolderPoolNode;

	/**
	 * Creates a new <code>RepositoryHolderNode</code>.
	 * 
	 * @param repositoryHolderPoolNode
	 *            The node for the pool of repositories
	 * @param repositoryHolder
	 *            The repository holder this node decorates
	 * @param classDescriptionAdapter
	 *            The adapter given to the child nodes
	 * @param applicationContext
	 *            The application context given to the child nodes
	 */
	RepositoryHolderNode(RepositoryHolderPoolNode<T> repositoryHolderPoolNode, RepositoryHolder<T> repositoryHolder, ClassDescriptionAdapter<T> classDescriptionAdapter, ApplicationContext applicationContext) {
		// The no-argument initialize, which builds the listener and the children models, is
		// assumed to run from the super constructor; these fields are assigned only afterwards, so
		// it must not read them.
		this.initialize(repositoryHolderPoolNode, repositoryHolder, classDescriptionAdapter, applicationContext);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addClassDescriptionNodesTo(Collection<ClassDescriptionNode<T>> classDescriptionNodes) {
		Iterator<ClassDescriptionHolderNode<T>> iter = this.classDescriptionHolderNodes();
		while (iter.hasNext()) {
			iter.next().addClassDescriptionNodesTo(classDescriptionNodes);
		}
	}

	/**
	 * Returns an iterator of iterators responsible for iterating over the model
	 * object nodes contained in each {@link ClassDescriptionHolderNode}. A custom
	 * {@link TransformationIterator} is used to traverse the inner nodes.
	 * 
	 * @return The model object nodes contained in the inner nodes
	 */
	private Iterator<Iterator<ClassDescriptionNode<T>>> allClassNodes() {
		return new TransformationIterator<Iterator<ClassDescriptionNode<T>>, ClassDescriptionHolderNode<T>>(this.classDescriptionHolderNodes()) {
			@Override
			protected Iterator<ClassDescriptionNode<T>> transform(ClassDescriptionHolderNode<T> next) {
				return next.classNodes();
			}
		};
	}

	/**
	 * Returns an iterator of iterators responsible for iterating over the
	 * package information nodes contained in each
	 * {@link ClassDescriptionHolderNode}. A custom
	 * {@link TransformationIterator} is used to traverse the inner nodes.
	 * 
	 * @return The package information nodes contained in the inner nodes
	 */
	private Iterator<Iterator<ClassDescriptionNode<T>>> allPackageInfoNodes() {
		return new TransformationIterator<Iterator<ClassDescriptionNode<T>>, ClassDescriptionHolderNode<T>>(this.classDescriptionHolderNodes()) {
			@Override
			protected Iterator<ClassDescriptionNode<T>> transform(ClassDescriptionHolderNode<T> next) {
				return next.packageInfoNodes();
			}
		};
	}

	/**
	 * Creates the node for the provided holder of class descriptions.
	 * 
	 * @param classDescriptionHolder
	 *            The holder of class descriptions on which the node is
	 *            decorating
	 * @return The new node
	 */
	private ClassDescriptionHolderNode<T> buildClassDescriptionsHolderNode(ClassDescriptionHolder<T> classDescriptionHolder) {
		return new ClassDescriptionHolderNode<T>(this, classDescriptionHolder, this.classDescriptionAdapter, this.applicationContext);
	}

	/**
	 * Creates the collection listener that will be registered with the parent
	 * model in order for it to be notified of the collection changes; the child
	 * nodes models are then updated as well.
	 * 
	 * @return The listener responsible for updating the child node model
	 */
	private CollectionChangeListener<ClassDescriptionHolder<T>> buildClassDescriptionsHoldersCollectionChangeListener() {
		return new CollectionChangeListener<ClassDescriptionHolder<T>>() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void collectionChanged(CollectionChangeEvent<ClassDescriptionHolder<T>> e) {
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void itemsAdded(CollectionChangeEvent<ClassDescriptionHolder<T>> e) {
				Iterator<ClassDescriptionHolder<T>> iter = e.items();
				while (iter.hasNext()) {
					RepositoryHolderNode.this.engageClassDescriptionHolder(iter.next());
				}
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void itemsRemoved(CollectionChangeEvent<ClassDescriptionHolder<T>> e) {
				Iterator<ClassDescriptionHolder<T>> iter = e.items();
				while (iter.hasNext()) {
					RepositoryHolderNode.this.disengageClassDescriptionHolder(iter.next());
				}
			}
		};
	}

	/**
	 * Returns the model object holders.
	 * 
	 * @return The holder of holders for model objects
	 */
	Iterator<ClassDescriptionHolderNode<T>> classDescriptionHolderNodes() {
		return this.childrenHolder.getValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean classesAreUnselectable(UnselectablePolicy<T> unselectablePolicy) {
		Iterator<ClassDescriptionHolderNode<T>> iter = this.classDescriptionHolderNodes();
		while (iter.hasNext()) {
			// Returns false as soon as one child has a selectable class; with no children at all,
			// the result is true.
			if (!iter.next().classesAreUnselectable(unselectablePolicy)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the model object nodes that are available within this model.
	 * 
	 * @return The model object nodes
	 */
	Iterator<ClassDescriptionNode<T>> classNodes() {
		// Flattens the class nodes of every child, taken in the unsorted order of childrenHolder.
		return new CompositeIterator<ClassDescriptionNode<T>>(this.allClassNodes());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(RepositoryHolderNode<T> node) {
		// Ordering uses the shared default comparator for displayable objects, applied to the
		// repository name that displayString returns.
		return DEFAULT_COMPARATOR.compare(this, node);
	}

	/**
	 * Disengages the given holder.
	 * 
	 * @param classDescriptionHolder
	 *            The holder that was removed
	 */
	private void disengageClassDescriptionHolder(ClassDescriptionHolder<T> classDescriptionHolder) {
		// Holders are matched by identity; if no node decorates the holder, null is passed to
		// removeItem.
		ClassDescriptionHolderNode<T> classDescriptionHolderNode = this.findClassDescriptionsHolderNode(classDescriptionHolder);
		this.childrenHolder.removeItem(classDescriptionHolderNode);
	}

	/**
	 * First, remove this node as a listener, then clear the children model.
	 */
	@Override
	protected void disengageValue() {
		// The listener is removed before the children are cleared, so no add or remove event can
		// reach the children model once it is emptied.
		this.repositoryHolder.removeCollectionChangeListener(RepositoryHolder.CLASS_DESCRIPTIONS_HOLDERS_COLLECTON, this.classDescriptionsHoldersCollectionChangeListener);

		// Clearing drops every child node; engageValue rebuilds them all from the repository
		// holder, so engaging again does not duplicate them.
		this.childrenHolder.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String displayString() {
		return this.repositoryHolder.getRepositoryName();
	}

	/**
	 * Creates a new node for a newly displayed class description holder.
	 * 
	 * @param classDescriptionHolder
	 *            The new holder to display
	 */
	private void engageClassDescriptionHolder(ClassDescriptionHolder<T> classDescriptionHolder) {
		ClassDescriptionHolderNode<T> classDescriptionHolderNode = this.buildClassDescriptionsHolderNode(classDescriptionHolder);
		this.childrenHolder.addItem(classDescriptionHolderNode);
	}

	/**
	 * Engages all the children of the model in order for them to synchronize.
	 */
	private void engageClassDescriptionHolders() {
		Iterator<ClassDescriptionHolder<T>> iter = this.repositoryHolder.classDescriptionHolders();
		while (iter.hasNext()) {
			this.engageClassDescriptionHolder(iter.next());
		}
	}

	/**
	 * Engages the model by adding this node as a listener to the repository
	 * holder and by interacting with the underlying holder to synchronize the
	 * children models.
	 */
	@Override
	protected void engageValue() {
		// The listener is registered before the existing holders are read. Asking for them can
		// build them for the first time, and the initial holders are added without events, so
		// engageClassDescriptionHolders is what creates their nodes.
		this.repositoryHolder.addCollectionChangeListener(RepositoryHolder.CLASS_DESCRIPTIONS_HOLDERS_COLLECTON, this.classDescriptionsHoldersCollectionChangeListener);

		this.engageClassDescriptionHolders();
	}

	/**
	 * Finds the node corresponding to the given holder of class descriptions.
	 * 
	 * @param classDescriptionHolder
	 *            The holder of class descriptions to search for
	 * @return The node used to decorate the given holder; <code>null</code>
	 *         if none could be found
	 */
	private ClassDescriptionHolderNode<T> findClassDescriptionsHolderNode(ClassDescriptionHolder<T> classDescriptionHolder) {
		Iterator<ClassDescriptionHolderNode<T>> iter = this.childrenHolder.getValue();
		while (iter.hasNext()) {
			ClassDescriptionHolderNode<T> node = iter.next();
			// Identity comparison: each node decorates exactly one holder instance, so equality of
			// locations is not used here.
			if (node.getClassDescriptionsHolder() == classDescriptionHolder) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Returns the model for the children of this node, each child node being
	 * the node decorating the holder of class descriptions.
	 * 
	 * @return The model that holds all the model object nodes
	 */
	@Override
	public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
		return this.childrenModel;
	}

	/**
	 * Returns the parent of this node, which is the node for the pool of
	 * repositories.
	 * 
	 * @return The parent node
	 */
	@Override
	public RepositoryHolderPoolNode<T> getParent() {
		return this.repositoryHolderPoolNode;
	}

	/**
	 * Returns the repository holder on which this node is decorating.
	 * 
	 * @return The repository holder on which this node is an adapter
	 */
	RepositoryHolder<T> getRepositoryHolder() {
		return this.repositoryHolder;
	}

	/**
	 * Returns the name of the repository.
	 */
	@Override
	public String getValue() {
		return this.repositoryHolder.getRepositoryName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Icon icon() {
		return EmptyIcon.SMALL_ICON;
	}

	/**
	 * Initializes this node.
	 */
	@Override
	protected void initialize() {
		super.initialize();

		this.classDescriptionsHoldersCollectionChangeListener = this.buildClassDescriptionsHoldersCollectionChangeListener();
		this.childrenHolder = new SimpleListValueModel<ClassDescriptionHolderNode<T>>();
		// The sorted adapter wraps the unsorted holder, so children are always added and removed
		// through childrenHolder while the tree reads the sorted order from childrenModel.
		this.childrenModel = new SortedListValueModelAdapter<ClassDescriptionHolderNode<T>>(this.childrenHolder);
	}

	/**
	 * Initializes this node.
	 * 
	 * @param repositoryHolderPoolNode
	 *            The node for the pool of repositories
	 * @param repositoryHolder
	 *            The repository holder this node decorates
	 * @param classDescriptionAdapter
	 *            The adapter given to the child nodes
	 * @param applicationContext
	 *            The application context given to the child nodes
	 */
	private void initialize(RepositoryHolderPoolNode<T> repositoryHolderPoolNode, RepositoryHolder<T> repositoryHolder, ClassDescriptionAdapter<T> classDescriptionAdapter, ApplicationContext applicationContext) {
		this.repositoryHolderPoolNode = repositoryHolderPoolNode;
		this.applicationContext = applicationContext;
		this.repositoryHolder = repositoryHolder;
		this.classDescriptionAdapter = classDescriptionAdapter;
	}

	/**
	 * Returns the package information nodes that are available within this
	 * model.
	 * 
	 * @return The package information nodes
	 */
	Iterator<ClassDescriptionNode<T>> packageInfoNodes() {
		// Flattens the package information nodes of every child in the same way as classNodes.
		return new CompositeIterator<ClassDescriptionNode<T>>(this.allPackageInfoNodes());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.displayString());
	}
}
