package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.NullChangeNotifier;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.filters.NullFilter;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A state object for choosing multiple classes from several repositories.
 */
public class MultipleClassStateObject<T> extends AbstractNodeModel {

    /* State object properties */

    /** Holds the collection of available repository-holders. */
    private Collection<RepositoryHolder<T>> availableRepositoryHolders;

    /** Holds the change notifier object. */
    private ChangeNotifier changeNotifier;

    /** Filters out the classes by name. */
    private ClassNameFilter classNameFilter;

    /** The name of the repository that is considered to be the "project" repository. */
    private String projectRepositoryName;

    /** Determines whether sub-panes are shown in the UI and variables below are treated accordingly. */
    private boolean repositoriesShown;

    /** Holds the selected repository-holder. */
    private RepositoryHolder<T> selectedRepositoryHolder;

    /** Holds the pool node associated with the selected repository-holder. */
    private RepositoryHolderPoolNode<T> selectedRepositoryHolderPoolNode;

    /** Holds the collection of selected repository-holders. */
    private Collection<RepositoryHolder<T>> selectedRepositoryHolders;

    /** Determines what types of classes are filtered out of the repository(ies). */
    private Filter<T> typeFilter;

    /** Determines whether the tree contains errors or not. */
    private Validator validator;

    /* Collection property names */

    /**
     * Not only does this identify the available-repositories collection
     * but also it identifies the "show meta-info" property.
     *
     * @see #showRepositories()
     * @see #hideRepositories()
     */
    public static final String AVAILABLE_REPOSITORIES_COLLECTION = "availableRepositories";

    /* Property names */

    public static final String SELECTED_AVAILABLE_REPOSITORY_PROPERTY = "selectedRepository";

    /**
     * Not only does this identify the selected-repositories collection
     * but also it identifies the "show meta-info" property.
     *
     * @see #showRepositories()
     * @see #hideRepositories()
     */
    public static final String SELECTED_REPOSITORIES_PROPERTY = "selectedRepositories";

    /* Constructors */

    protected MultipleClassStateObject()
    {
        super();
    }

    public MultipleClassStateObject(Node parent)
    {
        super(parent);
    }

    /**
     * Overridden to add the selected repository-holders as the "children".
     *
     * @see #areRepositoriesShown()
     * @see #hideRepositories()
     */
    @Override
    protected void addChildrenTo(List<Node> children)
    {
        super.addChildrenTo(children);

        // Selected holders are node children only while shown, so validation and change
        // propagation ignore them when hidden.
        if (this.repositoriesShown)
        {
            children.addAll(this.selectedRepositoryHolders);
        }
    }

    /**
     * Adds the class repository with the given name to this object's collection
     * of repositories.
     *
     * @param repositoryName The unique name of the given repository
     * @param repository The repository containing the classes
     */
    public void addRepository(String repositoryName, ClassDescriptionRepository<T> repository)
    {
        RepositoryHolder<T> repositoryHolder = buildAvailableRepositoryHolder(repositoryName, repository);
        addItemToCollection(repositoryHolder, this.availableRepositoryHolders, AVAILABLE_REPOSITORIES_COLLECTION);
    }

    /**
     * Adds the given selected classes to this object for access at a later time.
     * The given classes are moved from the available list to the selected list.
     *
     * @param classes The classes to be added indexed by repository name
     */
    public void addSelectedClasses(Map<String, ? extends Map<URL, ? extends Collection<? extends T>>> classes)
    {
        for (Map.Entry<String, ? extends Map<URL, ? extends Collection<? extends T>>> entry : classes.entrySet())
        {
            String repositoryName = entry.getKey();
            Map<URL, ? extends Collection<? extends T>> selectedClasses = entry.getValue();

            // Make sure the repository holder exists and add the classes to it
            RepositoryHolder<T> selectedRepositoryHolder = selectedRepositoryHolder(repositoryName);
            // The selected holder is created on demand, so adding classes for a repository that
            // has no selected holder yet also fires a SELECTED_REPOSITORIES_PROPERTY change.
            selectedRepositoryHolder.addClasses(selectedClasses);

            // Remove the classes from the available list, if any
            RepositoryHolder<T> availableRepositoryHolder = availableRepositoryHolder(repositoryName);
            // Removal runs after the add, so listeners on the selected holder see the classes
            // before they leave the available holder.
            availableRepositoryHolder.removeClasses(selectedClasses);
        }
    }

    /**
     * Adds the given selected classes to this object for access at a later time.
     * The given classes are moved from the available list to the selected list.
     *
     * @param repositoryName The name of the repository the classes belong to
     * @param classDescriptions The classes to be added indexed by URL
     */
    public void addSelectedClasses(String repositoryName, Map<URL, ? extends Collection<? extends T>> classDescriptions)
    {
        // A capacity of one suffices because the map only ever holds this single repository entry,
        // and it exists just to reuse the map-based overload.
        HashMap<String, Map<URL, ? extends Collection<? extends T>>> entries = new HashMap<String, Map<URL, ? extends Collection<? extends T>>>(1);
        entries.put(repositoryName, classDescriptions);
        addSelectedClasses(entries);
    }

    /**
     * Adds the given selected package-infos to this object for access at a later time.
     * The given package-infos are moved from the available list to the selected list.
     *
     * @param repositoryPackageInfos The package-infos to be added indexed by repository name
     */
    public void addSelectedPackageInfos(Map<String, ? extends Map<URL, ? extends Collection<? extends T>>> repositoryPackageInfos)
    {
        for (Map.Entry<String, ? extends Map<URL, ? extends Collection<? extends T>>> entry : repositoryPackageInfos.entrySet())
        {
            String repositoryName = entry.getKey();
            Map<URL, ? extends Collection<? extends T>> selectedPackageInfos = entry.getValue();

            // Make sure the repository holder exists and add the package-infos to it
            RepositoryHolder<T> selectedRepositoryHolder = selectedRepositoryHolder(repositoryName);
            // Same order as for classes: the selected holder is created or found first, then the
            // package-infos leave the available holder.
            selectedRepositoryHolder.addPackageInfos(selectedPackageInfos);

            // Remove the package-infos from the available list, if any
            RepositoryHolder<T> availableRepositoryHolder = availableRepositoryHolder(repositoryName);
            // A null result for an unknown repository name makes this call throw.
            availableRepositoryHolder.removePackageInfos(selectedPackageInfos);
        }
    }

    /**
     * Adds the given selected package-infos to this object for access at a later time.
     * The given package-infos are moved from the available list to the selected list.
     *
     * @param repositoryName The name of the repository the package-infos belong to
     * @param packageInfoDescriptions The package-infos to be added indexed by URL
     */
    public void addSelectedPackageInfos(String repositoryName, Map<URL, ? extends Collection<? extends T>> packageInfoDescriptions)
    {
        HashMap<String, Map<URL, ? extends Collection<? extends T>>> entries = new HashMap<String, Map<URL, ? extends Collection<? extends T>>>(1);
        entries.put(repositoryName, packageInfoDescriptions);
        addSelectedPackageInfos(entries);
    }

    public Iterator<T> allAvailableClasses()
    {
        // Despite the name, this reads from whichever holder is selected in the available pane,
        // which is NullRepositoryHolder when nothing is selected.
        return this.selectedRepositoryHolder.allClasses();
    }

    public Iterator<T> allAvailablePackageInfos()
    {
        return this.selectedRepositoryHolder.allPackageInfos();
    }

    /**
     * Returns an iterator over all the selected classes, irrespective of JAR file.
     *
     * @see #allSelectedClassesSize()
     */
    public Iterator<T> allSelectedClasses()
    {
        // The composite flattens one iterator per selected holder, so classes appear grouped by
        // holder in list order.
        return new CompositeIterator<T>(allSelectedClassesPerRepositoryHolder());
    }

    private TransformationIterator<Iterator<T>, RepositoryHolder<T>> allSelectedClassesPerRepositoryHolder()
    {
        // Both per-holder views iterate the live selected list, not the NullRepositoryHolder
        // substitute, so totals stay correct while the sub-panes are hidden.
        return new TransformationIterator<Iterator<T>, RepositoryHolder<T>>(selectedRepositoryHolders()) {
            @Override
            protected Iterator<T> transform(RepositoryHolder<T> next)
            {
                return next.allClasses();
            }
        };
    }

    /**
     * Returns the total number of classes that are selected
     *
     * @see #allSelectedClasses()
     */
    public int allSelectedClassesSize()
    {
        // Walks the whole composite iterator to count, so the cost grows with the number of
        // selected classes.
        return CollectionTools.size(allSelectedClasses());
    }

    public Iterator<T> allSelectedPackageInfos()
    {
        return new CompositeIterator<T>(allSelectedPackageInfosPerRepositoryHolder());
    }

    private TransformationIterator<Iterator<T>, RepositoryHolder<T>> allSelectedPackageInfosPerRepositoryHolder()
    {
        return new TransformationIterator<Iterator<T>, RepositoryHolder<T>>(selectedRepositoryHolders()) {
            @Override
            protected Iterator<T> transform(RepositoryHolder<T> next)
            {
                return next.allPackageInfos();
            }
        };
    }

    public boolean areRepositoriesShown()
    {
        return this.repositoriesShown;
    }

    /**
     * Returns the available repository-holders unless there are no sub-panes.
     *
     * @see #areRepositoriesShown()
     */
    Iterator<RepositoryHolder<T>> availableRepositories()
    {
        if (!this.repositoriesShown)
        {
            // With sub-panes hidden, the UI sees exactly one placeholder holder, which matches
            // availableRepositoriesSize() returning 1.
            return CollectionTools.singletonIterator(NullRepositoryHolder.instance());
        }

        // A clone lets listeners add repositories while a caller is still iterating.
        return new CloneIterator<RepositoryHolder<T>>(this.availableRepositoryHolders);
    }

    /**
     * Returns the size of the available repositories collection unless there
     * are no sub-panes.
     *
     * @see #areRepositoriesShown()
     */
    public int availableRepositoriesSize()
    {
        // This must stay in step with availableRepositories(): 1 for the placeholder while hidden,
        // the real count otherwise.
        return !this.repositoriesShown ? 1 : this.availableRepositoryHolders.size();
    }

    public boolean availableRepositoryExists(String repositoryName)
    {
        return availableRepositoryHolder(repositoryName) != null;
    }

    private RepositoryHolder<T> availableRepositoryHolder(String repositoryName)
    {
        for (RepositoryHolder<T> repository : this.availableRepositoryHolders)
        {
            // valuesAreEqual is used so that a null repository name can be matched.
            if (valuesAreEqual(repository.getRepositoryName(), repositoryName))
            {
                // Return the holder for the given repository name
                return repository;
            }
        }

        // Repository name does not exist
        return null;
    }

    /**
     * Builds a new repository-holder for the given repository.
     */
    private RepositoryHolder<T> buildAvailableRepositoryHolder(String repositoryName, ClassDescriptionRepository<T> repository)
    {
        // Available holders share this object's type and name filters, so a later change to the
        // match name affects all of them.
        return new RepositoryHolder<T>(this, repositoryName, repository, this.typeFilter, this.classNameFilter);
    }

    /**
     * Builds a specialized filter for filtering out class names.
     *
     * @see ClassNameFilter
     */
    private ClassNameFilter buildClassNameFilter()
    {
        return new ClassNameFilter();
    }

    /**
     * Builds a new repository-holder for the given repository.
     */
    private RepositoryHolder<T> buildSelectedRepositoryHolder(String repositoryName)
    {
        // The selected holder shares the available holder's repository, wrapped; a name with no
        // available holder gives a null repository to the wrapper.
        ClassDescriptionRepository<T> repository = findClassDescriptionRepository(repositoryName);
        repository = new ClassDescriptionRepositoryWrapper<T>(repository);

        // Selected holders get no type filter and their own name filter, so typing a match name
        // never hides classes already selected.
        return new RepositoryHolder<T>(this, repositoryName, repository, NullFilter.instance(), new ClassNameFilter());
    }

    /**
     * Returns the class name as the display string.
     */
    @Override
    public final String displayString()
    {
        return this.getClass().getName();
    }

    void filter(String matchingName)
    {
        // Skips the refilter when the match name is unchanged, including null to null.
        if (valuesAreDifferent(this.classNameFilter.getMatchName(), matchingName))
        {
            this.classNameFilter.setMatchName(matchingName);

            // When the match name changes, the selected repository holder has to
            // update its owned nodes
            this.selectedRepositoryHolder.filter();
        }
    }

    /**
     * Returns the class repository with the given name.
     */
    private ClassDescriptionRepository<T> findClassDescriptionRepository(String repositoryName)
    {
        for (RepositoryHolder<T> repository : this.availableRepositoryHolders)
        {
            if (valuesAreEqual(repository.getRepositoryName(), repositoryName))
            {
                return repository.getRepository();
            }
        }

        return null;
    }

    /**
     * Overridden to return the change notifier of the parent, if there is
     * one.
     *
     * @see #setChangeNotifier(ChangeNotifier)
     */
    @Override
    public ChangeNotifier getChangeNotifier()
    {
        // A child always defers to its parent's notifier; the local one only matters at the root.
        return this.getParent() == null ? this.changeNotifier : this.getParent().getChangeNotifier();
    }

    public final String getProjectRepositoryName()
    {
        return this.projectRepositoryName;
    }

    /**
     * Returns the selected holder unless there are no sub-panes.
     *
     * @see #areRepositoriesShown ()
     */
    RepositoryHolder<T> getSelectedRepositoryHolder()
    {
        // Callers in the UI get the placeholder while hidden, whereas the field keeps the real
        // selection so it can be restored by showRepositories().
        return !this.repositoriesShown ? NullRepositoryHolder.instance() : this.selectedRepositoryHolder;
    }

    RepositoryHolderPoolNode<T> getSelectedRepositoryHolderPoolNode()
    {
        return this.selectedRepositoryHolderPoolNode;
    }

    String getSelectedRepositoryName()
    {
        // Reads the field directly, so it reports the real selection even while the sub-panes are
        // hidden.
        return this.selectedRepositoryHolder.getRepositoryName();
    }

    /**
     * @see #setTypeFilter(Filter)
     */
    public final Filter<T> getTypeFilter()
    {
        return this.typeFilter;
    }

    /**
     * Overridden to return the validator of the parent, if there is
     * one.
     *
     * @see #setValidator(Validator)
     */
    @Override
    public final Validator getValidator()
    {
        return this.getParent() != null ? this.getParent().getValidator() : this.validator;
    }

    /**
     * Removes the available repositories and selected repositories from view.
     */
    public final void hideRepositories()
    {
        // Returning early avoids firing change events when the visibility is unchanged.
        if (!this.repositoriesShown)
        {
            return;
        }

        this.repositoriesShown = false;
        // The collection is fired first so the list shows the placeholder before the selection
        // events refer to it.
        fireCollectionChanged(AVAILABLE_REPOSITORIES_COLLECTION);
        // The selection events report the placeholder and an empty list as the new values,
        // matching what the getters now return, while the fields keep their contents.
        firePropertyChanged(SELECTED_AVAILABLE_REPOSITORY_PROPERTY, this.selectedRepositoryHolder, NullRepositoryHolder.instance());
        firePropertyChanged(SELECTED_REPOSITORIES_PROPERTY, this.selectedRepositoryHolders, Collections.<RepositoryHolder<T>>emptyList());
    }

    /**
     * Overridden to initialize the subpane properties to their default value.
     */
    @Override
    protected void initialize()
    {
        super.initialize();
        // Sub-panes start shown; all other defaults are null objects so the getters never return
        // null before setters run.
        this.repositoriesShown = true;
        this.validator = NULL_VALIDATOR;
        this.typeFilter = NullFilter.instance();
        this.changeNotifier = NullChangeNotifier.instance();
        this.classNameFilter = buildClassNameFilter();
        this.availableRepositoryHolders = new ArrayList<RepositoryHolder<T>>();
        this.selectedRepositoryHolders = new ArrayList<RepositoryHolder<T>>();
        this.selectedRepositoryHolder = NullRepositoryHolder.instance();
    }

    public final boolean isNothingSelected()
    {
        // This is an identity check against the shared placeholder; setSelectedRepositoryHolder
        // turns null into that placeholder, so the check holds after clearing.
        return this.selectedRepositoryHolder == NullRepositoryHolder.instance();
    }

    boolean isProjectRepository(String repositoryName)
    {
        return valuesAreEqual(this.projectRepositoryName, repositoryName);
    }

    /**
     * Removes all the selected classes from this object.
     */
    void removeSelectedClasses()
    {
        // The snapshot from selectedClasses() is taken before the loop, so removing from holders
        // does not disturb the iteration.
        removeSelectedClasses(selectedClasses());
    }

    /**
     * Removes the given selected classes from this object.
     *
     * @param selectedClasses
     */
    void removeSelectedClasses(Map<String, ? extends Map<URL, ? extends Collection<? extends T>>> selectedClasses)
    {
        for (Map.Entry<String, ? extends Map<URL, ? extends Collection<? extends T>>> entry : selectedClasses.entrySet())
        {
            String repositoryName = entry.getKey();
            Map<URL, ? extends Collection<? extends T>> classes = entry.getValue();

            // Remove the classes from the selected list, if any
            RepositoryHolder<T> selectedRepositoryHolder = selectedRepositoryHolder(repositoryName);
            selectedRepositoryHolder.removeClasses(classes);

            // Add back the classes to the available list
            RepositoryHolder<T> availableRepositoryHolder = availableRepositoryHolder(repositoryName);
            // This throws if the repository has no available holder.
            availableRepositoryHolder.addClasses(classes);
        }
    }

    /**
     * Removes all the selected package-infos from this object.
     */
    void removeSelectedPackageInfos()
    {
        removeSelectedPackageInfos(selectedPackageInfos());
    }

    /**
     * Removes the given selected PackageInfos from this object.
     *
     * @param selectedPackageInfos
     */
    void removeSelectedPackageInfos(Map<String, ? extends Map<URL, ? extends Collection<? extends T>>> selectedPackageInfos)
    {
        for (Map.Entry<String, ? extends Map<URL, ? extends Collection<? extends T>>> entry : selectedPackageInfos.entrySet())
        {
            String repositoryName = entry.getKey();
            Map<URL, ? extends Collection<? extends T>> packageInfos = entry.getValue();

            // Remove the package-infos from the selected list, if any
            RepositoryHolder<T> selectedRepositoryHolder = selectedRepositoryHolder(repositoryName);
            selectedRepositoryHolder.removePackageInfos(packageInfos);

            // Add back the package-infos to the available list
            RepositoryHolder<T> availableRepositoryHolder = availableRepositoryHolder(repositoryName);
            availableRepositoryHolder.addPackageInfos(packageInfos);
        }
    }

    /**
     * Replaces the container of selected classes by the given classes. The
     * given classes are indexed by JAR.
     *
     * @param classes
     */
    public void replaceSelectedClasses(String repositoryName, Map<URL, ? extends Collection<? extends T>> classes)
    {
        // Clears every repository's selection first, so the result holds only the given
        // repository's classes.
        removeSelectedClasses(selectedClasses());
        addSelectedClasses(repositoryName, classes);
    }

    /**
     * Returns the selected classes indexed by repository name. Not all available
     * repositories are included in the collection and only classes which were
     * not filtered out are included.
     */
    public Map<String, Map<URL, Collection<T>>> selectedClasses()
    {
        HashMap<String, Map<URL, Collection<T>>> copy = new HashMap<String, Map<URL, Collection<T>>>();

        for (RepositoryHolder<T> repositoryHolder : this.selectedRepositoryHolders)
        {
            // The map is new, but each value comes from classes() as is; whether it is a copy
            // depends on RepositoryHolder.
            copy.put(repositoryHolder.getRepositoryName(), repositoryHolder.classes());
        }

        return copy;
    }

    public Map<String, Map<URL, Collection<T>>> selectedPackageInfos()
    {
        HashMap<String, Map<URL, Collection<T>>> copy = new HashMap<String, Map<URL, Collection<T>>>();

        for (RepositoryHolder<T> repositoryHolder : this.selectedRepositoryHolders)
        {
            copy.put(repositoryHolder.getRepositoryName(), repositoryHolder.packageInfos());
        }

        return copy;
    }

    /**
     * Returns the selected holders unless there are no sub-panes.
     *
     * @see #areRepositoriesShown ()
     */
    Iterator<RepositoryHolder<T>> selectedRepositories()
    {
        if (!this.repositoriesShown)
        {
            return CollectionTools.singletonIterator(NullRepositoryHolder.instance());
        }

        return new CloneIterator<RepositoryHolder<T>>(this.selectedRepositoryHolders);
    }

    /**
     * Returns the size of the selected repositories collection.
     */
    int selectedRepositoriesSize()
    {
        // Unlike the available size, this ignores visibility and always gives the real count.
        return this.selectedRepositoryHolders.size();
    }

    /**
     * If none of the selected repository-holders matches the given repository
     * name, a new one is created and added to the list of repository-holders.
     */
    private RepositoryHolder<T> selectedRepositoryHolder(String repositoryName)
    {
        RepositoryHolder<T> repositoryHolder = null;
        for (RepositoryHolder<T> repository : this.selectedRepositoryHolders)
        {
            if (valuesAreEqual(repository.getRepositoryName(), repositoryName))
            {
                repositoryHolder = repository;
                break;
            }
        }

        if (repositoryHolder == null)
        {
            repositoryHolder = buildSelectedRepositoryHolder(repositoryName);
            // Adding fires SELECTED_REPOSITORIES_PROPERTY, and the holder is then listed among
            // children through addChildrenTo.
            addItemToCollection(repositoryHolder, this.selectedRepositoryHolders, SELECTED_REPOSITORIES_PROPERTY);
        }

        return repositoryHolder;
    }

    private Iterator<RepositoryHolder<T>> selectedRepositoryHolders()
    {
        // Iterates the real repository holders, whether or not the
        // repositories are shown
        return this.selectedRepositoryHolders.iterator();
    }

    /**
     * Sets the change notifier used when there is no parent.
     */
    @Override
    public void setChangeNotifier(ChangeNotifier changeNotifier)
    {
        this.changeNotifier = changeNotifier;
    }

    public final void setProjectRepositoryName(String projectRepositoryName)
    {
        // The name is stored first so the loop below assigns the new value.
        this.projectRepositoryName = projectRepositoryName;

        // Holders without a repository name belong to the project repository
        for (RepositoryHolder<T> repositoryHolder : this.selectedRepositoryHolders)
        {
            // Only holders with no name are renamed; holders already named after an earlier
            // project name keep that name.
            if (repositoryHolder.getRepositoryName() == null)
            {
                repositoryHolder.setRepositoryName(projectRepositoryName);
            }
        }
    }

    void setSelectedRepositoryHolder(RepositoryHolder<T> repositoryHolder)
    {
        if (repositoryHolder == null)
        {
            // null is normalized to the placeholder, so this field is never set to null through
            // this method.
            repositoryHolder = NullRepositoryHolder.instance();
        }

        RepositoryHolder<T> oldRepositoryHolder = this.selectedRepositoryHolder;
        this.selectedRepositoryHolder = repositoryHolder;
        firePropertyChanged(SELECTED_AVAILABLE_REPOSITORY_PROPERTY, oldRepositoryHolder, repositoryHolder);
    }

    public void setSelectedRepositoryHolder(String repositoryName)
    {
        RepositoryHolder<T> availableRepositoryHolder = availableRepositoryHolder(repositoryName);
        // An unknown name resolves to null and so clears the selection to the placeholder.
        setSelectedRepositoryHolder(availableRepositoryHolder);
    }

    void setSelectedRepositoryHolderPoolNode(RepositoryHolderPoolNode<T> selectedRepositoryHolderPoolNode)
    {
        this.selectedRepositoryHolderPoolNode = selectedRepositoryHolderPoolNode;
    }

    /**
     * Sets the type filter given to repositories added afterwards;
     * <code>null</code> means no filtering.
     */
    public final void setTypeFilter(Filter<T> typeFilter)
    {
        // This only affects holders built afterwards; existing available holders keep the filter
        // they were given.
        if (typeFilter == null)
        {
            typeFilter = NullFilter.instance();
        }
        this.typeFilter = typeFilter;
    }

    /**
     * Sets the validator used when there is no parent.
     */
    @Override
    public final void setValidator(Validator validator)
    {
        this.validator = validator;
    }

    /**
     * Adds the available repositories and selected repositories to view.
     *
     * @see #selectedClasses()
     */
    public final void showRepositories()
    {
        if (this.repositoriesShown)
        {
            return;
        }

        this.repositoriesShown = true;
        fireCollectionChanged(AVAILABLE_REPOSITORIES_COLLECTION);
        // Mirrors hideRepositories(): the events now report the stored selection, replacing the
        // placeholder and the empty list.
        firePropertyChanged(SELECTED_AVAILABLE_REPOSITORY_PROPERTY, NullRepositoryHolder.instance(), this.selectedRepositoryHolder);
        firePropertyChanged(SELECTED_REPOSITORIES_PROPERTY, Collections.<RepositoryHolder<T>>emptyList(), this.selectedRepositoryHolders);
    }
}
