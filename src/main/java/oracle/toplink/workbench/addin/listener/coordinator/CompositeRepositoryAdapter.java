/*
 * Merges class-change events from several class repositories into one view of which user types
 * exist, and applies source refactorings back to those repositories. addRootNode and
 * removeRootNode keep the shared list of root models and this adapter's registration on each
 * repository in step. They then tell each RepositoryAdapterListener only about type names that no
 * other tracked repository holds, so a type held by two repositories is reported when its first
 * holder arrives and again when its last holder goes. Repository events arriving through
 * itemsAdded and itemsRemoved pass through a similar filter. The refactoring callbacks walk every
 * tracked root and rename, refresh or drop the matching classes, attributes and methods.
 */
package oracle.toplink.workbench.addin.listener.coordinator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.addin.listener.refactoring.TopLinkRefactoringHandler;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This class registers for events on multiple MWClassRepositories so that is
 * abstracts the complexity of attempting to manage when and if types are
 * entered or exited from the originating repository (ie a type could exist
 * in 1 repository and again in another, technically this would not remove
 * the type from the workbench)
 */
class CompositeRepositoryAdapter implements CollectionChangeListener<MWClass>, TopLinkRefactoringHandler {

    /**
     * Root models whose repositories this adapter listens to; add does not check for duplicates,
     * so the same root added twice appears twice.
     */
    private List<RootMetaModel> metaNodes;
    /**
     * Receivers of classesAdded and classesRemoved, called in the order they were registered.
     */
    private List<RepositoryAdapterListener> listeners;

    CompositeRepositoryAdapter() {
        initialize();
    }

    /**
     * This method initializes the instance variables
     */
    private void initialize() {
        // Collections.synchronizedList guards each single add or remove with the list's own lock,
        // not with this object's monitor.
        this.metaNodes = Collections.synchronizedList(new ArrayList<RootMetaModel>());
        this.listeners = Collections.synchronizedList(new ArrayList<RepositoryAdapterListener>());
    }

    /**
     * The node joins the list before addUniqueTypes runs, because that method reads a list size of
     * one as meaning the new node is the only root, and otherwise excludes the new node by
     * reference when checking the other roots.
     */
    public void addRootNode(RootMetaModel metaNode) {
        this.metaNodes.add(metaNode);
        metaNode.getRepository().addCollectionChangeListener(this);
        addUniqueTypes(metaNode);
    }

    /**
     * The node leaves the list first, so removeUniqueTypes sees only the remaining roots, and a
     * size of zero means nothing else can still hold the removed types.
     */
    public void removeRootNode(RootMetaModel metaNode) {
        this.metaNodes.remove(metaNode);
        metaNode.getRepository().removeCollectionChangeListener(this);
        removeUniqueTypes(metaNode);
    }

    /**
     * Collecting into a HashSet collapses a name held by several repositories into one entry; with
     * no roots the set is empty.
     */
    public java.util.Set<String> getJavaClassNames() {
        java.util.Set<String> names = new java.util.HashSet<String>();
        Iterator<RootMetaModel> mNodes = this.metaNodes.iterator();
        while (mNodes.hasNext()) {
            RootMetaModel mwp = mNodes.next();
            names.addAll(CollectionTools.set(mwp.getRepository().userTypeNames()));
        }
        return names;
    }

    /**
     * Stops at the first root whose repository holds the name as a user type; false when no roots
     * are tracked.
     */
    public boolean containsType(String typeName) {

        Iterator<RootMetaModel> mNodes = this.metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();
            if (mNode.getRepository().containsUserType(typeName)) {
                return true;
            }
        }
        return false;
    }

    private void removeUniqueTypes(RootMetaModel removedNode) {

        java.util.List<String> typesToRemove = null;
        java.util.List<String> typeNames = CollectionTools.list(removedNode.getRepository().userTypeNames());

        // Example: with roots A {X, Y} and B {Y, Z}, removing B leaves A in the list, so the else
        // branch runs, Y is kept because A holds it, and only [Z] is reported.
        if (this.metaNodes.size() == 0) {
            // no more work to do, all types are now gone
            typesToRemove = typeNames;
        } else {
            typesToRemove = new java.util.ArrayList<String>();

            for (Iterator<String> nameIter = typeNames.iterator(); nameIter.hasNext();) {
                String typeName = nameIter.next();
                if (!containsType(typeName, removedNode)) {
                    typesToRemove.add(typeName);
                }
            }
        }
        // Listeners get no call when every name is still held elsewhere or the repository had no
        // user types.
        if (typesToRemove.size() > 0) {
            this.removedClasses(typesToRemove);
        }
    }

    /**
     * This method collects the unique set of type names added to the specified
     * repository and sends the information off to any interested parties
     */
    private void addUniqueTypes(RootMetaModel addedNode) {
        java.util.List<String> typesToAdd = null;

        java.util.List<String> typeNames = CollectionTools.list(addedNode.getRepository().userTypeNames());

        // Example: adding B {Y, Z} while A {X, Y} is tracked gives a size of two, so the else
        // branch drops Y because A holds it, and listeners receive [Z].
        if (this.metaNodes.size() == 1) {
            // no work to do, all types are new
            typesToAdd = typeNames;
        } else {
            typesToAdd = new java.util.ArrayList<String>(typeNames.size());

            for (Iterator<String> nameIter = typeNames.iterator(); nameIter.hasNext();) {
                String typeName = nameIter.next();
                if (!containsType(typeName, addedNode)) {
                    typesToAdd.add(typeName);
                }
            }
        }

        if (typesToAdd.size() > 0) {
            this.addedClasses(typesToAdd);
        }

    }

    /**
     * This method returns an iterator over all the root nodes
     */
    private synchronized Iterator<RootMetaModel> metaNodes() {
        // Every traversal in this class except getJavaClassNames goes through this method, which
        // builds a CloneIterator over the list while holding this object's monitor.
        return new CloneIterator<RootMetaModel>(this.metaNodes);
    }

    /**
     * This method returns an iterator over the root nodes excluding the
     * specified node.
     */
    private Iterator<RootMetaModel> rootMetaNodes(final RootMetaModel skipNode) {
        return new FilteringIterator<RootMetaModel>(this.metaNodes()) {

            @Override
            protected boolean accept(RootMetaModel next) {
                // The skip test is by reference, not equals, so only that exact root object is
                // excluded.
                return (next != skipNode);
            }
        };
    }

    /**
     * True when any root other than metaNode holds className as a user type. With only metaNode
     * tracked, the filtered iterator is empty and the answer is false.
     */
    private boolean containsType(String className, RootMetaModel metaNode) {

        boolean contains = false;

        Iterator<RootMetaModel> mwps = this.rootMetaNodes(metaNode);
        while (mwps.hasNext() && !contains) {
            RootMetaModel mwp = mwps.next();
            if (mwp.getRepository().containsUserType(className)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    @Override
    public void collectionChanged(CollectionChangeEvent<MWClass> e) {
        //Do nothing, but required by the interface
    }

    @Override
    public void itemsAdded(CollectionChangeEvent<MWClass> e) {
        // Both the userTypes and userTypeComplete collections count as additions. The added
        // classes are filtered, turned into names and handed to listeners as one list, and
        // listeners are called even when that list is empty.
        if ((e.getCollectionName() == "userTypes") || (e.getCollectionName() == "userTypeComplete")) {
            this.addedClasses(CollectionTools.list(this.classNames(relevantTypes(e.items()))));
        }
    }

    @Override
    public void itemsRemoved(CollectionChangeEvent<MWClass> e) {
        // Only report removed types that no other managed repository still contains
        if (e.getCollectionName() == "userTypes") {
            // Only the userTypes collection triggers a report. Unlike removeUniqueTypes, this path
            // calls listeners even when the filtered list is empty.
            this.removedClasses(CollectionTools.list(this.classNames(relevantTypes(e.items()))));
        }
    }

    /**
     * Lazily filters the event's classes: a class passes when no root other than the one returned
     * by its getRoot holds a user type of the same name. The filter runs while
     * CollectionTools.list drains it, so it sees the roots as they are at that moment.
     */
    private Iterator<MWClass> relevantTypes(Iterator<MWClass> candidateClasses) {
        return new FilteringIterator<MWClass>(candidateClasses) {

            @Override
            protected boolean accept(MWClass clazz) {
                RootMetaModel project = clazz.getRoot();
                return !CompositeRepositoryAdapter.this.containsType(clazz.getName(), project);
            }
        };
    }

    private Iterator<String> classNames(Iterator<MWClass> mwClasses) {
        // Lazily maps each class to its name for CollectionTools.list to drain.
        return new TransformationIterator<String, MWClass>(mwClasses) {

            @Override
            protected String transform(MWClass next) {
                return next.getName();
            }
        };
    }

    public void addListener(RepositoryAdapterListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(RepositoryAdapterListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Hands the same list object to each listener in turn while holding this object's monitor; an
     * exception from one listener stops the calls to the rest.
     */
    private synchronized void removedClasses(List<String> classNames) {
        java.util.Iterator<RepositoryAdapterListener> stream = this.listeners.iterator();
        while (stream.hasNext()) {
            RepositoryAdapterListener listener = stream.next();
            listener.classesRemoved(classNames);
        }
    }

    private synchronized void addedClasses(List<String> classNames) {

        java.util.Iterator<RepositoryAdapterListener> stream = this.listeners.iterator();
        while (stream.hasNext()) {
            RepositoryAdapterListener listener = stream.next();
            listener.classesAdded(classNames);
        }
    }

    @Override
    public void classHierarchyChanged(String className) {
        // Treat a hierarchy change and a change in the same manner
        classModified(className);
    }

    @Override
    public void classModified(String fullyQualifiedClassName) {

        // Iterate through the managed RootMetaNodes and check if the 
        // fully qualified type name is contained in that metaNodes 
        // repository. If so...
        //
        // request the MWClass for the specified type name and
        // refresh if not locked.
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();

            if (mNode.getRepository().containsUserType(fullyQualifiedClassName)) {
                MWClass mwClass = mNode.typeNamed(fullyQualifiedClassName);
                try {
                    // A write-locked persistence project, or one with a write-locked child, is
                    // skipped for this root only; continue moves on, so the other roots are still
                    // refreshed.
                    if(isPersistenceProjectLocked(mNode)) continue;
                    // An ExternalClassNotFoundException from the refresh is swallowed, so the loop
                    // goes on to the remaining roots.
                    mwClass.refreshAndNotify();
                } catch (ExternalClassNotFoundException e) {
                } // From refresh 
            }
        }
    }

    /**
     * Check if the persistence project or any children of the persistence
     * project are write locked.
     *
     * @param rootMetaModel the model to determine if it represents a persistence project
     * @return true if the persistence project or any persistence children are write
     * locked and if it is an instance of the MWPersistence project
     */
    private boolean isPersistenceProjectLocked(RootMetaModel rootMetaModel) {
        if(rootMetaModel instanceof MWPersistenceProject){
            MWPersistenceProject persistenceProject = (MWPersistenceProject) rootMetaModel;
            
            // The project's own lock is checked first; its persistent children are examined only
            // when the project itself is not write-locked.
            if(persistenceProject.getIOLock() == JPAPersistentObject.IOLock.WRITE_LOCK) return true;

            return arePersistenceProjectChildrenLocked(persistenceProject);
        }

        return false;
    }

    /**
     * Check if the specified persistence project has any children that has a
     * write lock.
     *
     * @param persistenceProject for which to check whether children are locked
     * @return true if any of the persistence children have a write lock, false otherwise
     */
    private boolean arePersistenceProjectChildrenLocked(MWPersistenceProject persistenceProject) {
        // Returns on the first child holding WRITE_LOCK; a project with no children gives false.
        for (JPAPersistentObject projectChild : persistenceProject.persistentChildren()) {
            if(projectChild.getIOLock() == JPAPersistentObject.IOLock.WRITE_LOCK) return true;
        }

        return false;
    }

    /**
     * Renames the class in every root whose repository already has oldClassName; a null from
     * existingTypeNamed leaves that root untouched.
     */
    @Override
    public void classMoved(String oldClassName, String newClassName) {
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();
            MWClass mwClass = mNode.getRepository().existingTypeNamed(oldClassName);
            if (mwClass != null) {
                mwClass.setName(newClassName);
            }
        }
    }

    @Override
    public void classRemoved(String className) {
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();

            // Unlike classMoved, this looks the type up through the root's typeNamed and tests the
            // result for null instead of asking the repository first.
            MWClass removedClass = mNode.typeNamed(className);

            if (removedClass != null) {
                // The class is reinitialized before it is taken out of that root's repository.
                removedClass.reInitialize();
                mNode.getRepository().removeType(removedClass);
            }
        }
    }

    /**
     * Removes the attribute from the declaring class in each root where both the class and the
     * attribute are found; a root missing either is skipped.
     */
    @Override
    public void fieldRemoved(String declaringClassName, String fieldName) {
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();
            MWClass mwClass = mNode.typeNamed(declaringClassName);
            if (mwClass != null) {
                MWClassAttribute att = mwClass.attributeNamed(fieldName);
                if (att != null) {
                    mwClass.removeAttribute(att);
                }
            }
        }
    }

    @Override
    public void fieldRenamed(String declaringClassName, String oldFieldName, String newFieldName) {
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();
            MWClass mwClass = mNode.typeNamed(declaringClassName);
            if (mwClass != null) {
                MWClassAttribute att = mwClass.attributeNamed(oldFieldName);
                if (att != null) {
                    // The existing attribute is renamed in place rather than replaced.
                    att.setName(newFieldName);
                }
            }
        }
    }

    /**
     * The method is found by its old name and old parameter types, then rewritten in place: its
     * name, return type, array depth and modifier code are set, and its parameter list is cleared
     * and rebuilt from newParameterTypes.
     */
    @Override
    public void methodChanged(String declaringClassName, 
            String oldMethodName, String newMethodName, 
            String oldReturnType, String newReturnType, 
            String[] oldParameterTypes, String[] newParameterTypes, 
            int oldModifier, int newModifier) {
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();
            MWClassRepository repository = mNode.getRepository();
            if (repository.containsUserType(declaringClassName)) {
                MWClass declaringClass = mNode.typeNamed(declaringClassName);
                MWMethod method = declaringClass.method(oldMethodName, oldParameterTypes);
                if (method != null) {
                    method.setName(newMethodName);
                    method.clearMethodParameters();
                    // StringTools splits the return type name into an element type name, which is
                    // resolved through the root's typeNamed, and an array depth, which is stored
                    // separately.
                    String sanitisedReturnTypeName = StringTools.getElementTypeName(newReturnType);
                    int returnTypeDimensionality = StringTools.getArrayDepth(newReturnType);
                    method.setReturnType(mNode.typeNamed(sanitisedReturnTypeName));
                    method.setReturnTypeDimensionality(returnTypeDimensionality);
                    method.getModifier().setCode(newModifier);
                    // Parameters are added back in array order, each split the same way as the
                    // return type; an empty newParameterTypes leaves the method with no
                    // parameters.
                    for (int i = 0; i < newParameterTypes.length; i++) {
                        String rawParamTypeName = newParameterTypes[i];
                        String sanitisedName = StringTools.getElementTypeName(rawParamTypeName);
                        int dimensionality = StringTools.getArrayDepth(rawParamTypeName);
                        method.addMethodParameter(mNode.typeNamed(sanitisedName), dimensionality);
                    }
                }
            }
        }
    }

    /**
     * Only the name changes; the parameter types pick out the overload and stay as they are.
     */
    @Override
    public void methodRenamed(String declaringClassName, String oldMethodName, String newMethodName, String[] parameterTypes) {
        Iterator<RootMetaModel> mNodes = metaNodes();
        while (mNodes.hasNext()) {
            RootMetaModel mNode = mNodes.next();
            if (mNode.getRepository().containsUserType(declaringClassName)) {
                MWClass mwClass = mNode.typeNamed(declaringClassName);
                MWMethod method = mwClass.method(oldMethodName, parameterTypes);
                if (method != null) {
                    method.setName(newMethodName);
                }
            }
        }
    }

    /**
     * Removes the matching overload from the declaring class in every root whose repository holds
     * that class; a root with no match is left unchanged.
     */
    @Override
    public void methodRemoved(String declaringClassName, String methodName, String[] parameterTypes) {
        Iterator<RootMetaModel> mwps = metaNodes();
        while (mwps.hasNext()) {
            RootMetaModel mNode = mwps.next();
            if (mNode.getRepository().containsUserType(declaringClassName)) {
                MWClass mwClass = mNode.typeNamed(declaringClassName);
                MWMethod method = mwClass.method(methodName, parameterTypes);
                if (method != null) {
                    mwClass.removeMethod(method);
                }
            }
        }
    }

    /**
     * Receives the filtered lists of type names; each call carries the names from one root change
     * or one repository event.
     */
    public interface RepositoryAdapterListener {

        public void classesRemoved(List<String> removedClassNames);

        public void classesAdded(List<String> addedClassNames);
    }
}
