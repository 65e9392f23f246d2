/*
 * Builds the root of a class-chooser tree from the repositories selected in a
 * MultipleClassStateObject, with one child level of ClassDescriptionHolderNode objects for holders
 * that contain classes or package infos. engageValue registers listeners in three layers: on the
 * state object's "selectedRepositories", on each repository's "classDescriptionHolders", and on
 * each holder's "classes" and "packageInfos". Those listeners add and remove child nodes as the
 * collections change. disengageValue removes the same listeners and clears the children. Children
 * are stored in an unsorted list, and the tree sees them through a sorted adapter over that list.
 */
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
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Root node of the tree: getParent returns null and getValue returns the state object passed in.
 */
final class RepositoryHolderPoolNode<T>
	extends AbstractTreeNodeValueModel<MultipleClassStateObject<T>>
	implements Displayable<RepositoryHolderPoolNode<T>>, ClassDescriptionNodeContainer<T> {

	private ApplicationContext applicationContext;
	/**
	 * Unsorted backing list of child nodes; lookups, additions and removals all go through it.
	 */
	private SimpleListValueModel<ClassDescriptionHolderNode<T>> childrenHolder;
	/**
	 * Sorted view over childrenHolder, built once and handed to the tree by getChildrenModel.
	 */
	private ListValueModel<ClassDescriptionHolderNode<T>> childrenModel;
	private ClassDescriptionAdapter<T> classDescriptionAdapter;
	private CollectionChangeListener<ClassDescriptionHolder<T>> classDescriptionsHoldersCollectionChangeListener;
	/**
	 * One instance is registered for both "classes" and "packageInfos" on every engaged holder, so
	 * its handlers rely on the event source to tell holders apart.
	 */
	private CollectionChangeListener<T> classesCollectionListener;
	private CollectionChangeListener<RepositoryHolder<T>> repositoryHolderCollectionChangeListener;
	private MultipleClassStateObject<T> stateObject;

	RepositoryHolderPoolNode(
			MultipleClassStateObject<T> stateObject,
			ClassDescriptionAdapter<T> classDescriptionAdapter,
			ApplicationContext applicationContext) {

		super();
		this.initialize(stateObject, classDescriptionAdapter, applicationContext);
	}

	/**
	 * Walks the unsorted backing list and lets each child add its own class description nodes, so
	 * the nodes arrive in insertion order rather than sorted order.
	 */
	@Override
	public void addClassDescriptionNodesTo(Collection<ClassDescriptionNode<T>> classDescriptionNodes) {

		Iterator<ClassDescriptionHolderNode<T>> iter = this.childrenHolder.getValue();

		while (iter.hasNext()) {
			iter.next().addClassDescriptionNodesTo(classDescriptionNodes);
		}
	}

	/**
	 * Wraps childrenHolder, so childrenHolder must be assigned before this is called, as
	 * initialize does.
	 */
	private ListValueModel<ClassDescriptionHolderNode<T>> buildChidrenHolder() {
		return new SortedListValueModelAdapter<ClassDescriptionHolderNode<T>>(this.childrenHolder);
	}

	private SimpleListValueModel<ClassDescriptionHolderNode<T>> buildClassDescriptionHolderNodeListHolder() {
		return new SimpleListValueModel<ClassDescriptionHolderNode<T>>();
	}

	private ClassDescriptionHolderNode<T> buildClassDescriptionsHolderNode(ClassDescriptionHolder<T> classDescriptionHolder) {
		return new ClassDescriptionHolderNode<T>(this, classDescriptionHolder, classDescriptionAdapter, applicationContext);
	}

	private CollectionChangeListener<ClassDescriptionHolder<T>> buildClassDescriptionsHoldersCollectionChangeListener() {
		return new CollectionChangeListener<ClassDescriptionHolder<T>>() {
			@Override
			public void collectionChanged(CollectionChangeEvent<ClassDescriptionHolder<T>> e) {
			}

			@Override
			public void itemsAdded(CollectionChangeEvent<ClassDescriptionHolder<T>> e) {

				Iterator<ClassDescriptionHolder<T>> iter = e.items();

				while (iter.hasNext()) {
					engageClassDescriptionHolder(iter.next());
				}
			}

			@Override
			public void itemsRemoved(CollectionChangeEvent<ClassDescriptionHolder<T>> e) {

				Iterator<ClassDescriptionHolder<T>> iter = e.items();

				while (iter.hasNext()) {
					disengageClassDescriptionHolder(iter.next());
				}
			}
		};
	}

	private CollectionChangeListener<T> buildClassesCollectionListener() {
		return new CollectionChangeListener<T>() {
			@Override
			public void collectionChanged(CollectionChangeEvent<T> e) {
			}

			@Override
			@SuppressWarnings("unchecked")
			public void itemsAdded(CollectionChangeEvent<T> e) {

				// The source is the holder that fired, because this listener is only registered
				// directly on ClassDescriptionHolder instances.
				ClassDescriptionHolder<T> classDescriptionHolder = (ClassDescriptionHolder<T>) e.getSource();
				ClassDescriptionHolderNode<T> classDescriptionHolderNode = findClassDescriptionsHolderNode(classDescriptionHolder);

				// A holder that was empty when engaged has no node yet and gets one on its first
				// added item; a holder that already has a node is left alone, so later additions
				// create no duplicate.
				if (classDescriptionHolderNode == null) {
					classDescriptionHolderNode = buildClassDescriptionsHolderNode(classDescriptionHolder);
					childrenHolder.addItem(classDescriptionHolderNode);
				}
			}

			@Override
			@SuppressWarnings("unchecked")
			public void itemsRemoved(CollectionChangeEvent<T> e) {

				ClassDescriptionHolder<T> classDescriptionHolder = (ClassDescriptionHolder<T>) e.getSource();

				// Remove the node once the holder has neither classes nor package infos
				if ((classDescriptionHolder.classesSize()  == 0) &&
					(classDescriptionHolder.packageInfosSize() == 0))
				{
					// Reached only after both counts drop to zero, matching the condition under
					// which engageClassDescriptionHolder skips creating a node.
					ClassDescriptionHolderNode<T> node = findClassDescriptionsHolderNode(classDescriptionHolder);
					childrenHolder.removeItem(node);
				}
			}
		};
	}

	private CollectionChangeListener<RepositoryHolder<T>> buildRepositoryCollectionListener() {
		return new CollectionChangeListener<RepositoryHolder<T>>() {
			@Override
			public void collectionChanged(CollectionChangeEvent<RepositoryHolder<T>> e) {
			}

			@Override
			public void itemsAdded(CollectionChangeEvent<RepositoryHolder<T>> e) {

				Iterator<RepositoryHolder<T>> iter = e.items();

				while (iter.hasNext()) {
					engageRepositoryHolder(iter.next());
				}
			}

			@Override
			public void itemsRemoved(CollectionChangeEvent<RepositoryHolder<T>> e) {

				Iterator<RepositoryHolder<T>> iter = e.items();

				while (iter.hasNext()) {
					disengageRepositoryHolder(iter.next());
				}
			}
		};
	}

	/**
	 * Returns true only if every child reports its classes unselectable, stopping at the first
	 * child that does not; with no children it returns true.
	 */
	@Override
	public boolean classesAreUnselectable(UnselectablePolicy<T> unselectablePolicy) {

		Iterator<ClassDescriptionHolderNode<T>> iter = this.childrenHolder.getValue();

		while (iter.hasNext()) {
			if ( ! iter.next().classesAreUnselectable(unselectablePolicy)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int compareTo(RepositoryHolderPoolNode<T> node) {
		return DEFAULT_COMPARATOR.compare(this, node);
	}

	/**
	 * Both listener registrations are removed before the node, so the removed holder cannot re-add
	 * a node through classesCollectionListener afterwards.
	 */
	private void disengageClassDescriptionHolder(ClassDescriptionHolder<T> classDescriptionHolder) {
		classDescriptionHolder.removeCollectionChangeListener("classes", this.classesCollectionListener);
		classDescriptionHolder.removeCollectionChangeListener("packageInfos", this.classesCollectionListener);

		ClassDescriptionHolderNode<T> classDescriptionHolderNode = findClassDescriptionsHolderNode(classDescriptionHolder);
		if (classDescriptionHolderNode != null) {
			this.childrenHolder.removeItem(classDescriptionHolderNode);
		}
	}

	/**
	 * Removes the repository listener, then the nodes and holder listeners of its holders.
	 */
	private void disengageRepositoryHolder(RepositoryHolder<T> repositoryHolder) {
		// The repository listener goes first so holders added during teardown are not engaged;
		// each current holder is then disengaged one by one.
		repositoryHolder.removeCollectionChangeListener("classDescriptionHolders", this.classDescriptionsHoldersCollectionChangeListener);

		Iterator<ClassDescriptionHolder<T>> iter = repositoryHolder.classDescriptionHolders();

		while (iter.hasNext()) {
			disengageClassDescriptionHolder(iter.next());
		}
	}

	@Override
	protected void disengageValue() {

		// Stops repository-selection events before walking the selected repositories, so the set
		// being torn down is not extended by new engagements.
		this.stateObject.removeCollectionChangeListener("selectedRepositories", this.repositoryHolderCollectionChangeListener);

		Iterator<RepositoryHolder<T>> iter = this.stateObject.selectedRepositories();

		while (iter.hasNext()) {
			this.disengageRepositoryHolder(iter.next());
		}
		// Clearing drops any child node that remains at once.
		this.childrenHolder.clear();
	}

	@Override
	public String displayString() {
		// Shows the short class name of this node, not anything taken from the state object.
		return ClassTools.shortClassNameForObject(this);
	}

	/**
	 * The listener is registered even when the holder is empty, so that a later addition of
	 * classes or package infos can create its node through itemsAdded.
	 */
	private void engageClassDescriptionHolder(ClassDescriptionHolder<T> classDescriptionHolder) {
		classDescriptionHolder.addCollectionChangeListener("classes", this.classesCollectionListener);
		classDescriptionHolder.addCollectionChangeListener("packageInfos", this.classesCollectionListener);

		// Empty holders get no node here; for example, a holder with 0 classes and 2 package infos
		// still gets one.
		if ((classDescriptionHolder.classesSize() > 0) ||
			(classDescriptionHolder.packageInfosSize() > 0)) {
			ClassDescriptionHolderNode<T> classDescriptionHolderNode = buildClassDescriptionsHolderNode(classDescriptionHolder);
			this.childrenHolder.addItem(classDescriptionHolderNode);
		}
	}

	private void engageClassDescriptionHolders(RepositoryHolder<T> repositoryHolder) {

		Iterator<ClassDescriptionHolder<T>> iter = repositoryHolder.classDescriptionHolders();

		while (iter.hasNext()) {
			engageClassDescriptionHolder(iter.next());
		}
	}

	private void engageRepositoryHolder(RepositoryHolder<T> repositoryHolder) {
		repositoryHolder.addCollectionChangeListener("classDescriptionHolders", this.classDescriptionsHoldersCollectionChangeListener);
		engageClassDescriptionHolders(repositoryHolder);
	}

	@Override
	protected void engageValue() {

		// The listener is added before the current repositories are walked, so each currently
		// selected repository is engaged through the loop below.
		this.stateObject.addCollectionChangeListener("selectedRepositories", this.repositoryHolderCollectionChangeListener);

		Iterator<RepositoryHolder<T>> iter = this.stateObject.selectedRepositories();

		while (iter.hasNext()) {
			engageRepositoryHolder(iter.next());
		}
	}

	/**
	 * Linear scan of the unsorted list comparing holders by identity; returns null when no child
	 * wraps the holder.
	 */
	private ClassDescriptionHolderNode<T> findClassDescriptionsHolderNode(ClassDescriptionHolder<T> classDescriptionHolder) {

		Iterator<ClassDescriptionHolderNode<T>> iter = this.childrenHolder.getValue();

		while (iter.hasNext()) {
			ClassDescriptionHolderNode<T> node = iter.next();

			if (node.getClassDescriptionsHolder() == classDescriptionHolder) {
				return node;
			}
		}
		return null;
	}

	@Override
	public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	public TreeNodeValueModel<?> getParent() {
		return null;
	}

	@Override
	public MultipleClassStateObject<T> getValue() {
		return this.stateObject;
	}

	@Override
	public Icon icon() {
		return EmptyIcon.SMALL_ICON;
	}

	private void initialize(
			MultipleClassStateObject<T> stateObject,
			ClassDescriptionAdapter<T> classDescriptionAdapter,
			ApplicationContext applicationContext) {

		this.stateObject = stateObject;
		this.applicationContext = applicationContext;
		this.classDescriptionAdapter = classDescriptionAdapter;
		// Order matters: childrenModel wraps childrenHolder, and the three listeners must exist
		// before any engage or disengage call reads these fields.
		this.childrenHolder = this.buildClassDescriptionHolderNodeListHolder();
		this.childrenModel = this.buildChidrenHolder();
		this.classesCollectionListener = this.buildClassesCollectionListener();
		this.repositoryHolderCollectionChangeListener = this.buildRepositoryCollectionListener();
		this.classDescriptionsHoldersCollectionChangeListener = this.buildClassDescriptionsHoldersCollectionChangeListener();
	}
}
