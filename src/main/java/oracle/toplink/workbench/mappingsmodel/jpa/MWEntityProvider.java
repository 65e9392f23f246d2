/*
 * Keeps three lists of mapped classes (entities, mapped superclasses and embeddables) together
 * with the chosen development database. The lists change only through addItemToList and
 * removeItemFromList under their list-name constants, and callers read them through
 * CloneListIterator. When an MWClass node is removed, handleClassRemoved drops each entry that
 * wraps it, disengaging the entry's class listener first. setDatabase records the database name in
 * the metadata preferences, and initializeDatabase reads it back from there. Subclasses supply
 * those preferences and the factory methods that create new entries.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWGenerationPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

public abstract class MWEntityProvider<T> extends JPASingleSourcePersistentObject<T> implements DatabaseMetaNode {

    private List<MWEntity> entities;
    public static final String ENTITIES_LIST = "entities";
    private List<MWMappedSuperclass> mappedSuperclasses;
    public static final String MAPPED_SUPERCLASS_LIST = "mappedSuperClasses";
    private List<MWEmbeddable> embeddables;
    public static final String EMBEDDABLES_LIST = "embeddables";
    private MWDatabase database;
    public static final String DATABASE_PROPERTY = "database";

    public MWEntityProvider(JPAPersistentObject parent) {
        super(parent);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The three lists are created empty here, so code that reads or changes them must run
        // after initialize.
        this.entities = new Vector<MWEntity>();
        this.mappedSuperclasses = new Vector<MWMappedSuperclass>();
        this.embeddables = new Vector<MWEmbeddable>();
    }

    @Override @SuppressWarnings("unchecked")
	protected void addChildrenTo(List<Node> children) {
        // The superclass's children come first, then entities, mapped superclasses and
        // embeddables, in that order.
        super.addChildrenTo(children);
        children.addAll(this.entities);
        children.addAll(this.mappedSuperclasses);
        children.addAll(this.embeddables);
    }

    @Override @SuppressWarnings("unchecked")
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
        // Unlike addChildrenTo, super is not called, so only the three lists are added here.
        children.addAll(this.entities);
        children.addAll(this.mappedSuperclasses);
        children.addAll(this.embeddables);
    }

    @Override
    public void nodeRemoved(Node node) {
        // The superclass handles the removal first; the class-specific cleanup follows.
        super.nodeRemoved(node);
        this.handleClassRemoved(node);
    }

    protected void handleClassRemoved(Node node) {
        // Only MWClass nodes matter here. All three lists are checked with no early exit, so a
        // class wrapped in more than one list is removed from each.
        if (node instanceof MWClass) {
            MWClass removedClass = (MWClass)node;
            MWEntity entity = this.getEntity(removedClass);
            if (entity != null) {
                this.removeEntity(entity);
            }
            MWEmbeddable embeddable = this.getEmbeddable(removedClass);
            if (embeddable != null) {
                this.removeEmbeddable(embeddable);
            }
            MWMappedSuperclass mappedSuperclass = this.getMappedSuperclass(removedClass);
            if (mappedSuperclass != null) {
                this.removeMappedSuperclass(mappedSuperclass);
            }
        }
    }

    /**
     * Returns the database of this entity provider.
     */
    @Override
    public MWDatabase getDatabase() {
        return this.database;
    }

    /**
     * Sets the database with the given name, if the project has one.
     */
    public void setDatabase(String databaseName) {
        // Linear search by name with valuesAreEqual, and the first match wins. For example, with
        // databases "dev" and "test", passing "test" selects the second. If nothing matches, the
        // database is left unchanged and no event fires.
        Iterator<MWDatabase> dbs = this.getRoot().databases();
        while (dbs.hasNext()) {
            MWDatabase db = dbs.next();
            if (valuesAreEqual(db.getName(), databaseName)) {
                setDatabase(db);
                return;
            }
        }
    }

    /**
     * Sets the database of this entity provider and stores its name
     * as the development database name in the metadata preferences.
     */
    public void setDatabase(MWDatabase database) {
        MWDatabase oldDB = this.database;
        this.database = database;

        // Uses an identity comparison, so the stored preference name changes only when a different
        // database object is set (null clears it). firePropertyChanged is called in either case.
        if (oldDB != this.database) {
            if (database != null) {
                getMetadataPreferences().setDevelopmentDatabaseName(database.getName());
            } else {
                getMetadataPreferences().setDevelopmentDatabaseName(null);
            }
        }
        this.firePropertyChanged(DATABASE_PROPERTY, oldDB, this.database);
    }

    /**
     * Sets the field without touching the preferences or firing an event; initializeDatabase uses
     * it because the name already comes from the preferences.
     */
    protected void setDatabaseInternal(MWDatabase database) {
        this.database = database;
    }

    protected void initializeDatabase() {
        String developmentDBName = getMetadataPreferences().getDevelopmentDatabaseName();

        // An empty stored name leaves the database as it is. Otherwise the first project database
        // with that name is set directly, and if none matches, the field keeps its current value.
        if (!StringTools.stringIsEmpty(developmentDBName)) {
            Iterator<MWDatabase> dbs = getRoot().databases();
            while (dbs.hasNext()) {
                MWDatabase db = dbs.next();
                if (valuesAreEqual(db.getName(), developmentDBName)) {
                    setDatabaseInternal(db);
                    return;
                }
            }
        }
    }

    public abstract MWMetadataPreferencesPolicy getMetadataPreferences();

    /**
     * For each entity, collects the table and sequence generators of its generation policy and,
     * when it has an id mapping, the two generators declared there. A generator is added only if
     * its name is non-empty. Example: a policy table generator "T", an unnamed policy sequence
     * generator and an id-mapping sequence generator "S" give [T, S]. Generators that share a name
     * are not merged.
     */
    protected void addPrimaryKeyGeneratorsTo(List<MWPrimaryKeyGenerator> generators) {
        for (Iterator<MWEntity> entities = entities(); entities.hasNext(); ) {
            MWEntity entity = entities.next();
            MWGenerationPolicy genPolicy = entity.getGenerationPolicy();
            MWTableGenerator tablGen = genPolicy.getTableGenerator();
            MWSequenceGenerator seqGen = genPolicy.getSequenceGenerator();
            if (! StringTools.stringIsEmpty(tablGen.getName())) {
                generators.add(tablGen);
            }
            if (! StringTools.stringIsEmpty(seqGen.getName())) {
                generators.add(seqGen);
            }
            MWIdMapping idMapping = entity.getIdMapping();
            if (idMapping != null) {
                MWTableGenerator idTableGen = idMapping.getDeclaredTableGenerator();
                MWSequenceGenerator idSeqGen = idMapping.getDeclaredSequenceGenerator();
                if (! StringTools.stringIsEmpty(idTableGen.getName())) {
                    generators.add(idTableGen);
                }
                if (! StringTools.stringIsEmpty(idSeqGen.getName())) {
                    generators.add(idSeqGen);
                }
            }
        }
    }

    public final Iterator<MWPrimaryKeyGenerator> allPrimaryKeyGenerators() {
        // A fresh list is built on each call, so later changes to the entities do not affect an
        // iterator already returned.
        List<MWPrimaryKeyGenerator> generators = new ArrayList<MWPrimaryKeyGenerator>();
        this.addPrimaryKeyGeneratorsTo(generators);
        return generators.iterator();
    }

    // ************ ORM classes ****************************

    public ListIterator<MWEntity> entities() {
        return new CloneListIterator<MWEntity>(this.entities);
    }

    public int entitiesSize() {
        return this.entities.size();
    }

    public ListIterator<MWClass> entityClasses() {
        // Maps each entity to its mapped class, keeping list order.
        return new TransformationListIterator<MWClass, MWEntity>(this.entities()) {
            @Override
            protected MWClass transform(MWEntity next) {
                return next.getMappedClass();
            }
        };
    }

    protected final MWEntity getEntity(int index) {
        return this.entities.get(index);
    }

    public MWEntity getEntity(String entityName) {
        for (Iterator<MWEntity> entities = this.entities(); entities.hasNext();) {
            MWEntity entity = entities.next();
            // Matches on entity name with valuesAreEqual; returns the first match, or null when
            // none matches.
            if (valuesAreEqual(entity.getName(), entityName)) {
                return entity;
            }
        }
        return null;
    }

    public MWEntity getEntity(MWClass entityClass) {
        for (Iterator<MWEntity> entities = this.entities(); entities.hasNext(); ) {
            MWEntity entity = entities.next();
            // Identity comparison on the MWClass; returns null when no entity wraps the class.
            if (entity.getMappedClass() == entityClass) {
                return entity;
            }
        }
        return null;
    }

    public abstract MWEntity addEntity(int index, MWClass entityClass);

    protected void addEntity(MWEntity entity) {
        // Appends at the end by using the current size as the index.
        this.addEntity(this.entitiesSize(), entity);
    }

    protected final void addEntity(int index, MWEntity entity) {
        this.addItemToList(index, entity, this.entities, ENTITIES_LIST);
    }

    protected final MWEntity addEntity(int index, String className) {
        // Resolves the name with typeNamed, then lets the subclass's addEntity(int, MWClass) build
        // and insert the entity.
        return this.addEntity(index, this.typeNamed(className));
    }

    protected final void removeEntity(int index) {
        MWEntity entity = this.entities.get(index);
        // The class listener is disengaged before the entry leaves the list; the by-object removal
        // below follows the same order.
        entity.disengageClassListener();
        this.removeItemFromList(index, this.entities, ENTITIES_LIST);
    }

    /**
     * Does nothing when no entity wraps the class.
     */
    public void removeEntity(MWClass entityClass) {
        MWEntity entity = this.getEntity(entityClass);
        if (entity != null) {
            this.removeEntity(entity);
        }
    }

    public void removeEntity(MWEntity entity) {
        entity.disengageClassListener();
        this.removeItemFromList(entity, this.entities, ENTITIES_LIST);
    }

    // ************ mapped superclasses ********************

    public ListIterator<MWMappedSuperclass> mappedSuperclasses() {
        return new CloneListIterator<MWMappedSuperclass>(this.mappedSuperclasses);
    }

    public int mappedSuperclassesSize() {
        return this.mappedSuperclasses.size();
    }

    protected final MWMappedSuperclass getMappedSuperclass(int index) {
        return this.mappedSuperclasses.get(index);
    }

    public MWMappedSuperclass getMappedSuperclass(MWClass superclass) {
        for (Iterator<MWMappedSuperclass> mappedSuperclasses = this.mappedSuperclasses(); mappedSuperclasses.hasNext(); ) {
            MWMappedSuperclass mappedSuperclass = mappedSuperclasses.next();
            // Identity comparison; returns null when no mapped superclass wraps the class.
            if (mappedSuperclass.getMappedClass() == superclass) {
                return mappedSuperclass;
            }
        }
        return null;
    }

    public ListIterator<MWClass> mappedSuperclassClasses() {
        return new TransformationListIterator<MWClass, MWMappedSuperclass>(this.mappedSuperclasses()) {
            @Override
            protected MWClass transform(MWMappedSuperclass next) {
                return next.getMappedClass();
            }
        };
    }

    public abstract MWMappedSuperclass addMappedSuperclass(int index, MWClass superclass);

    protected final void addMappedSuperclass(MWMappedSuperclass mappedSuperclass) {
        this.addMappedSuperclass(this.mappedSuperclassesSize(), mappedSuperclass);
    }

    protected final MWMappedSuperclass addMappedSuperclass(int index, String className) {
        // Same path as addEntity(int, String): resolve the name, then let the subclass factory
        // create the entry.
        return addMappedSuperclass(index, this.typeNamed(className));
    }

    protected final void addMappedSuperclass(int index, MWMappedSuperclass mappedSuperclass) {
        this.addItemToList(index, mappedSuperclass, this.mappedSuperclasses, MAPPED_SUPERCLASS_LIST);
    }

    protected final void removeMappedSuperClass(int index) {
        MWMappedSuperclass mappedSuperclass = this.mappedSuperclasses.get(index);
        // As with entities, the listener is disengaged before the list removal fires its event.
        mappedSuperclass.disengageClassListener();
        this.removeItemFromList(index, this.mappedSuperclasses, MAPPED_SUPERCLASS_LIST);
    }

    public void removeMappedSuperclass(MWClass mappedSuperclass) {
        MWMappedSuperclass superclass = getMappedSuperclass(mappedSuperclass);
        if (superclass != null) {
            removeMappedSuperclass(superclass);
        }
    }

    public void removeMappedSuperclass(MWMappedSuperclass mappedSuperclass) {
        mappedSuperclass.disengageClassListener();
        this.removeItemFromList(mappedSuperclass, this.mappedSuperclasses, MAPPED_SUPERCLASS_LIST);
    }

    // ************ embeddables ****************************

    public ListIterator<MWEmbeddable> embeddables() {
        return new CloneListIterator<MWEmbeddable>(this.embeddables);
    }

    public int embeddablesSize() {
        return this.embeddables.size();
    }

    public MWEmbeddable getEmbeddable(MWClass embeddableClass) {
        for (Iterator<MWEmbeddable> embeddables = this.embeddables(); embeddables.hasNext(); ) {
            MWEmbeddable embeddable = embeddables.next();
            // Identity comparison; returns null when no embeddable wraps the class.
            if (embeddable.getMappedClass() == embeddableClass) {
                return embeddable;
            }
        }
        return null;
    }

    public ListIterator<MWClass> embeddableClasses() {
        return new TransformationListIterator<MWClass, MWEmbeddable>(this.embeddables()) {
            @Override
            protected MWClass transform(MWEmbeddable next) {
                return next.getMappedClass();
            }
        };
    }

    /**
     * Lazily filters the embeddables to those whose declaring ORM configuration is the same object
     * as owner.
     */
    public Iterator<MWEmbeddable> embeddables(final MWORMConfiguration owner) {
        return new FilteringIterator<MWEmbeddable>(this.embeddables()) {
            @Override
            protected boolean accept(MWEmbeddable o) {
                return o.getDeclaringORMConfiguration() == owner;
            }
        };
    }

    public abstract MWEmbeddable addEmbeddable(int index, MWClass embeddableClass);

    protected void addEmbeddable(MWEmbeddable newEmbeddable) {
        // Appends at the end by passing the current size as the index.
        addEmbeddable(embeddablesSize(), newEmbeddable);
    }

    protected final MWEmbeddable addEmbeddable(int index, String className) {
        return this.addEmbeddable(index, this.typeNamed(className));
    }

    protected final void addEmbeddable(int index, MWEmbeddable newEmbeddable) {
        this.addItemToList(index, newEmbeddable, this.embeddables, EMBEDDABLES_LIST);
    }

    public void removeEmbeddable(MWClass embeddableClass) {
        MWEmbeddable embeddable = getEmbeddable(embeddableClass);

        // Does nothing when no embeddable wraps the class.
        if (embeddable != null) {
            removeEmbeddable(embeddable);
        }
    }

    protected final void removeEmbeddable(int index) {
        MWEmbeddable embeddable = this.embeddables.get(index);
        embeddable.disengageClassListener();
        this.removeItemFromList(index, this.embeddables, EMBEDDABLES_LIST);
    }

    public void removeEmbeddable(MWEmbeddable embeddable) {
        embeddable.disengageClassListener();
        this.removeItemFromList(embeddable, this.embeddables, EMBEDDABLES_LIST);
    }

    protected final MWEmbeddable getEmbeddable(int index) {
        return this.embeddables.get(index);
    }

    // ************ mapped classes ****************************

    public MWMappedClass getMappedClass(MWClass mwClass) {
        // Searches entities, then mapped superclasses, then embeddables, comparing by identity and
        // returning the first match. So if one class is wrapped in more than one list, the entity
        // is returned.
        Iterator<MWMappedClass> iter = new FilteringIterator<MWMappedClass>(this.mappedClasses()) {
            @Override
            protected boolean accept(MWMappedClass mappedClass) {
                return mappedClass.getMappedClass() == mwClass;
            }
        };

        if (iter.hasNext()) {
            return iter.next();
        }
        return null;
    }

    public MWMappedClass getMappedClassNamed(String className) {
        MWClass type = null;
        // Any exception from typeNamed is swallowed; both an exception and a null result make this
        // method return null.
        try {
            type = this.typeNamed(className);
        } catch (Exception ex) {
            //type stays null and is handled below
        }
        if (type == null) {
            return null;
        }

        return getMappedClass(this.typeNamed(className));
    }

    public ListIterator<MWMappedClass> mappedClasses() {
        // Chains the three list iterators in the order entities, mapped superclasses, embeddables.
        return new CompositeListIterator<MWMappedClass>(this.entities(), this.mappedSuperclasses(), this.embeddables());
    }

    public int mappedClassesSize() {
        // The sum of the three list sizes, which matches the number of items mappedClasses yields.
        return this.entitiesSize() + this.mappedSuperclassesSize() + this.embeddablesSize();
    }
}
