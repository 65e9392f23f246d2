package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This holder contains {@link ClassDescriptionRepository}.
 */
class RepositoryHolder<T> extends AbstractNodeModel {
	/**
	 * A collection of holders of class repository descriptions.
	 */
	private Collection<ClassDescriptionHolder<T>> classDescriptionHolders;

	/**
	 * The classes to remove from the class description holders; they were
	 * excluded from the selection.
	 */
	private Map<URL, Collection<T>> classesToRemove;

	/**
	 * The filter on class names given to the class description holders.
	 */
	private ClassNameFilter classNameFilter;

	/**
	 * This flag is only used to determine whether the root node should be
	 * collapsable. If there is only one location, then the root node is
	 * collapsable.
	 */
	private boolean collapsable;

	/**
	 * The package-info to remove from the class description holders;
	 * they were excluded from the selection.
	 */
	private Map<URL, Collection<T>> packageInfosToRemove;

	/**
	 * The model repository where the class descriptions are defined in.
	 */
	private ClassDescriptionRepository<T> repository;

	/**
	 * The mapping key for the repository in the repository pool.
	 */
	private String repositoryName;

	/**
	 * The model node that corresponds to this holder in the hierarchy.
	 */
	private TreeNodeValueModel<?> rootNode;

	/**
	 * The filter used to limit acceptable class descriptions.
	 */
	private Filter<T> typeFilter;

	/**
	 * Property used to notify when the collection changes.
	 */
	static final String CLASS_DESCRIPTIONS_HOLDERS_COLLECTON = "classDescriptionHolders";

	/**
	 * Creates a new <code>RepositoryHolder</code>.
	 * 
	 * @param stateObject
	 *            The owner of this holder
	 * @param repositoryName
	 *            The mapping key for the repository in the repository pool
	 * @param repository
	 *            The model repository where the class descriptions can be
	 *            found
	 * @param typeFilter
	 *            The filter used to limit acceptable class descriptions
	 * @param classNameFilter
	 *            The filter on class names given to the class description
	 *            holders
	 */
	RepositoryHolder(MultipleClassStateObject<T> stateObject, String repositoryName, ClassDescriptionRepository<T> repository, Filter<T> typeFilter, ClassNameFilter classNameFilter) {
		super(stateObject);

		this.typeFilter = typeFilter;
		this.repository = repository;
		this.repositoryName = repositoryName;
		this.classNameFilter = classNameFilter;

		this.classesToRemove = new HashMap<URL, Collection<T>>();
		this.packageInfosToRemove = new HashMap<URL, Collection<T>>();
	}

	/**
	 * Adds the given collection of model object to the holder that corresponds
	 * to the given URL.
	 * 
	 * @param selectedClasses
	 *            A collection of model object under the same repository
	 */
	void addClasses(Map<URL, ? extends Collection<? extends T>> selectedClasses) {
		for (URL location : selectedClasses.keySet()) {
			Collection<? extends T> classes = selectedClasses.get(location);

			ClassDescriptionHolder<T> classDescriptionHolder = this.classDescriptionHolder(location);
			classDescriptionHolder.addClasses(classes);
		}
	}

	/**
	 * Adds the given collection of package information at the corresponding
	 * locations.
	 * 
	 * @param selectedPackageInfos
	 *            A collection of package information under the same repository
	 */
	void addPackageInfos(Map<URL, ? extends Collection<? extends T>> selectedPackageInfos) {
		for (URL location : selectedPackageInfos.keySet()) {
			Collection<? extends T> packageInfos = selectedPackageInfos.get(location);

			ClassDescriptionHolder<T> classDescriptionHolder = this.classDescriptionHolder(location);
			classDescriptionHolder.addPackageInfos(packageInfos);
		}
	}

	/**
	 * Returns all the model objects that can be chosen from within all the
	 * entries.
	 * 
	 * @return All the acceptable model objects
	 */
	Iterator<T> allClasses() {
		this.initializeClassDescriptionsHolders();
		return new CompositeIterator<T>(this.allClassesPerEntry());
	}

	/**
	 * Creates an inner iterator of all the model objects for each entry.
	 */
	private Iterator<Iterator<T>> allClassesPerEntry() {
		return new TransformationIterator<Iterator<T>, ClassDescriptionHolder<T>>(this.classDescriptionHolders.iterator()) {
			@Override
			protected Iterator<T> transform(ClassDescriptionHolder<T> next) {
				return next.classes();
			}
		};
	}

	/**
	 * Returns all the model package information that can be chosen from within
	 * all the entries.
	 * 
	 * @return All the acceptable model package information
	 */
	Iterator<T> allPackageInfos() {
		this.initializeClassDescriptionsHolders();
		return new CompositeIterator<T>(this.allPackageInfosPerEntry());
	}

	/**
	 * Creates an inner iterator of all the package information for each entry.
	 */
	private Iterator<Iterator<T>> allPackageInfosPerEntry() {
		return new TransformationIterator<Iterator<T>, ClassDescriptionHolder<T>>(this.classDescriptionHolders.iterator()) {
			@Override
			protected Iterator<T> transform(ClassDescriptionHolder<T> next) {
				return next.packageInfos();
			}
		};
	}

	/**
	 * Creates a holder of class descriptions that will hold the class
	 * descriptions that are under the given location.
	 * 
	 * @param location
	 *            The location of the class descriptions
	 * @return A new holder of class descriptions
	 */
	private ClassDescriptionHolder<T> buildClassDescriptionHolder(URL location) {
		return new ClassDescriptionHolder<T>(this, location, this.classNameFilter);
	}

	/**
	 * Builds a new class descriptions holder located at the given location and
	 * adds it to the internal collection.
	 * 
	 * @param location
	 *            The location under which the classes should belong to
	 * @return The new class descriptions holder located at the given location
	 */
	private ClassDescriptionHolder<T> buildClassDescriptionsHolder(URL location) {
		ClassDescriptionHolder<T> holder = this.buildClassDescriptionHolder(location);
		// Goes through addItemToCollection, unlike the initial passes, so listeners such as
		// RepositoryHolderNode get an itemsAdded event and build a child node.
		this.addItemToCollection(holder, this.classDescriptionHolders, CLASS_DESCRIPTIONS_HOLDERS_COLLECTON);
		return holder;
	}

	/**
	 * Builds a collection containing only the elements accepted by the type
	 * filter.
	 * 
	 * @param classDescriptions
	 *            The elements to filter out
	 * @return A new collection of the accepted elements
	 */
	private Collection<T> buildFilteredCollection(Collection<T> classDescriptions) {
		return CollectionTools.collection(this.filteredClasses(classDescriptions));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void checkParent(Node parentNode) {
	}

	/**
	 * Returns the holder corresponding to the given location. If none could be
	 * found, a new one will be built and added.
	 * 
	 * @param location
	 *            The location of the class descriptions
	 * @return The class descriptions holder that corresponds to the given
	 *         location
	 */
	private ClassDescriptionHolder<T> classDescriptionHolder(URL location) {
		this.initializeClassDescriptionsHolders();

		ClassDescriptionHolder<T> holder = this.findClassDescriptionsHolder(location);
		if (holder == null) {
			holder = this.buildClassDescriptionsHolder(location);
		}

		return holder;
	}

	/**
	 * Returns the holders of class descriptions.
	 * 
	 * @return The holders component
	 */
	Iterator<ClassDescriptionHolder<T>> classDescriptionHolders() {
		this.initializeClassDescriptionsHolders();
		// A copy is iterated, so callers may add or remove holders while looping without
		// disturbing the iteration.
		return new CloneIterator<ClassDescriptionHolder<T>>(this.classDescriptionHolders);
	}

	/**
	 * Returns the number of class description holders wrapping class
	 * descriptions.
	 * 
	 * @return The number of class description holders
	 */
	int classDescriptionHoldersSize() {
		this.initializeClassDescriptionsHolders();
		return this.classDescriptionHolders.size();
	}

	/**
	 * Returns all the model objects found in this repository.
	 * 
	 * @return All the model objects found in this repository
	 */
	Map<URL, Collection<T>> classes() {
		// Reads the field directly without initializing it, so this throws a NullPointerException
		// if no method that initializes the holders has been called yet.
		HashMap<URL, Collection<T>> classes = new HashMap<URL, Collection<T>>();
		for (ClassDescriptionHolder<T> holder : this.classDescriptionHolders) {
			classes.put(holder.getLocation(), CollectionTools.collection(holder.classes()));
		}

		return classes;
	}

	/**
	 * Returns the classes that should be removed because they were selected to
	 * be removed, and they ended up being part of the initial pass.
	 * 
	 * @param location
	 *            The location under which the classes should belong to
	 * @return The collection of classes that were part of the initial pass but
	 *         selected by the user so they should be removed
	 */
	private Collection<T> classesToRemove(URL location) {
		// Creates and stores an empty list on first use so that callers can always addAll into the
		// result.
		Collection<T> classes = this.classesToRemove.get(location);

		if (classes == null) {
			classes = new ArrayList<T>();
			this.classesToRemove.put(location, classes);
		}

		return classes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String displayString() {
		return this.repositoryName;
	}

	/**
	 * Filters the elements of each class description holder.
	 */
	void filter() {
		// Also uses the field without initializing it first.
		for (ClassDescriptionHolder<T> holder : this.classDescriptionHolders) {
			holder.filter();
		}
	}

	/**
	 * Iterates over all the elements in the given collection and only return
	 * the ones accepted by the filter.
	 * 
	 * @param classDescriptions
	 *            The elements to filter out
	 * @return The iterator of accepted elements
	 */
	private FilteringIterator<T> filteredClasses(Collection<T> classDescriptions) {
		return new FilteringIterator<T>(classDescriptions.iterator()) {
			@Override
			protected boolean accept(T value) {
				return RepositoryHolder.this.typeFilter.accept(value);
			}
		};
	}

	/**
	 * Finds the holder of class descriptions that contain the descriptions
	 * found at the given location.
	 * 
	 * @param location
	 *            The location used to find a holder of class descriptions
	 * @return The holder of class descriptions for the given location; <code>null</code> if none exist
	 */
	private ClassDescriptionHolder<T> findClassDescriptionsHolder(URL location) {

		for (ClassDescriptionHolder<T> holder : this.classDescriptionHolders) {
			// Locations are compared with valuesAreEqual, so a null location can match a holder
			// whose location is also null.
			if (this.valuesAreEqual(holder.getLocation(), location)) {
				return holder;
			}
		}

		return null;
	}

	/**
	 * Returns the model repository.
	 * 
	 * @return The model repository where the class descriptions are
	 */
	ClassDescriptionRepository<T> getRepository() {
		return this.repository;
	}

	/**
	 * Returns the name used to map and retrieve the appropriate repository.
	 * 
	 * @return The name under which the repository resides
	 */
	String getRepositoryName() {
		return this.repositoryName;
	}

	/**
	 * Returns the model root node.
	 * 
	 * @return The node that is can be used to access this model object
	 */
	TreeNodeValueModel<?> getRootNode() {
		return this.rootNode;
	}

	/**
	 * Builds the holders of class descriptions. Those holders are created with
	 * the repository locations.
	 */
	private void initializeClassDescriptionsHolders() {
		if (this.classDescriptionHolders != null) {
			return;
		}

		// The list is assigned before the two initialize passes run because they fill it directly
		// and findClassDescriptionsHolder iterates over it; those passes use add rather than
		// addItemToCollection, so no collection change event is fired for the initial holders.
		this.classDescriptionHolders = new ArrayList<ClassDescriptionHolder<T>>();

		this.initializeClasses();
		this.initializePackageInfos();

		// Measured after both passes, so a location that has only package information still
		// counts; with exactly one location the root node may be collapsed.
		this.collapsable = this.classDescriptionHolders.size() == 1;
	}

	/**
	 * Initializes the various class description holders with the class
	 * descriptions found in the repository
	 */
	private void initializeClasses() {
		// Builds one new holder per class location without looking for an existing one; this pass
		// runs before the package information pass, so it never finds duplicates.
		for (Map.Entry<URL, Collection<T>> entry : this.repository.classDescriptions().entrySet()) {
			URL location = entry.getKey();
			ClassDescriptionHolder<T> holder = this.buildClassDescriptionHolder(location);
			this.classDescriptionHolders.add(holder);
			holder.initializeClasses(this.buildFilteredCollection(entry.getValue()));
			// Applies any removals recorded while the holders were still null; removing the entry
			// from the map means each pending removal is applied once only.
			this.removeClasses(location, holder);
		}
	}

	/**
	 * Initializes the various class description holders with the package
	 * information found in the repository
	 */
	private void initializePackageInfos() {
		for (Map.Entry<URL, Collection<T>> entry : this.repository.packageInfoDescriptions().entrySet()) {
			URL location = entry.getKey();
			// A location may hold package information without any classes, so the holder from the
			// class pass is reused when there is one and a new one is built only otherwise.
			ClassDescriptionHolder<T> holder = this.findClassDescriptionsHolder(location);

			if (holder == null) {
				holder = this.buildClassDescriptionHolder(location);
				this.classDescriptionHolders.add(holder);
			}

			holder.initializePackageInfos(this.buildFilteredCollection(entry.getValue()));
			this.removePackageInfos(location, holder);
		}
	}

	/**
	 * Determines whether the root node can be collapsed.
	 * 
	 * @return <code>true</code> if there is only one entry; <code>false</code>
	 *         otherwise
	 */
	boolean isCollapsable() {
		this.initializeClassDescriptionsHolders();
		return this.collapsable;
	}

	/**
	 * Returns all the package information found in this repository.
	 * 
	 * @return All the package information found in this repository
	 */
	Map<URL, Collection<T>> packageInfos() {
		// Like classes(), this needs the holders to be initialized first.
		HashMap<URL, Collection<T>> classes = new HashMap<URL, Collection<T>>();
		for (ClassDescriptionHolder<T> holder : this.classDescriptionHolders) {
			classes.put(holder.getLocation(), CollectionTools.collection(holder.packageInfos()));
		}

		return classes;
	}

	/**
	 * Returns the package information that should be removed because they were
	 * selected to be removed, and they ended up being part of the initial pass.
	 * 
	 * @param location
	 *            The location under which the package information should
	 *            belong to
	 * @return The collection of package information that were part of the
	 *         initial pass but selected by the user so they should be removed
	 */
	private Collection<T> packageInfosToRemove(URL location) {
		Collection<T> packageInfos = this.packageInfosToRemove.get(location);

		if (packageInfos == null) {
			packageInfos = new ArrayList<T>();
			this.packageInfosToRemove.put(location, packageInfos);
		}

		return packageInfos;
	}

	/**
	 * Removes the given model objects. If the holders are not initialized yet,
	 * the model objects are kept and removed once they are.
	 * 
	 * @param selectedClasses
	 *            A collection of model objects under the same repository
	 */
	void removeClasses(Map<URL, ? extends Collection<? extends T>> selectedClasses) {
		// Before the holders exist, removals are only recorded per location and applied when
		// initializeClassDescriptionsHolders runs; calling classDescriptionHolder here would force
		// that initialization.
		if (this.classDescriptionHolders == null) {
			for (URL location : selectedClasses.keySet()) {
				Collection<? extends T> classes = selectedClasses.get(location);
				this.classesToRemove(location).addAll(classes);
			}
		}
		else {
			for (URL location : selectedClasses.keySet()) {
				Collection<? extends T> classes = selectedClasses.get(location);

				// A location not yet known gets a holder built and announced, which may then be
				// removed again at once below if it stays empty.
				ClassDescriptionHolder<T> classDescriptionHolder = this.classDescriptionHolder(location);
				classDescriptionHolder.removeClasses(classes);

				// A holder is dropped only when both its classes and its package information are
				// empty, so a location still holding one kind stays in the tree.
				if ((classDescriptionHolder.classesSize() == 0) && (classDescriptionHolder.packageInfosSize() == 0)) {
					this.removeItemFromCollection(classDescriptionHolder, this.classDescriptionHolders, CLASS_DESCRIPTIONS_HOLDERS_COLLECTON);
				}
			}
		}
	}

	/**
	 * Removes the classes that were initially selected.
	 * 
	 * @param location
	 *            The location under which the classes should belong to
	 * @param holder
	 *            The holder containing the initially parsed classes
	 */
	private void removeClasses(URL location, ClassDescriptionHolder<T> holder) {
		Collection<T> classesRemoved = this.classesToRemove.remove(location);

		if (classesRemoved != null) {
			holder.removeClasses(classesRemoved);
		}
	}

	/**
	 * Removes the given package information. If the holders are not
	 * initialized yet, the package information is kept and removed once they
	 * are.
	 * 
	 * @param selectedPackageInfos
	 *            A collection of package information under the same repository
	 */
	void removePackageInfos(Map<URL, ? extends Collection<? extends T>> selectedPackageInfos) {
		// Same deferral as removeClasses: removals are queued until the holders are first built.
		if (this.classDescriptionHolders == null) {
			for (URL location : selectedPackageInfos.keySet()) {
				Collection<? extends T> packageInfos = selectedPackageInfos.get(location);
				this.packageInfosToRemove(location).addAll(packageInfos);
			}
		}
		else {
			for (URL location : selectedPackageInfos.keySet()) {
				Collection<? extends T> packageInfos = selectedPackageInfos.get(location);

				ClassDescriptionHolder<T> classDescriptionHolder = this.classDescriptionHolder(location);
				classDescriptionHolder.removePackageInfos(packageInfos);

				// Same rule as for classes: the holder goes only when both of its collections are
				// empty.
				if ((classDescriptionHolder.classesSize() == 0) && (classDescriptionHolder.packageInfosSize() == 0)) {
					this.removeItemFromCollection(classDescriptionHolder, this.classDescriptionHolders, CLASS_DESCRIPTIONS_HOLDERS_COLLECTON);
				}
			}
		}
	}

	/**
	 * Removes the package information that were initially selected.
	 * 
	 * @param location
	 *            The location under which the package information should belong
	 *            to
	 * @param holder
	 *            The holder containing the initially parsed package information
	 */
	private void removePackageInfos(URL location, ClassDescriptionHolder<T> holder) {
		Collection<T> packageInfosRemoved = this.packageInfosToRemove.remove(location);

		if (packageInfosRemoved != null) {
			holder.removePackageInfos(packageInfosRemoved);
		}
	}

	/**
	 * Sets the name under which the repository can be found.
	 * 
	 * @param repositoryName
	 *            The name that maps to the appropriate repository
	 */
	void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	/**
	 * Sets the model root node, which is used to access this object in the
	 * model hierarchy.
	 * 
	 * @param rootNode
	 *            The model node
	 */
	void setRootNode(TreeNodeValueModel<?> rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.repositoryName);
	}
}
