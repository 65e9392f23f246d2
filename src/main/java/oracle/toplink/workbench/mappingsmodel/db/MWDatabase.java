/*
 * Models one database in a mapping project: its name, platform, optional deployment login, and the
 * persistent and transient relations (tables, views, synonyms) and sequences it holds. Persistent
 * objects are added explicitly or found by a refresh; transient ones are placeholders created on
 * lookup by anyRelationNamed or anySequenceNamed, and a later refresh moves them to the persistent
 * collections as the same objects. refresh builds one ExternalDatabase from the lazily fetched
 * repository, then updates the platform, then tables, views and synonyms in that order, then
 * sequences. Each relation or sequence refresh first matches or creates model objects and then
 * removes persistent ones the external database no longer reports. Lookups lock the Vector being
 * scanned, while the public iterators run over snapshot copies.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import oracle.toplink.tools.schemaframework.TableDefinition;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWLoginSpec;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabase;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalRelation;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSequence;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSynonym;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalView;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

public class MWDatabase extends MappingNodeModel implements MWNominative {
    /* The database platform. */
    private volatile DatabasePlatform databasePlatform;
        public static final String DATABASE_PLATFORM_PROPERTY = "databasePlatform";

    /* Login information used to connect to the database. */
    private MWLoginSpec deploymentLogin;
        /**
         * Optional; addChildrenTo adds it as a child node only when it is non-null.
         */
        public static final String DEPLOYMENT_LOGIN_PROPERTY = "deploymentLogin";

    /** the name of the database */
    private String databaseName;
        /**
         * Fired by setName and listed by addTransientAspectNamesTo among the transient aspect
         * names.
         */
        public static final String NAME_PROPERTY = "name";

    /**
      * The database's relations (tables, views and synonyms).
      */
    private Collection<MWRelation> relations;
        /**
         * The aspect name is "tables", yet the collection holds views and synonyms too; every add
         * and remove on relations reports under this name.
         */
        public static final String TABLES_COLLECTION = "tables";

    /**
     * Placeholders created by anyRelationNamed and the addTransient* methods. Unlike relations,
     * these are not added as child nodes. A refresh that finds one externally moves it into
     * relations.
     */
    private Collection<MWRelation> transientRelations;
        public static final String TRANSIENT_TABLES_COLLECTION = "transientTables";

    /**
     * Persistent sequences. Unlike relations, adds here go through no duplicate-name check.
     */
    private Collection<MWSequence> sequences;
        public static final String SEQUENCES_COLLECTION = "sequences";

    /**
     * Placeholder sequences created by anySequenceNamed. A refresh moves one into sequences when
     * the external database reports it.
     */
    private Collection<MWSequence> transientSequences;
        public static final String TRANSIENT_SEQUENCES_COLLECTION = "transientSequences";
    
    
    // **************** Variables **********************************************

    private ExternalDatabaseRepository databaseRepository;

    // ********** constructors/initialization **********

    MWDatabase() {
        super();
    }

    public MWDatabase(RootMetaModel parent) {
        super(parent);
    }
    
    /**
     * Assigns the name directly. Unlike setName, this fires no event and does not refresh the
     * platform.
     */
    public MWDatabase(RootMetaModel parent, String name) {
        this(parent);
        this.databaseName = name;
    }
    
    @Override
    public void initialize() {
        super.initialize();       
        
        // Each collection is a Vector, whose methods lock the Vector itself. The synchronized
        // blocks in the lookup methods take that same lock, so no Vector add or remove can run in
        // the middle of a scan.
        this.relations = new Vector<MWRelation>();
        this.transientRelations = new Vector<MWRelation>();
        this.sequences = new Vector<MWSequence>();
        this.transientSequences = new Vector<MWSequence>();
    }

    @Override
    protected void initialize(Node parent) {
        super.initialize(parent);
    }
    
    
    // **************** Database Platform **************************************

    public DatabasePlatform getDatabasePlatform() {
        return this.databasePlatform;
    }

    /**
     * Sets the platform with no null check and no property-change event.
     */
    public void setDatabasePlatformInternal(DatabasePlatform databasePlatform) {
        this.databasePlatform = databasePlatform;
    };

    public void setDatabasePlatform(DatabasePlatform databasePlatform) {
        // A null platform is rejected before the field changes, so listeners never see null as the
        // new value.
        Assert.isNotNull(databasePlatform, "The DatabasePlatform cannot be null");
        Object old = this.databasePlatform;
        this.databasePlatform = databasePlatform;
        firePropertyChanged(DATABASE_PLATFORM_PROPERTY, old, databasePlatform);
    }
    
    /**
     * Iterate through the relations and sequences and add all unique schema names.
     */
    public Iterator<String> schemaNames() {
        // A TreeSet keeps the names sorted and drops duplicates. For example, relations in schemas
        // HR, null and HR plus a sequence in APP yield APP, HR.
        Set<String> schemaNames = new TreeSet<String>();

        // allRelations and allSequences include the transient placeholders, so their schemas are
        // counted too. Only null is skipped here; an empty schema name is kept, unlike in
        // catalogNames.
        for (Iterator<MWRelation> stream = allRelations(); stream.hasNext(); ) {
            MWRelation relation = stream.next();
            String schema = relation.getSchema();
            if (schema != null) {
                schemaNames.add(schema);
            }
        }

        for (Iterator<MWSequence> stream = allSequences(); stream.hasNext(); ) {
            MWSequence sequence = stream.next();
            String schema = sequence.getSchema();
            if (schema != null) {
                schemaNames.add(schema);
            }
        }
        
        return schemaNames.iterator();
    }

    /**
     * Return an iterator on all non-empty catalog names of the relations and sequences.
     */
    public Iterator<String> catalogNames() {
        Set<String> catalogNames = new TreeSet<String>();

        for (Iterator<MWRelation> stream = allRelations(); stream.hasNext(); ) {
            String catalog = stream.next().getCatalog();
            // Null and empty catalogs are both dropped, as judged by StringTools.stringIsEmpty.
            if ( ! StringTools.stringIsEmpty(catalog)) {
                catalogNames.add(catalog);
            }
        }
        
        for (Iterator<MWSequence> stream = allSequences(); stream.hasNext(); ) {
            String catalog = stream.next().getCatalog();
            if ( ! StringTools.stringIsEmpty(catalog)) {
                catalogNames.add(catalog);
            }
        }
        
        return catalogNames.iterator();
    }


    // **************** Sequences **********************************************

    public Iterator<MWSequence> sequences() {
        // Iterates a copy of the collection, so a caller may add or remove sequences while
        // iterating. removeAllSequences relies on this.
        return new CloneIterator<MWSequence>(this.sequences);
    }

    public int sequencesSize() {
        return this.sequences.size();
    }
    
    public MWSequence addSequence(String name) {
        return addSequence(null, name);
    }
    
    public MWSequence addSequence(String schema, String name) {
        // Each shorter overload passes null for the parts it omits. Name matching then decides how
        // a null catalog or schema compares.
        return addSequence(null, schema, name);
    }
    
    public MWSequence addSequence(String catalog, String schema, String name) {
        // Unlike addTable and the other relation adders, no duplicate check is made, so two
        // sequences with the same qualified name can coexist.
        return addSequence(new MWSequence(this, catalog, schema, name));
    }

    private MWSequence addSequence(MWSequence sequence) {
        addItemToCollection(sequence, this.sequences, SEQUENCES_COLLECTION);
        return sequence;
    }

    public void removeAllSequences() {
        // Removal happens while iterating the snapshot from sequences(), so the live Vector is
        // never changed under the loop.
        for (Iterator<MWSequence> stream = sequences(); stream.hasNext(); ) {
            removeSequence(stream.next());
        }
    }

    public void removeSequence(MWSequence sequence) {
        removeNodeFromCollection(sequence, this.sequences, SEQUENCES_COLLECTION);
    }
    
    public boolean containsSequenceNamed(String catalog, String schema, String name) {
        return sequenceNamed(catalog, schema, name) != null;
    }

    public MWSequence sequenceNamed(String catalog, String schema, String name) {
        // Linear scan that returns the first match in insertion order, or null.
        // MWSequence.nameMatches decides how the three name parts compare.
        synchronized (this.sequences) {
            for (MWSequence sequence : this.sequences) {
                if (sequence.nameMatches(catalog, schema, name)) {
                    return sequence;
                }
            }
        }
        return null;
    }
    
    public boolean containsSequenceNamedIgnoreCase(String catalog, String schema, String name) {
        return sequenceNamedIgnoreCase(catalog, schema, name) != null;
    }
    
    /**
     * Compares only getName with the argument, so the first sequence with that name in any catalog
     * or schema wins.
     */
    public MWSequence sequenceNamedIgnoreSchema(String name) {
        synchronized (this.sequences) {
            for (MWSequence seq : this.sequences) {
                if (seq.getName().equals(name)) {
                    return seq;
                }
            }
        }
        
        return null;
    }

    public MWSequence sequenceNamed(String name) {
        // Exact, case-sensitive comparison against each sequence's qualifiedName.
        synchronized (this.sequences) {
            for (MWSequence seq : this.sequences) {
                if (seq.qualifiedName().equals(name)) {
                    return seq;
                }
            }
        }
        
        return null;
    }

    public MWSequence sequenceNamedIgnoreCase(String catalog, String schema, String shortName) {
        synchronized (this.sequences) {
            for (MWSequence sequence : this.sequences) {
                if (sequence.nameMatchesIgnoreCase(catalog, schema, shortName)) {
                    return sequence;
                }
            }
        }
        return null;
    }
    
    public Iterator<String> sequenceNames() {
        // Lazy view over a snapshot of the persistent sequences only; transient ones are not
        // included.
        return new TransformationIterator<String, MWSequence>(sequences()) {
            @Override
            protected String transform(MWSequence sequence) {
                return sequence.getName();
            }
        };
    }
    
    public Iterator<MWSequence> allSequences() {
        // Persistent sequences are returned first, then transient ones, each from its own
        // snapshot.
        return new CompositeIterator<MWSequence>(sequences(), transientSequences());
    }

    /**
     * Return the any sequence with the specified short name in the specified schema. If
     * one is not found, return a transient sequence:<ul>
     * <li>the transient sequence is discovered and returned;
     * <li>the transient sequence is created and returned if a transient sequence
     *     cannot be found.
     * </ul>
     */
    public MWSequence anySequenceNamed(String sequenceName, String schemaName) {
        // The catalog is always null here. The lookup order is persistent, then transient, then
        // create, so repeated calls with the same arguments return the same transient object once
        // the first call has created it.
        MWSequence sequence = sequenceNamed(null, schemaName, sequenceName);
        if (sequence == null) {
            sequence = transientSequenceNamed(null, schemaName, sequenceName);
            if (sequence == null) {
                sequence = addTransientSequence(schemaName, sequenceName);
            }
        }
        return sequence;
    }
    
    public MWSequence anySequenceNamed(String sequenceName) {
        // Falls back in steps: an exact qualified-name match, then the first persistent sequence
        // whose name alone matches, then a transient one with null catalog and schema, then a new
        // transient sequence. The result is never null.
        MWSequence sequence = sequenceNamed(sequenceName);
        if (sequence == null) {
            sequence = sequenceNamedIgnoreSchema(sequenceName);
            if (sequence == null) {
                sequence = transientSequenceNamed(null, null, sequenceName);
                if (sequence == null) {
                    sequence = addTransientSequence(null, null, sequenceName);
                } 
            }
        }
        
        return sequence;
    }

    /**
     * Mark the specified transient sequence as non-transient.
     */
    private void transientSequenceAsSequence(MWSequence transientSequence) {
        // The same object changes collection, so anything already holding it keeps a valid
        // reference. The flag is cleared before the object enters the persistent collection.
        transientSequence.setTransient(false);
        removeTransientSequence(transientSequence);
        addSequence(transientSequence);
    }

    public Iterator<MWSequence> transientSequences() {
        return new CloneIterator<MWSequence>(this.transientSequences);
    }

    public MWSequence transientSequenceNamed(String catalog, String schema, String name) {
        // Same linear, first-match scan as sequenceNamed, but over the transient sequences.
        synchronized (this.transientSequences) {
            for (MWSequence sequence : this.transientSequences) {
                if (sequence.nameMatches(catalog, schema, name)) {
                    return sequence;
                }
            }
        }
        return null;
    }

    public void removeTransientSequence(MWSequence transientSequence) {
        removeItemFromCollection(transientSequence, this.transientSequences, TRANSIENT_SEQUENCES_COLLECTION);
    }

    private MWSequence addTransientSequence(MWSequence transientSequence) {
        addItemToCollection(transientSequence, this.transientSequences, TRANSIENT_SEQUENCES_COLLECTION);
        return transientSequence;
    }

    public MWSequence addTransientSequence(String schema, String name) {
        return addTransientSequence(null, schema, name);
    }
    
    public MWSequence addTransientSequence(String catalog, String schema, String name) {
        // The trailing true marks the new sequence as transient. No duplicate check is made among
        // the transient sequences.
        return addTransientSequence(new MWSequence(this, catalog, schema, name, true)); //true=transient
    }
    
    
    // **************** Relations (Tables, Views, Synonyms) *******************************
    
    public Iterator<MWRelation> relations() {
        // Iterates a snapshot, but remove() on this iterator is routed to removeRelation, so it
        // removes from the live collection rather than from the copy.
        return new CloneIterator<MWRelation>(this.relations) {
            @Override
            protected void remove(MWRelation relation) {
                MWDatabase.this.removeRelation(relation);
            }
        };
    }
    
    /**
     * The count includes tables, views and synonyms.
     */
    public int relationsSize() {
        // Counts only persistent relations of all three kinds; transient ones are excluded.
        return this.relations.size();
    }
    
    public void removeAllRelations() {
        // Removes through the snapshot iterator, so the live collection can shrink safely during
        // the loop.
        for (Iterator<MWRelation> stream = relations(); stream.hasNext(); ) {
            removeRelation(stream.next());
        }
    }
    
    public void removeRelation(MWRelation relation) {
        removeNodeFromCollection(relation, this.relations, TABLES_COLLECTION);
    }
    
    private MWRelation addRelation(MWRelation relation) {
        addItemToCollection(relation, this.relations, TABLES_COLLECTION);
        return relation;
    }
    
    public MWRelation relationNamed(String qualifiedName) {
        // Exact, case-sensitive match on qualifiedName; only persistent relations are searched.
        synchronized (this.relations) {
            for (MWRelation rel : this.relations) {
                if (rel.qualifiedName().equals(qualifiedName)) {
                    return rel;
                }
            }
        }
        
        return null;
    }

    /**
     * Return the relation of any type with the specified name, ignoring case.
     * If there are multiple relations with the same name, in different
     * schemas, the first one found will be returned.
     */
    public MWRelation relationShortNamed(String shortName) {
        // When several schemas hold the same short name, collection order decides which one is
        // returned.
        synchronized (this.relations) {
            for (MWRelation relation : this.relations) {
                if (relation.getShortName().equalsIgnoreCase(shortName)) {
                    return relation;
                }
            }
        }
        
        return null;
    }

    public MWRelation relationNamed(String catalog, String schema, String shortName) {
        synchronized (this.relations) {
            for (MWRelation relation : this.relations) {
                if (relation.nameMatches(catalog, schema, shortName)) {
                    return relation;
                }
            }
        }
        
        return null;
    }
    
    public MWColumn columnNamed(String qualifiedName) {
        // Splits a qualified column name into its table part and column part with the MWColumn
        // parsers. Null is returned when no persistent relation has that table name; otherwise the
        // relation's own columnNamed decides.
        String tableName = MWColumn.parseTableNameFromQualifiedName(qualifiedName);
        MWRelation rel = relationNamed(tableName);
        if (rel == null) {
            return null;
        }
        String colName = MWColumn.parseColumnNameFromQualifiedName(qualifiedName); 
        return rel.columnNamed(colName);
    }
    
    public MWRelation relationNamedIgnoreCase(String catalog, String schema, String shortName) {
        synchronized (this.relations) {
            for (MWRelation relation : this.relations) {
                if (relation.nameMatchesIgnoreCase(catalog, schema, shortName)) {
                    return relation;
                }
            }
        }
        return null;
    }
    
    public boolean containsRelation(String qualifiedName) {
        return relationNamed(qualifiedName) != null;
    }
    
    /**
     * Throw an exception if the specified relation name is empty or
     * is already used by a relation in the database.
     */
    void checkRelationName(String catalog, String schema, String shortName) {
        // Only persistent relations are checked for duplicates. The transient adders also call
        // this, so a transient name cannot collide with a persistent one, but two transients may
        // share a name.
        Assert.isLegal( ! StringTools.stringIsEmpty(shortName), "The relation name is invalid: " + shortName);

        MWRelation match = relationNamed(catalog, schema, shortName);
        if (match != null) {
            // The message reports the existing relation's qualified name, which can differ from
            // the requested parts when nameMatches treats null parts loosely.
            throw new IllegalArgumentException("duplicate table name: " + match.qualifiedName());
        }
    }
    
    // ********** Synonyms **********
    
    public Iterator<MWSynonym> synonyms() {
        // Filters a snapshot into a new list. Removing through the returned iterator changes only
        // that list, not the database, unlike relations(). views() and tables() work the same way.
        Collection<MWSynonym> tables = new ArrayList<MWSynonym>();
        for (Iterator<MWRelation> stream = relations(); stream.hasNext(); ) {
            MWRelation rel = stream.next();
            if (rel.isSynonym()) {
                tables.add((MWSynonym) rel);
            }
        }
        
        return tables.iterator();
    }

    public MWSynonym addSynonym(String shortName) {
        return addSynonym(null, shortName);
    }
    
    public MWSynonym addSynonym(String schema, String shortName) {
        return addSynonym(null, schema, shortName);
    }
    
    public MWSynonym addSynonym(String catalog, String schema, String shortName) {
        // Throws if the short name is empty or already used by a persistent relation, before any
        // synonym is built.
        checkRelationName(catalog, schema, shortName);
        return (MWSynonym) addRelation(new MWSynonym(this, catalog, schema, shortName));
    }
    
    public MWSynonym addSynonymWithFullyQualifiedName(String fullyQualifiedName) {
        // remove duplicate dots.
        String[] parsedName = CollectionTools.removeAllOccurrences(fullyQualifiedName.split("\\."), "");
        if (parsedName.length == 3) {
            return addSynonym(parsedName[0], parsedName[1], parsedName[2]);
        } else if (parsedName.length == 2) {
            return addSynonym(parsedName[0], parsedName[1]);
        } else {
            return addSynonym(parsedName[0]);
        }
    }
    

    // ********** Views **********
    
    public Iterator<MWView> views() {
        Collection<MWView> tables = new ArrayList<MWView>();
        for (Iterator<MWRelation> stream = relations(); stream.hasNext(); ) {
            MWRelation rel = stream.next();
            if (rel.isView()) {
                tables.add((MWView) rel);
            }
        }
        
        return tables.iterator();
    }

    public MWView addView(String shortName) {
        return addView(null, shortName);
    }
    
    public MWView addView(String schema, String shortName) {
        return addView(null, schema, shortName);
    }
    
    public MWView addView(String catalog, String schema, String shortName) {
        checkRelationName(catalog, schema, shortName);
        return (MWView) addRelation(new MWView(this, catalog, schema, shortName));
    }
    
    public MWView addViewWithFullyQualifiedName(String fullyQualifiedName) {
        // remove duplicate dots.
        String[] parsedName = CollectionTools.removeAllOccurrences(fullyQualifiedName.split("\\."), "");
        if (parsedName.length == 3) {
            return addView(parsedName[0], parsedName[1], parsedName[2]);
        } else if (parsedName.length == 2) {
            return addView(parsedName[0], parsedName[1]);
        } else {
            return addView(parsedName[0]);
        }
    }


    // ********** Tables **********
    
    public Iterator<MWTable> tables() {
        Collection<MWTable> tables = new ArrayList<MWTable>();
        for (Iterator<MWRelation> stream = relations(); stream.hasNext(); ) {
            MWRelation rel = stream.next();
            if (rel.isTable()) {
                tables.add((MWTable) rel);
            }
        }
        
        return tables.iterator();
    }

    public int tablesSize() {
        // Walks a full snapshot on each call, so the cost grows with the number of relations of
        // every kind, not only tables.
        int tableCount = 0;
        for (Iterator<MWRelation> stream = relations(); stream.hasNext(); ) {
            MWRelation rel = stream.next();
            if (rel.isTable()) {
                tableCount++;
            }
        }
        
        return tableCount;
    }
    
    public MWTable addTable(String shortName) {
        return addTable(null, shortName);
    }
    
    public MWTable addTable(String schema, String shortName) {
        return addTable(null, schema, shortName);
    }
    
    public MWTable addTable(String catalog, String schema, String shortName) {
        checkRelationName(catalog, schema, shortName);
        return (MWTable) addRelation(new MWTable(this, catalog, schema, shortName));
    }
    
    public MWTable addTableWithFullyQualifiedName(String fullyQualifiedName) {
        // remove duplicate dots.
        String[] parsedName = CollectionTools.removeAllOccurrences(fullyQualifiedName.split("\\."), "");
        if (parsedName.length == 3) {
            return addTable(parsedName[0], parsedName[1], parsedName[2]);
        } else if (parsedName.length == 2) {
            return addTable(parsedName[0], parsedName[1]);
        } else {
            return addTable(parsedName[0]);
        }
    }

    void setTables(Collection<MWRelation> tables) {
        // Replaces the collection reference directly, with no event and no per-item add. The
        // caller's collection becomes the live one and is then locked by the synchronized lookups.
        this.relations = tables;
    }

    
    
    // **************** Transient Relations (Tables, Views, Synonyms) *******************************
    
    public Iterator<MWRelation> allRelations() {
        // Persistent relations come first, then transient ones, so schemaNames and catalogNames
        // see both.
        return new CompositeIterator<MWRelation>(relations(), transientRelations());
    }

    /**
     * Return the any relation (of any type) with the specified short name in the specified schema. If
     * one is not found, return a transient relation:<ul>
     * <li>the transient relation is discovered and returned;
     * <li>the transient relation is created and returned if a transient relation
     *     cannot be found.
     * </ul>
     */
    public MWRelation anyRelationNamed(String catalogName, String schemaName, String tableName) {
        // Looks in persistent relations, then in transient ones. When neither has the name, a
        // transient table is created, never a view or synonym. For an empty tableName null is
        // returned and nothing is created, so callers must handle null here, unlike
        // anySequenceNamed.
        MWRelation relation = relationNamed(catalogName, schemaName, tableName);
        if (relation == null) {
            relation = transientRelationNamed(catalogName, schemaName, tableName);
            if (relation == null && ! StringTools.stringIsEmpty(tableName)) {
                // checkRelationName in addTransientTable passes here, because the persistent
                // lookup with the same three parts just returned null.
                relation = addTransientTable(catalogName, schemaName, tableName);
            }
        }
        return relation;
    }

    public Set<MWRelation> relationsNamed(String shortRelationName) {
        // Persistent relations only, matched by MWRelation.nameMatches on the short name alone, so
        // one entry per schema or catalog that uses that name.
        Set<MWRelation> relations = new HashSet<MWRelation>();
        Iterator<MWRelation> rels = relations();
        while(rels.hasNext()) {
            MWRelation relation = rels.next();
            if(relation.nameMatches(shortRelationName)) {
                relations.add(relation);
            }
        }
        return relations;
    }
    
    

    /**
     * Answer an iterator on the database's transient relations.
     */
    public Iterator<MWRelation> transientRelations() {
        return new CloneIterator<MWRelation>(this.transientRelations);
    }

    /**
     * Return the transient relation with the specified short name in the specified schema.
     * Return null if there is no such table.
     */
    public MWRelation transientRelationNamed(String catalog, String schema, String shortName) {
        // Same first-match scan as relationNamed(catalog, schema, shortName), but over the
        // placeholders.
        synchronized (this.transientRelations) {
            for (MWRelation rel : this.transientRelations) {
                if (rel.nameMatches(catalog, schema, shortName)) {
                    return rel;
                }
            }
        }
        return null;
    }

    /**
     * Mark the specified transient relation as non-transient.<p>
     */
    private void transientRelationAsNonTransientRelation(MWRelation transientRelation) {
        // The object keeps its identity while moving from transientRelations to relations, so
        // existing references to the placeholder stay valid.
        transientRelation.setTransient(false);
        removeTransientRelation(transientRelation);
        addRelation(transientRelation);
    }

    public void removeTransientRelation(MWRelation transientRelation) {
        removeItemFromCollection(transientRelation, this.transientRelations, TRANSIENT_TABLES_COLLECTION);
    }

    private MWRelation addTransientRelation(MWRelation transientRelation) {
        addItemToCollection(transientRelation, this.transientRelations, TRANSIENT_TABLES_COLLECTION);
        return transientRelation;
    }

    public MWSynonym addTransientSynonym(String schema, String name) {
        return addTransientSynonym(null, schema, name);
    }
    
    public MWSynonym addTransientSynonym(String catalog, String schema, String name) {
        checkRelationName(catalog, schema, name);
        // The trailing true marks the synonym as transient. The name check runs only against
        // persistent relations.
        return (MWSynonym) addTransientRelation(new MWSynonym(this, catalog, schema, name, true)); //true=transient
    }
    
    public MWView addTransientView(String schema, String name) {
        return addTransientView(null, schema, name);
    }
    
    public MWView addTransientView(String catalog, String schema, String name) {
        checkRelationName(catalog, schema, name);
        // Same as addTransientSynonym, but builds a transient view.
        return (MWView) addTransientRelation(new MWView(this, catalog, schema, name, true)); //true=transient
    }
    
    public MWTable addTransientTable(String schema, String name) {
        return addTransientTable(null, schema, name);
    }
    
    public MWTable addTransientTable(String catalog, String schema, String name) {
        checkRelationName(catalog, schema, name);
        // Used by anyRelationNamed to create a placeholder table.
        return (MWTable) addTransientRelation(new MWTable(this, catalog, schema, name, true)); //true=transient
    }



// external connectivity
    
    private ExternalDatabase buildExternalDatabase() {
        // Builds a fresh ExternalDatabase for the current name on each call. refresh builds one
        // and passes it to every step, while the single-object refresh methods each build their
        // own.
        return externalDatabaseRepository().buildDatabase(getName());
    }
    
    @Override
    public String getName() {
        return this.databaseName;
    }
    public void setName(String name) {
        String oldName = this.databaseName;
        this.databaseName = name;
        // The event fires before the platform refresh. The refresh then replaces the platform for
        // the new name without an event of its own.
        firePropertyChanged(NAME_PROPERTY, oldName, name);
        refreshDatabasePlatform();
    }

    private synchronized ExternalDatabaseRepository externalDatabaseRepository() {
        // Fetched once from the root's SPI manager and cached. The method is synchronized, so
        // concurrent first calls cannot both fetch.
        if (this.databaseRepository == null) {
            this.databaseRepository = getRoot().getSPIManager().getExternalDatabaseRepository();
        }
        return this.databaseRepository;
    }

    boolean supportsIdentityClause() {
        // Delegates to the current platform, so a platform must already be set.
        return this.databasePlatform.supportsIdentityClause();
    }
    
    // **************** Node contract ***************************

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        // The login is added when present, then a locked copy of the persistent relations.
        // Sequences and transient relations are not added by this override.
        if (this.deploymentLogin != null) {
            children.add(this.deploymentLogin);
        }
        synchronized (this.relations) {
            children.addAll(this.relations);
        }
    }

    @Override
    protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
        super.addTransientAspectNamesTo(transientAspectNames);
        // Marks name, the relation collection and both transient collections as transient aspects;
        // the persistent sequences and the platform are not added here.
        transientAspectNames.add(NAME_PROPERTY);
        transientAspectNames.add(TABLES_COLLECTION);
        transientAspectNames.add(TRANSIENT_SEQUENCES_COLLECTION);
        transientAspectNames.add(TRANSIENT_TABLES_COLLECTION);
    }
    
    // **************** CompositeNode contract *********************************

    @Override
    public void nodeRemoved(Node node) {
        // Notifications about nodes outside this database's subtree are dropped before they reach
        // the superclass.
        if (node.isDescendantOf(this)) {
            super.nodeRemoved(node);
        }
    }
    
    @Override
    public void nodeRenamed(Node node) {
        // Same descendant filter as nodeRemoved, applied to renames.
        if (node.isDescendantOf(this)) {
            super.nodeRenamed(node);
        }
    }

    // **************** MWDatabase contract ************************************

    public void refresh() {
        // Relations are refreshed before sequences, and refreshRelations does tables, then views,
        // then synonyms. Synonym targets are found with relationNamed, so they can resolve to
        // tables and views that earlier steps just made persistent.
        ExternalDatabase externalDb = buildExternalDatabase();
        refreshDatabasePlatform(externalDb);
        refreshRelations(externalDb);
        refreshSequences(externalDb);
    }

    /**
     * Refresh the platform using the name of the platform from the external database.
     */
    public void refreshDatabasePlatform() {
        refreshDatabasePlatform(buildExternalDatabase());
    }

    /**
     * Refresh the platform using the specified external database.
     */
    private void refreshDatabasePlatform(ExternalDatabase externalDb) {
        // Asks the external database which platform it uses, so the result depends on the database
        // name when it is built.
        String databasePlatformName = externalDb.getDatabasePlatformName();
        if (databasePlatformName != null) {
            // Takes the repository's platform of that name and sets its display string from the
            // external database. When no name is reported, the repository's default platform is
            // used instead. No property-change event is fired either way.
            this.databasePlatform = DatabasePlatformRepository.getDefault().platformNamed(databasePlatformName);
            this.databasePlatform.setDisplayString(externalDb.getDatabasePlatformDisplayName());
        } else {
            this.databasePlatform = DatabasePlatformRepository.getDefault().getDefaultPlatform();
        }
    }

    private void refreshSequences(ExternalDatabase externalDb) {
        // First pass: each external sequence is matched to a persistent one, else to a transient
        // one that is promoted, else a new persistent sequence is added.
        ExternalSequence[] exSequences = externalDb.getSequences();

        // First we refresh or build any sequences that can currently be found in the db.
        for (ExternalSequence exSequence : exSequences) {
            String catalogName = exSequence.getCatalogName();
            String schemaName = exSequence.getSchemaName();
            String sequenceName = exSequence.getName();

            MWSequence mwSequence = sequenceNamed(catalogName, schemaName, sequenceName);
            
            if (mwSequence == null) {
                mwSequence = transientSequenceNamed(catalogName, schemaName, sequenceName);
                if (mwSequence == null) {
                    mwSequence = addSequence(catalogName, schemaName, sequenceName);
                } else {
                    transientSequenceAsSequence(mwSequence);
                }
            }
        }

        // Now we iterate over the model's sequences to delete any which no longer
        // exist in the db.
        for (Iterator<MWSequence> sequences = sequences(); sequences.hasNext(); ) {
            MWSequence seq = sequences.next();
            ExternalSequence sq = externalDb.getSequence(seq.getSchema(), seq.getShortName());
            if (sq == null) {
                removeSequence(seq);
            }
        }
    }
    
    private void refreshRelations(ExternalDatabase externalDb) {
        refreshTables(externalDb);
        refreshViews(externalDb);
        refreshSynonyms(externalDb);
    }

    private void refreshTables(ExternalDatabase externalDb) {
        ExternalTable[] exTables = externalDb.getTables();
        //this map allows identity comparison of the external tables.
        Map<ExternalTable, MWTable> descriptionsToMwTables = new IdentityHashMap<ExternalTable, MWTable>(exTables.length);
        
        //first refresh columns
        for (ExternalTable table : exTables) {
            String catalogName = table.getCatalogName();
            String schemaName = table.getSchemaName();
            String tableName = table.getName();

            // The lookup covers every kind of relation, but the result is cast to MWTable, so the
            // name is expected to belong to a table.
            MWTable mwTable = (MWTable) relationNamed(catalogName, schemaName, tableName);
            if (mwTable == null) {
                mwTable = (MWTable) transientRelationNamed(catalogName, schemaName, tableName);
                if (mwTable == null) {
                    mwTable = addTable(catalogName, schemaName, tableName);
                } else {
                    transientRelationAsNonTransientRelation(mwTable);
                }
            }
            // Columns for every table are refreshed in this first pass. References are refreshed
            // only in the second pass, after all tables exist in the model.
            mwTable.refreshColumns(table);
            descriptionsToMwTables.put(table, mwTable);
        }
        
        //second refresh foreign keys and cross references
        for (ExternalTable description : exTables) {
            MWTable mwTable = descriptionsToMwTables.get(description);
            // Runs once every external table has a model table, so a reference to any table in
            // this batch can resolve.
            mwTable.refreshReferences(description);
        }
        
        // Persistent tables that the external database no longer reports by schema and short name
        // are removed. Views and synonyms are left to their own refresh steps.
        for (Iterator<MWTable> tables = tables(); tables.hasNext(); ) {
            MWTable table = tables.next();
            ExternalTable tableModel = externalDb.getTable(table.getSchema(), table.getShortName());
            if (tableModel == null) {
                removeRelation(table);
            }
        }
    }

    private void refreshViews(ExternalDatabase externalDb) {
        ExternalView[] exViews = externalDb.getViews();
        
        // Views go through the same match, promote or add step as tables, but only their columns
        // are refreshed; views have no references pass.
        for (ExternalView view : exViews) {
            String catalogName = view.getCatalogName();
            String schemaName = view.getSchemaName();
            String viewName = view.getName();
            
            MWView mwView = (MWView) relationNamed(catalogName, schemaName, viewName);
            if (mwView == null) {
                mwView = (MWView) transientRelationNamed(catalogName, schemaName, viewName);
                if (mwView == null) {
                    mwView = addView(catalogName, schemaName, viewName);
                } else {
                    transientRelationAsNonTransientRelation(mwView);
                }
            }
            
            mwView.refreshColumns(view);
        }
        
        // Removes persistent views no longer reported by schema and short name, using a snapshot
        // from views().
        for (Iterator<MWView> views = views(); views.hasNext();) {
            MWView view = views.next();
            ExternalView viewModel = externalDb.getView(view.getSchema(), view.getShortName());
            if (viewModel == null) {
                removeRelation(view);
            }
        }
    }
    
    private void refreshSynonyms(ExternalDatabase externalDb) {
        ExternalSynonym[] exSynonyms = externalDb.getSynonyms();
        /* This identity map links each external synonym to its MWSynonym,
         * so synonym targets can be set after all synonyms are created.
         */
        Map<ExternalSynonym, MWSynonym> exSynsToMwSyns = new IdentityHashMap<ExternalSynonym, MWSynonym>(exSynonyms.length);

        // first fill out the list of mwsynonyms with those retrieved from the db
        for (ExternalSynonym synonym : exSynonyms) {
            String catalogName = synonym.getCatalogName();
            String schemaName = synonym.getSchemaName();
            String synName = synonym.getName();
            MWSynonym mwSynonym =  (MWSynonym) relationNamed(catalogName, schemaName, synName);
            if (mwSynonym == null) {
                mwSynonym = (MWSynonym) transientRelationNamed(catalogName, schemaName, synName);
                if (mwSynonym == null) {
                    mwSynonym = addSynonym(catalogName, schemaName, synName);
                } else {
                    transientRelationAsNonTransientRelation(mwSynonym);
                }
            }
            mwSynonym.refreshColumns(synonym);
            exSynsToMwSyns.put(synonym, mwSynonym);
        }

        //now that we've added the synonyms, set their targets
        for (ExternalSynonym synonym : exSynonyms) {
            // Pass two sets targets only after every synonym exists, so a synonym can target
            // another synonym in the same batch. A target missing from the persistent relations
            // comes back null from relationNamed and is set as null.
            ExternalRelation targetRelation = synonym.getTargetRelation();
            if (targetRelation != null) {
                MWSynonym mwSynonym = exSynsToMwSyns.get(synonym);
                MWRelation targetMWRelation = relationNamed(targetRelation.getCatalogName(), targetRelation.getSchemaName(), targetRelation.getName());
                mwSynonym.setTargetRelation(targetMWRelation);
            }
        }

        //now refresh the cross references for the synonyms
        for (ExternalSynonym synonym : exSynonyms) {
            // Pass three refreshes references after targets are set.
            MWSynonym mwSynonym = exSynsToMwSyns.get(synonym);
            mwSynonym.refreshReferences(synonym);
        }
        
        // then iterate over mw synonyms to see if anything should be removed
        for (Iterator<MWSynonym> synonyms = synonyms(); synonyms.hasNext();) {
            MWSynonym synonym = synonyms.next();
            ExternalSynonym synonymModel = externalDb.getSynonym(synonym.getSchema(), synonym.getShortName());
            if (synonymModel == null) {
                removeRelation(synonym);
            }
        }
    }


// relation generic refresh

    public void refreshTable(String schemaName, String tableName) {
        // Refreshes a single table without a removal step. Lookup and creation use a null catalog,
        // so only schema and short name identify the table.
        ExternalTable table = buildExternalDatabase().getTable(schemaName, tableName);
        MWTable mwTable = (MWTable) relationNamed(null, schemaName, tableName);
        if (mwTable == null) {
            mwTable = (MWTable) transientRelationNamed(null, schemaName, tableName);
            if (mwTable == null) {
                mwTable = addTable(schemaName, tableName);
            } else {
                transientRelationAsNonTransientRelation(mwTable);
            }
        }
        // Columns first, then references, the same order refreshTables uses for each table.
        mwTable.refreshColumns(table);
        mwTable.refreshReferences(table);
    }

    public void refreshView(String schemaName, String tableName) {
        // Like refreshTable, with a null catalog and no removal step, but only the view's columns
        // are refreshed.
        ExternalView exView = buildExternalDatabase().getView(schemaName, tableName);
        MWView mwView = (MWView) relationNamed(null, schemaName, tableName);
        if (mwView == null) {
            mwView = (MWView) transientRelationNamed(null, schemaName, tableName);
            if (mwView == null) {
                mwView = addView(schemaName, tableName);
            } else {
                transientRelationAsNonTransientRelation(mwView);
            }
        }
        mwView.refreshColumns(exView);
    }

    public void refreshSynonym(String schemaName, String tableName) {
        ExternalSynonym exSynonym = buildExternalDatabase().getSynonym(schemaName, tableName);
        MWSynonym mwSynonym = (MWSynonym) relationNamed(null, schemaName, tableName);
        if (mwSynonym == null) {
            mwSynonym = (MWSynonym) transientRelationNamed(null, schemaName, tableName);
            if (mwSynonym == null) {
                mwSynonym = addSynonym(schemaName, tableName);
            } else {
                transientRelationAsNonTransientRelation(mwSynonym);
            }
        }
        
        // The target is resolved among persistent relations only, before columns and references
        // are refreshed.
        ExternalRelation exTargetRelation = exSynonym.getTargetRelation();
        if (exTargetRelation != null) {
            MWRelation targetRelation = relationNamed(exTargetRelation.getCatalogName(),
                                                      exTargetRelation.getSchemaName(),
                                                      exTargetRelation.getName());
            mwSynonym.setTargetRelation(targetRelation);
        }
        mwSynonym.refreshColumns(exSynonym);
        mwSynonym.refreshReferences(exSynonym);
    }

    public void refreshSequence(String schemaName, String sequenceName) {
        // Never consults the external database. It only makes sure a persistent sequence with this
        // schema and name exists, promoting a transient one or adding a new one.
        MWSequence mwSequence = sequenceNamed(null, schemaName, sequenceName);
        if (mwSequence == null) {
            mwSequence = transientSequenceNamed(null, schemaName, sequenceName);
            if (mwSequence == null) {
                mwSequence = addSequence(schemaName, sequenceName);
            } else {
                transientSequenceAsSequence(mwSequence);
            }
        }
    }
    
    public void refreshAllRelationReferences() {
        // Re-reads references for persistent tables and synonyms that still exist externally.
        // Missing ones are skipped rather than removed, and views are not visited.
        ExternalDatabase externalDatabase = buildExternalDatabase();
        
        for (Iterator<MWTable> tables = tables(); tables.hasNext();) {
            MWTable table = tables.next();
            ExternalTable extTable = externalDatabase.getTable(table.getSchema(), table.getShortName());
            if (extTable == null) {
                continue;
            }
            table.refreshReferences(extTable);
        }
        
        for (Iterator<MWSynonym> synonyms = synonyms(); synonyms.hasNext();) {
            // A synonym is held as an MWTable and fetched as an ExternalTable, so the same
            // refreshReferences call serves both kinds.
            MWTable synonym = synonyms.next();
            ExternalTable extSynonym = externalDatabase.getSynonym(synonym.getSchema(), synonym.getShortName());
            if (extSynonym == null) {
                continue;
            }
            synonym.refreshReferences(extSynonym);
        }
    }

    @Override
    public void toString(StringBuilder writer) {
        // Writes, for example, "P : 12 relations" for platform name P and twelve persistent
        // relations. A platform must be set, or getName fails on null.
        writer.append(this.getDatabasePlatform().getName());
        writer.append(" : ");
        writer.append(this.relations.size());
        writer.append(" relations");
    }
    @Override
    public String displayString() {
        // Produces "name (platform name)", for example "HR (P)" for database HR on platform P.
        // This also needs a platform set.
        StringBuffer sb = new StringBuffer();
        sb.append(this.getName());
        sb.append(" (");
        sb.append(this.getDatabasePlatform().getName());
        sb.append(")");
        return sb.toString();
    }

    public Iterator<TableDefinition> runtimeTableDefinitions() {
        // Lazily builds one runtime table definition per persistent relation in a snapshot,
        // including views and synonyms; transient relations are not included.
        return new TransformationIterator<TableDefinition, MWRelation>(relations()) {
            @Override
            protected TableDefinition transform(MWRelation relation) {
                return relation.buildRuntimeTableDefinition();
            }
        };
    }
}
