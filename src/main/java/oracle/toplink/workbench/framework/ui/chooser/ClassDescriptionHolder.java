package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;

/**
 * A <code>ClassDescriptionHolder</code> holds a collection of
 * <code>ClassDescription</code>s obtained from a specific JAR/ZIP file.
 */
final class ClassDescriptionHolder<T> extends AbstractNodeModel
{	
	/**
	 * A map used for optimization which associates a class description with its
	 * short name and it package name.
	 */
	private Map<T, String[]> classDescriptionToClassNames;

	/**
	 * All cached class descriptions. Dynamicly filtered by the
	 * <code>ClassNameFilter</code>.
	 */
	private Collection<T> classes;
	
	/**
	 * The <code>ClassNameFilter</code> used to prevent certain class/interface
	 * names to be added to this holder.
	 */
	private ClassNameFilter classNameFilter;

	/**
	 * The location where the repository is located. This is either a JAR file
	 * or a Zip file.
	 */
	private URL location;
	
	/**
	 * The original cached collection of class descriptions. It is locally
	 * filtered.
	 */
	private Collection<T> originalClasses;
	
	/**
	 * The original cached collection of package information class descriptions. It is locally
	 * filtered.
	 */
	private Collection<T> originalPackageInfos;
	
	/**
	 * All cached package information class descriptions. Dynamicly filtered by the
	 * <code>ClassNameFilter</code>.
	 */
	private Collection<T> packageInfos;
	
	/**
	 * All class description that have been removed from the original version of
	 * the collection of class descriptions.
	 */
	private Collection<T> removedClasses;
	
	/**
	 * All package information class description that have been removed from the original version of
	 * the collection of class descriptions.
	 */
	private Collection<T> removedPackageInfos;

	static final String CLASSES_COLLECTION = "classes";
	static final String PACKAGE_INFOS_COLLECTION = "packageInfos";
	
	/**
	 * Creates a new <code>ClassDescriptionHolder</code>.
	 * 
	 * @param repositoryHolder
	 *            The parent end-point
	 * @param location
	 *            The location where the repository is located. This is either a
	 *            JAR file or a Zip file
	 * @param classNameFilter
	 *            The class-name filter used to filter out certain class/interface
	 *            names
	 */
	ClassDescriptionHolder(RepositoryHolder<T> repositoryHolder,
	                       URL location,
	                       ClassNameFilter classNameFilter)
	{
		super(repositoryHolder);
		initialize(location, classNameFilter);
	}
	
	/**
	 * Determines whether the given class description is accepted by the
	 * <code>ClassNameFilter</code>.
	 * 
	 * @param classDescription
	 *            The <code>ClassDescription</code> that might be accepted or
	 *            rejected
	 * @return <code>true</code> if it can be accepted; <code>false</code> if
	 *         it should be rejected
	 */
	private boolean accept(T classDescription)
	{
		// Names are cached only once displayString has been asked for; until then no filtering is
		// possible, so the description is accepted.
		String[] displayStrings = classDescriptionToClassNames.get(classDescription);
		if (displayStrings == null) {
			return true;
		}
		// Index 0 holds the short class name and index 1 the package name, as filled in by
		// displayString.
		return classNameFilter.acceptClassName(displayStrings[0], displayStrings[1]);
	}
	
	/**
	 * Registers the given collection of class description to this holder. The
	 * items of the given collection that are not accepted by the
	 * <code>ClassNameFilter</code> are not added.
	 * 
	 * @param classes
	 *            The collection of <code>ClassDescription</code>s to be
	 *            registered
	 */
	void addClasses(Collection<? extends T> classes) {
		// Filtering is done against the incoming items before anything is changed in this holder.
		Collection<T> accepted = filter(classes);
		// All given items, including rejected ones, leave the removed set, so a later filter pass
		// evaluates them again instead of skipping them.
		removedClasses.removeAll(classes);
		addClassesInternal(accepted);
	}
	
	private void addClassesInternal(Collection<? extends T> classes) {
		// Goes through the node-model helper so that listeners of the "classes" collection are
		// told of the change.
		addItemsToCollection(classes, this.classes, CLASSES_COLLECTION);
	}
	
	/**
	 * Registers the given collection of package information class description to this holder.
	 * The items of the given collection that are not accepted by the
	 * <code>ClassNameFilter</code> are not added.
	 * 
	 * @param packageInfos
	 *            The collection of <code>ClassDescription</code>s to be
	 *            registered
	 */
	void addPackageInfos(Collection<? extends T> packageInfos) {
		Collection<T> accepted = filter(packageInfos);
		// As for classes: every given item stops counting as removed, whether or not the filter
		// accepted it.
		removedPackageInfos.removeAll(packageInfos);
		addPackageInfosInternal(accepted);
	}
	
	private void addPackageInfosInternal(Collection<? extends T> packageInfos) {
		addItemsToCollection(packageInfos, this.packageInfos, PACKAGE_INFOS_COLLECTION);
	}
	
	/**
	 * Returns a clone of the <code>ClassDescription</code>s contained in this
	 * holder.
	 * 
	 * @return A cloned iterator over all <code>ClassDescription</code>s
	 */
	Iterator<T> classes()
	{
		// Callers iterate over a copy, so listeners may change the live set while the iteration is
		// still running.
		return new CloneIterator<T>(classes);
	}
	
	/**
	 * Returns the number of class description kept in this repository holder.
	 *
	 * @return The number of cached things
	 */
	int classesSize() 
	{
		return classes.size();
	}
	
	@Override
	public String displayString()
	{
		// Uses only the file part of the URL, so the protocol and host do not appear in the label.
		return location.getFile();
	}
	
	String[] displayString(T classDescription, ClassDescriptionAdapter<T> classDescriptionAdapter)
	{
		// Entries are never evicted, so the cache grows with every description that has been
		// displayed once.
		String[] classNames = classDescriptionToClassNames.get(classDescription);
		
		if (classNames == null)
		{
			// The array is put into the map before it is filled, so a reentrant lookup during the
			// adapter calls gets this same array.
			classNames = new String[2];
			classDescriptionToClassNames.put(classDescription, classNames);
		
			classNames[0] = classDescriptionAdapter.shortClassName( classDescription );
			classNames[1] = classDescriptionAdapter.packageName(   classDescription );
		}
		
		return classNames;
	}
	
	/**
	 * Updates the current cached class and package information descriptions by evaluating their inclusion
	 * and exclusion against the current <code>ClassNameFilter</code>. It's up to the calling method
	 * to notify the registered listeners of this holder (which should be <code>ClassDescriptionNode</code>)
	 * of the collection changes. However, the actual collection in this holder is updated.
	 */
	void filter() {
		// The actual sets change here, and change events fire for the items whose state differs.
		filterClasses();
		filterPackageInfos();
	}
	
	/**
	 * Returns only those class/interface names that are accepted by the
	 * <code>ClassNameFilter</code>.
	 * 
	 * @param classes The class descriptions to be filtered
	 * @return The accepted class descriptions
	 */
	private Collection<T> filter(Collection<? extends T> classes) {
		// The result is a set, so a duplicate in the input is added once.
		Collection<T> result = new HashSet<T>();
		
		for (T classDescription : classes) {
			boolean accepted = accept(classDescription);
			
			if (accepted) {
				result.add(classDescription);
			}
		}
		
		return result;
	}
	
	/**
	 * Evaluates the cached classes against the current <code>ClassNameFilter</code>.
	 */
	private void filterClasses() {
		Collection<T> added    = new HashSet<T>();
		Collection<T> removed  = new HashSet<T>();
		// Starts from the initial snapshot rather than the current set, so items hidden by an
		// earlier filter can come back when the filter allows them again.
		Collection<T> allNames = new HashSet<T>(originalClasses);
		
		// Items explicitly removed through removeClasses stay out whatever the filter decides.
		allNames.removeAll(removedClasses);
		
		for (T classDescription : allNames) {
			boolean accepted = accept(classDescription);
			
			if (accepted) {
				added.add(classDescription);
			}
			else {
				removed.add(classDescription);
			}
		}
		
		// Items already present or already absent give no change, so only real differences reach
		// listeners.
		addClassesInternal(added);
		removeClassesInternal(removed);
	}
	
	/**
	 * Evaluates the cached package information descriptions against the current <code>ClassNameFilter</code>.
	 */
	private void filterPackageInfos() {
		Collection<T> added    = new HashSet<T>();
		Collection<T> removed  = new HashSet<T>();
		// Same pass as filterClasses, applied to the package-info snapshot and its removed set.
		Collection<T> allNames = new HashSet<T>(originalPackageInfos);
		
		allNames.removeAll(removedPackageInfos);
		
		for (T classDescription : allNames) {
			boolean accepted = accept(classDescription);
			
			if (accepted) {
				added.add(classDescription);
			}
			else {
				removed.add(classDescription);
			}
		}
		
		addPackageInfosInternal(added);
		removePackageInfosInternal(removed);
	}
	
	ClassNameFilter getFilter() {
		return classNameFilter;
	}
	
	/**
	 * Returns the location where the JAR/ZIP file is located.
	 *
	 * @return The JAR/ZIP archive location
	 */
	URL getLocation()
	{
		return location;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public RepositoryHolder<T> getParent()
	{
		// The constructor passes a RepositoryHolder as the parent, so this cast holds for every
		// holder built here.
		return (RepositoryHolder<T>) super.getParent();
	}
	
	String getRepositoryName()
	{
		return getParent().getRepositoryName();
	}
	
	/**
	 * Initializes this holder.
	 *
	 * @param location The location where the JAR/ZIP file is located
	 * @param classNameFilter The filter used to filter out certain class/interface names
	 */
	private void initialize(URL location, ClassNameFilter classNameFilter) {
		this.location        = location;
		this.classNameFilter = classNameFilter;
		
		this.classes = new HashSet<T>();
		this.packageInfos    = new HashSet<T>();
		this.removedClasses  = new HashSet<T>();
		this.removedPackageInfos = new HashSet<T>();
		// Empty until initializeClasses runs, so a filter pass before that adds nothing.
		this.originalClasses = Collections.emptyList();
		this.originalPackageInfos = Collections.emptyList();
		// Cache of short name and package name per description, filled lazily by displayString and
		// read by accept.
		this.classDescriptionToClassNames = new HashMap<T, String[]>();
	}
	
	/**
	 * Initializes the collection of cached class descriptions.
	 *
	 * @param classes The original collection of cached classes
	 */
	void initializeClasses(Collection<T> classes) {
		// Added directly, without the filter and without change events, so this belongs before any
		// listener is attached.
		this.classes.addAll(classes);
		// Wraps the caller's collection rather than copying it, so later changes the caller makes
		// to it show up in later filter passes.
		this.originalClasses = Collections.unmodifiableCollection(classes);
	}
	
	/**
	 * Initializes the collection of cached package information class descriptions.
	 *
	 * @param packageInfos The original collection of cached package information classes
	 */
	void initializePackageInfos(Collection<T> packageInfos) {
		// Like initializeClasses: no filtering, no events, and the caller's collection is kept as
		// the snapshot.
		this.packageInfos.addAll(packageInfos);
		this.originalPackageInfos = Collections.unmodifiableCollection(packageInfos);
	}
	
	Iterator<T> packageInfos() {
		return new CloneIterator<T>(packageInfos);
	}
	
	int packageInfosSize() {
		return packageInfos.size();
	}
	
	/**
	 * Adds the given collection of items to this holder and a list of items
	 * that have been removed from the cached collection. If the removed items
	 * already exist in this <code>ClassDescriptionHolder</code>, they will be
	 * removed from this repository object.
	 * 
	 * @param classes
	 *            The collection of <code>ClassDescription</code>s to be
	 *            unregister
	 */
	void removeClasses(Collection<? extends T> classes) {
		// Recorded first, so a later filter pass cannot bring these items back.
		removedClasses.addAll(classes);
		removeClassesInternal(classes);
	}
	
	private void removeClassesInternal(Collection<? extends T> classes) {
		removeItemsFromCollection(classes, this.classes, CLASSES_COLLECTION);
	}
	
	/**
	 * Adds the given collection of items to this holder and a list of package information
	 * items that have been removed from the cached collection. If the removed items
	 * already exist in this <code>ClassDescriptionHolder</code>, they will be
	 * removed from this repository object.
	 * 
	 * @param packageInfos
	 *            The collection of <code>ClassDescription</code>s to be
	 *            unregister
	 */
	void removePackageInfos(Collection<? extends T> packageInfos) {
		// Recorded first, so a later filter pass cannot restore these package infos.
		removedPackageInfos.addAll(packageInfos);
		removePackageInfosInternal(packageInfos);
	}
	
	private void removePackageInfosInternal(Collection<? extends T> packageInfos) {
		removeItemsFromCollection(packageInfos, this.packageInfos, PACKAGE_INFOS_COLLECTION);
	}
}
