/*
 * Models one JPA ORM mapping file: file-level defaults (package, schema, catalog, access type,
 * description), sequence and table generators, named and native queries, and the entities,
 * embeddables and mapped superclasses held through the superclass. Model lists are Vectors whose
 * order is the position in the file, and an ExternalORMConfiguration, loaded through the project's
 * SPI repository, is the file-side form. The inner persistence policy moves data both ways:
 * refresh copies external values into the model and grows or shrinks each list to the external
 * count, while update writes model values back and reconciles each list by comparing stored
 * indices. Setters and list edits fire aspect names that update(String) uses to write back only
 * one part.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQueryProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNativeQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddableEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Acts as its own MWNamedQueryProvider, so the query lists live directly on this object and
 * getEntityProvider returns this instance.
 */
public final class MWORMConfiguration
	extends MWEntityProvider<ExternalORMConfiguration>
	implements MWNamedQueryProvider
{
	/**
	 * Written to the external form by updatePackageName and read back by refreshPackageName; null
	 * until refresh or the setter assigns it.
	 */
	private String defaultPackageName;
		/**
		 * Aspect fired by setDefaultPackageName; update(String) compares against this exact
		 * constant to push only the package name.
		 */
		public static final String DEFAULT_PACKAGE_NAME_PROPERTY = "packageName";
	/**
	 * Pushed to the external form by updateSchemaName and pulled by refreshSchemaName.
	 */
	private String defaultSchemaName;
		/**
		 * Aspect fired by setDefaultSchemaName and tested first in update(String), which then
		 * writes only the schema name.
		 */
		public static final String DEFAULT_SCHEMA_NAME_PROPERTY = "pacakageName";
	/**
	 * Pushed by updateCatalogName and pulled by refreshCatalogName.
	 */
	private String defaultCatalogName;
		public static final String DEFAULT_CATALOG_NAME_PROPERTY = "catalogName";
	/**
	 * Null until refresh copies the access type from the external form; updateAccessType passes it
	 * to the external form as it is, null included.
	 */
	private AccessType defaultAccessType;
		public static final String DEFAULT_ACCESS_TYPE_PROPERTY = "defaultAccessType";
	/**
	 * Created once in initialize with this configuration as parent and placed in both child lists;
	 * this class never reassigns it.
	 */
	private MWPersistentUnitDefaults persistenceUnitDefaults;
	
	/**
	 * Assigned by the constructor and replaced by open; getLocation, getSourceRoot and the
	 * persistence policy all read it through getExternalForm, and the policy's update methods
	 * return at once while it is null.
	 */
	private ExternalORMConfiguration externalForm;
		
	/**
	 * List position is the order in the file; each generator's stored index is what
	 * updateSequenceGenerators compares with the external generator's index.
	 */
	private List<MWORMSequenceGenerator> sequenceGenerators;
		/**
		 * Aspect passed to addItemToList and removeItemFromList for sequence generators and
		 * matched in update(String) to call updateSequenceGenerators.
		 */
		public static final String SEQUENCE_GENERATORS_LIST = "sequenceGenerators";
	
	private List<MWORMTableGenerator> tableGenerators;
		/**
		 * Aspect for table-generator list edits; update(String) maps it to updateTableGenerators.
		 */
		public static final String TABLE_GENERATORS_LIST = "tableGenerators";
	
	/**
	 * Edited only with the literal aspect namedQueries, the same literal update(String) tests for,
	 * so both spellings must stay identical.
	 */
	private List<MWORMNamedQuery> namedQueries;
	/**
	 * Edited with the literal aspect nativeQueries, which update(String) maps to
	 * updateNativeQueries.
	 */
	private List<MWORMNativeQuery> nativeQueries;
	
	/**
	 * Aspect fired by setLocation before the node reports itself renamed.
	 */
	public static final String LOCATION_PROPERTY = "location";
	// Metadata preferences policy of this configuration
	private MWMetadataPreferencesPolicy ormMetadataPreferences;
	
	/**
	 * Starts as the shared DefaultChangeNotifier instance from initialize; setChangeNotifier can
	 * replace it.
	 */
	private ChangeNotifier changeNotifier;
		// Used by the fireXxxChanged methods
		
	private Node.Validator validator;
		// Starts out as the null validator
	
		
	// **************** Constructor ********************
	public MWORMConfiguration(MWPersistenceProject parent, ExternalORMConfiguration externalForm) {
		// Runs before externalForm is assigned, so anything the parent constructor triggers sees
		// that field as null.
		super(parent);
		this.externalForm = externalForm;
		// Hands every database of the root project, in iteration order, to setDatabaseInternal;
		// with no databases the loop does nothing.
		for (Iterator<MWDatabase> dbs = getRoot().databases(); dbs.hasNext();) {
			this.setDatabaseInternal(dbs.next());
		}
	}
	
	// ********** initialization **********
	@Override
	protected void initialize() {
		// Every list starts empty, so each size is zero until refresh or the add methods fill it;
		// validator and notifier hold defaults that their setters can later replace.
		super.initialize();
		this.persistenceUnitDefaults = new MWPersistentUnitDefaults(this);
		this.sequenceGenerators = new Vector<MWORMSequenceGenerator>();
		this.tableGenerators = new Vector<MWORMTableGenerator>();
		this.namedQueries = new Vector<MWORMNamedQuery>();
		this.nativeQueries = new Vector<MWORMNativeQuery>();
		this.validator = NULL_VALIDATOR;
		this.changeNotifier = DefaultChangeNotifier.instance();
		// Built with the XML metadata type; getMetadataPreferences returns this same object for
		// the life of the configuration.
		this.ormMetadataPreferences = new MWMetadataPreferencesPolicy(this, JPAMetadataType.XML);
	}
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		// Children follow the superclass's own: the defaults node, then sequence generators, table
		// generators, named queries and native queries, each list in position order.
		super.addChildrenTo(children);
		children.add(this.persistenceUnitDefaults);
		children.addAll(this.sequenceGenerators);
		children.addAll(this.tableGenerators);
		children.addAll(this.namedQueries);
		children.addAll(this.nativeQueries);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		// Same members in the same order as addChildrenTo, for the persistence-object tree.
		super.addPersistenceChildrenTo(children);
		children.add(this.persistenceUnitDefaults);
		children.addAll(this.sequenceGenerators);
		children.addAll(this.tableGenerators);
		children.addAll(this.namedQueries);
		children.addAll(this.nativeQueries);
	}
	
	@Override
	public MWPersistenceProject getParent() {
		// The constructor only takes an MWPersistenceProject as parent, which this cast relies on.
		return (MWPersistenceProject) super.getParent();
	}
	
	public MWPersistentUnitDefaults getPersistenceUnitDefaults() {
		return persistenceUnitDefaults;
	}
	
	//************* Disk related methods
	
	public void revert() {
		// Order matters: open swaps in a freshly loaded external form, refresh pulls its values
		// into the model through the setters and list methods, and markEntireBranchClean runs
		// last, after those changes have been made.
		this.open();
		this.refresh();
		this.markEntireBranchClean();
	}
	
	public void open() {
		// Looks the file up by the current external form's location, so externalForm must already
		// be non-null; the model lists are untouched until refresh runs.
		externalForm = getParent().getSPIManager().getExternalORMRepository().getORMConfiguration(getLocation());
	}


	
	@Override
	protected void addPrimaryKeyGeneratorsTo(List<MWPrimaryKeyGenerator> generators) {
		// Sequence generators are added before table generators, after whatever the superclass
		// contributes.
		super.addPrimaryKeyGeneratorsTo(generators);
		generators.addAll(this.sequenceGenerators);
		generators.addAll(this.tableGenerators);
	}
	
	// ************** Preferences ***************
	@Override
	public MWMetadataPreferencesPolicy getMetadataPreferences() {
		return this.ormMetadataPreferences;
	}
	
	public AccessType getDefaultAccessType() {
		return this.defaultAccessType;
	}
	
	public void setDefaultAccessType(AccessType defaultAccessType) {
		// The old value is captured before the field is overwritten so the event carries both old
		// and new; its aspect name is what update(String) later matches.
		Object old = this.defaultAccessType;
		this.defaultAccessType = defaultAccessType;
		this.firePropertyChanged(DEFAULT_ACCESS_TYPE_PROPERTY, old, this.defaultAccessType);
	}
	
	public String getDefaultCatalogName() {
		return this.defaultCatalogName;
	}
	
	public void setDefaultCatalogName(String defaultCatalogName) {
		// Same capture-then-fire pattern as setDefaultAccessType, under
		// DEFAULT_CATALOG_NAME_PROPERTY.
		Object old = this.defaultCatalogName;
		this.defaultCatalogName = defaultCatalogName;
		this.firePropertyChanged(DEFAULT_CATALOG_NAME_PROPERTY, old, this.defaultCatalogName);
	}
	
	public String getDefaultPackageName() {
		return this.defaultPackageName;
	}
	
	public void setDefaultPackageName(String defaultPackageName) {
		// Same capture-then-fire pattern, under DEFAULT_PACKAGE_NAME_PROPERTY.
		Object old = this.defaultPackageName;
		this.defaultPackageName = defaultPackageName;
		this.firePropertyChanged(DEFAULT_PACKAGE_NAME_PROPERTY, old, this.defaultPackageName);
	}
	
	public String getDefaultSchemaName() {
		return this.defaultSchemaName;
	}
	
	public void setDefaultSchemaName(String defaultSchemaName) {
		// Same capture-then-fire pattern, under DEFAULT_SCHEMA_NAME_PROPERTY.
		Object old = this.defaultSchemaName;
		this.defaultSchemaName = defaultSchemaName;
		this.firePropertyChanged(DEFAULT_SCHEMA_NAME_PROPERTY, old, this.defaultSchemaName);
	}
	
	// *************** Location/Naming methods ****************
	public URL getLocation() {return getExternalForm().getLocation();}
	/**
	 * Reports the external form's current location as the old value and the argument as the new
	 * one, then calls nodeRenamed on itself, since getName and displayString derive from the
	 * location.
	 */
	public void setLocation(URL location) {
		URL oldLocation = getExternalForm().getLocation();
		this.firePropertyChanged(LOCATION_PROPERTY, oldLocation, location);
		this.nodeRenamed(this);
	}
	
	public URL getSourceRoot() {
		return getExternalForm().getSourceRoot();
	}
	
	
	/** This just strips out the source root */
	public String getRelativePath() {
		// Both paths come from the external form, so it must be non-null. Example: location path
		// /proj/src/META-INF/orm.xml with source root /proj/src gives /META-INF/orm.xml, because
		// replaceFirst drops only the first match.
		String location = getLocation().getPath();
		String srcRoot = getSourceRoot().getPath();
		return location.replaceFirst(srcRoot, "");
	}
	
	public String getName() {
		// Derived from the location URL by the file-system helper, so it follows the external
		// form's location; displayString shows this same value.
		return URLFileSystem.getName(getLocation());
	}
	
	@Override
	public String displayString() {
		return this.getName();
	}
	

	
	// ***************** Sequence generators ****************
	public ListIterator<MWSequenceGenerator> sequenceGenerators() {
		// Typed to the MWSequenceGenerator interface although the list holds
		// MWORMSequenceGenerator items.
		return new CloneListIterator<MWSequenceGenerator>(this.sequenceGenerators);
	}
	
	public ListIterator<String> sequenceGeneratorNames() {
		// Maps each generator to its name as the caller advances, in list order.
		return new TransformationListIterator<String, MWSequenceGenerator>(sequenceGenerators())
		{
			@Override
			protected String transform(MWSequenceGenerator next) {
				return next.getName();
			}
		};
	}
	
	public int sequenceGeneratorsSize() {
		return this.sequenceGenerators.size();
	}
	
	public MWSequenceGenerator getSequenceGenerator(String generatorName) {
		// Linear scan in list order; with duplicate names the first one wins, and a null argument
		// never equals a name, so it yields null.
		ListIterator<MWSequenceGenerator> generators = sequenceGenerators();
		while (generators.hasNext()) {
			MWSequenceGenerator generator = generators.next();
			if (generator.getName().equals(generatorName)) {
				return generator;
			}
		}
		return null;
	}
	
	public MWSequenceGenerator addSequenceGenerator(String generatorName) {
		// Appends at the end: the index is the current size, e.g. 2 for a list of two, placing the
		// new generator after the last one.
		return this.addSequenceGenerator(this.sequenceGeneratorsSize(), generatorName);
	}
	
	/**
	 * Private index form used by refreshSequenceGenerators to add at a given position; it returns
	 * the concrete type so the caller can set its stored index.
	 */
	private MWORMSequenceGenerator addSequenceGenerator(int index, String generatorName) {
		MWORMSequenceGenerator generator = new MWORMSequenceGenerator(this, generatorName);
		// Going through addItemToList with SEQUENCE_GENERATORS_LIST lets the change be announced
		// under the aspect that update(String) maps to updateSequenceGenerators.
		this.addItemToList(index, generator, this.sequenceGenerators, SEQUENCE_GENERATORS_LIST);
		return generator;
	}
	
	public void removeSequenceGenerator(MWSequenceGenerator generator) {
		// The remaining generators keep their stored indices here; updateSequenceGenerators
		// notices the gap when a stored index runs ahead of the external one.
		this.removeItemFromList(generator, sequenceGenerators, SEQUENCE_GENERATORS_LIST);
	}
	
	private void removeSequenceGenerator(int index) {
		// Used by refreshSequenceGenerators to drop trailing generators by position.
		this.removeItemFromList(index, sequenceGenerators, SEQUENCE_GENERATORS_LIST);
	}
	
	// **************** Table generators *************
	public ListIterator<MWTableGenerator> tableGenerators() {
		// Typed to MWTableGenerator while the list holds MWORMTableGenerator items.
		return new CloneListIterator<MWTableGenerator>(this.tableGenerators);
	}
	
	public int tableGeneratorsSize() {
		return this.tableGenerators.size();
	}
	
	/**
	 * Maps each table generator to its name lazily, in list order.
	 */
	public ListIterator<String> tableGeneratorNames() {
		return new TransformationListIterator<String, MWTableGenerator>(tableGenerators())
		{
			@Override
			protected String transform(MWTableGenerator next) {
				return next.getName();
			}
		};
	}
	
	public MWTableGenerator getTableGenerator(String generatorName) {
		// First match by name in list order; returns null when no generator matches, including for
		// a null name.
		ListIterator<MWTableGenerator> gens = tableGenerators();
		while (gens.hasNext()) {
			MWTableGenerator generator = gens.next();
			if (generator.getName().equals(generatorName)) {
				return generator;
			}
		}
		return null;
	}
	
	public MWTableGenerator addTableGenerator(String tableGenerator) {
		// Appends at index tableGeneratorsSize(), i.e. after the last table generator.
		return addTableGenerator(this.tableGeneratorsSize(), tableGenerator);
	}
	
	private MWORMTableGenerator addTableGenerator(int index, String tableGenerator) {
		MWORMTableGenerator generator = new MWORMTableGenerator(this, tableGenerator);
		// Fires TABLE_GENERATORS_LIST, which update(String) maps to updateTableGenerators.
		this.addItemToList(index, generator, this.tableGenerators, TABLE_GENERATORS_LIST);
		return generator;
	}
	
	public void removeTableGenerator(MWTableGenerator generator) {
		// Other table generators keep their stored indices; updateTableGenerators detects the gap
		// later.
		this.removeItemFromList(generator, tableGenerators, TABLE_GENERATORS_LIST);
	}
	
	private void removeTableGenerator(int index) {
		// Used by refreshTableGenerators to trim trailing items by position.
		this.removeItemFromList(index, tableGenerators, TABLE_GENERATORS_LIST);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//  Entity methods
	/////////////////////////////////////////////////////////////////////////////

	@Override
	public MWEntity addEntity(int index, MWClass entityClass) {
		// Both constructor arguments are this configuration, which serves as parent and as entity
		// provider.
		MWEntity newEntity = new MWEntity(this, this, entityClass);
		// A stub class is refreshed so the entity sees its members; if the class cannot be found
		// the exception is dropped and the entity is still added with the stub.
		if (entityClass.isStub()) {
			try {
				entityClass.refresh();
			}
			catch (ExternalClassNotFoundException ignore) {}
		}
		// Stored index is set to the insertion position before adding, since updateEntityClasses
		// compares stored indices with the external ones.
		newEntity.setIndex(index);
		addEntity(index, newEntity);
		return newEntity;
	}

	
	@Override
	public MWEmbeddable addEmbeddable(int index, MWClass embeddableClass) {
		// Same pattern as addEntity: stub refresh with not-found ignored, stored index set, then
		// insertion.
		MWEmbeddable newEmbeddable = new MWEmbeddable(this, this, embeddableClass);
		if (embeddableClass.isStub()) {
			try {
				embeddableClass.refresh();
			}
			catch (ExternalClassNotFoundException ignore) {}
		}
		newEmbeddable.setIndex(index);
		addEmbeddable(index, newEmbeddable);
		return newEmbeddable;
	}
	
	@Override
	public MWMappedSuperclass addMappedSuperclass(int index, MWClass superclass) {
		// Same pattern as addEntity, for a mapped superclass.
		MWMappedSuperclass newMappedSuperclass = new MWMappedSuperclass(this, this, superclass);
		if (superclass.isStub()) {
			try {
				superclass.refresh();
			}
			catch (ExternalClassNotFoundException ignore) {}
		}
		newMappedSuperclass.setIndex(index);
		addMappedSuperclass(index, newMappedSuperclass);
		return newMappedSuperclass;
	}


	// ****************** Named queries *******************
	@Override
	public MWEntityProvider<?> getEntityProvider() {
		// This configuration is its own entity provider for the queries it owns.
		return this;
	}
	
	@Override
	public ListIterator<MWNamedQuery> namedQueries() {
		// Typed to MWNamedQuery although the list holds MWORMNamedQuery items.
		return new CloneListIterator<MWNamedQuery>(this.namedQueries);
	}
	
	@Override
	public ListIterator<String> namedQueryNames() {
		// Maps each named query to its name lazily, in list order.
		return new TransformationListIterator<String, MWNamedQuery>(this.namedQueries())
		{
			@Override
			protected String transform(MWNamedQuery next) {
				return next.getName();
			}
		};
	}
	
	@Override
	public int namedQueriesSize() {
		return this.namedQueries.size();
	}
	
	@Override
	public ListIterator<MWNativeQuery> nativeQueries() {
		return new CloneListIterator<MWNativeQuery>(this.nativeQueries);
	}
	
	@Override
	public ListIterator<String> nativeQueryNames() {
		// Native queries go through a transformer typed on MWNamedQuery, taking the name from the
		// same getName used for named queries.
		return new TransformationListIterator<String, MWNamedQuery>(this.nativeQueries())
		{
			@Override
			protected String transform(MWNamedQuery next) {
				return next.getName();
			}
		};
	}
	
	@Override
	public int nativeQueriesSize() {
		return this.nativeQueries.size();
	}
	
	public ListIterator<MWNamedQuery> allQueries() {
		// Yields all named queries first, then all native queries, as one list iterator.
		return new CompositeListIterator<MWNamedQuery>(namedQueries(), nativeQueries());
	}
	
	@Override
	public MWNamedQuery addNamedQuery(String queryName) {
		// Appends at index namedQueriesSize(), after the last named query.
		return addNamedQuery(namedQueriesSize(), queryName);
	}
	
	
	private MWORMNamedQuery addNamedQuery(int index, String queryName) {
		MWORMNamedQuery query = new MWORMNamedQuery(this, queryName);
		// Uses the literal aspect namedQueries, which update(String) matches to call
		// updateNamedQueries.
		this.addItemToList(index, query, namedQueries, "namedQueries");
		return query;
	}
	
	@Override
	public MWNativeQuery addNativeQuery(String queryName) {
		// Appends at index nativeQueriesSize(), after the last native query.
		return this.addNativeQuery(nativeQueriesSize(), queryName);
	}
	
	private MWORMNativeQuery addNativeQuery(int index, String queryName) {
		MWORMNativeQuery query = new MWORMNativeQuery(this, queryName);
		// Uses the literal aspect nativeQueries, matched in update(String).
		this.addItemToList(index, query, nativeQueries, "nativeQueries");
		return query;
	}
	
	@Override
	public MWNamedQuery getNamedQuery(String queryName) {
		// Linear scan; the first query whose name equals the argument wins, and null is returned
		// when none does.
		ListIterator<MWNamedQuery> queries = namedQueries();
		while (queries.hasNext()) {
			MWNamedQuery query = queries.next();
			if (query.getName().equals(queryName)) {
				return query;
			}
		}
		return null;
	}

	@Override
	public MWNativeQuery getNativeQuery(String queryName) {
		// Same first-match scan over native queries; null when no name matches.
		ListIterator<MWNativeQuery> queries = nativeQueries();
		while (queries.hasNext()) {
			MWNativeQuery query = queries.next();
			if (query.getName().equals(queryName)) {
				return query;
			}
		}
		return null;
	}
	
	@Override
	public void removeNamedQuery(MWNamedQuery query) {
		// Other named queries keep their stored indices; updateNamedQueries detects the gap later.
		this.removeItemFromList(query, namedQueries, "namedQueries");
	}
	
	private void removeNamedQuery(int index) {
		// Used by refreshNamedQueries to trim trailing queries by position.
		this.removeItemFromList(index, namedQueries, "namedQueries");
	}
	
	@Override
	public void removeNativeQuery(MWNativeQuery query) {
		// Other native queries keep their stored indices; updateNativeQueries detects the gap
		// later.
		this.removeItemFromList(query, nativeQueries, "nativeQueries");
	}
	
	private void removeNativeQuery(int index) {
		// Used by refreshNativeQueries to trim trailing queries by position.
		this.removeItemFromList(index, nativeQueries, "nativeQueries");
	}
	
		
	//********************* External form management **************************
	@Override
	public ExternalORMConfiguration getExternalForm() {
		// May be null if the constructor received null; the policy's update methods guard against
		// that, the location methods do not.
		return this.externalForm;
	}



	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		// Each call builds a fresh policy; it has no fields and reads everything through the
		// enclosing configuration.
		return new ORMConfigurationPersistencePolicy();
	}

	/**
	 * refresh copies the external form into the model; update and update(String) copy the model
	 * into the external form.
	 */
	private class ORMConfigurationPersistencePolicy
		implements ExternalPersistencePolicy
	{
		

		
		@Override
		public void refresh() {
			// Scalar defaults are copied first, then generators and queries, then entities,
			// embeddables and mapped superclasses; each list step only matches counts, as
			// described at refreshSequenceGenerators.
			ExternalORMConfiguration exForm = getExternalForm();
			this.refreshAccessType(exForm);
			this.refreshComment(exForm);
			this.refreshCatalogName(exForm);
			this.refreshPackageName(exForm);
			this.refreshSchemaName(exForm);
			this.refreshSequenceGenerators(exForm);
			this.refreshTableGenerators(exForm);
			this.refreshNamedQueries(exForm);
			this.refreshNativeQueries(exForm);
			this.refreshEntityClasses(exForm);
			this.refreshEmbeddableClasses(exForm);
			this.refreshMappedSuperclasses(exForm);
		}
		
	
		/**
		 * Count-only reconciliation, like refreshSequenceGenerators, using the superclass's
		 * embeddable list and the class names from the external form.
		 */
		private void refreshEmbeddableClasses(ExternalORMConfiguration externalORMConfiguration) {
			int externalEmbeddableClassCount = externalORMConfiguration.embeddableEntitiesSize();
			int embeddableClassCount = embeddablesSize();

			if (externalEmbeddableClassCount < embeddableClassCount) {
				// Removes from the end backwards so each remaining index stays valid; e.g. 5 model
				// items against 3 external ones removes indices 4 then 3.
				for (int index = embeddableClassCount; --index >= externalEmbeddableClassCount; ) {
					removeEmbeddable(index);
				}
			}
			else if (externalEmbeddableClassCount > embeddableClassCount) {
				for (int index = embeddableClassCount; index < externalEmbeddableClassCount; index++) {
					ExternalEmbeddableEntity externalEmbeddableClass = externalORMConfiguration.getEmbeddableEntity(index);
					// New embeddables come from the external class name through the superclass's
					// add method, then get their position stored as index.
					MWEmbeddable embeddableClass = addEmbeddable(index, externalEmbeddableClass.getClassName());
					embeddableClass.setIndex(index);
				}
			}
		}
			
		/**
		 * Count-only reconciliation for mapped superclasses, trimming from the end or appending
		 * external class names.
		 */
		private void refreshMappedSuperclasses(ExternalORMConfiguration externalORMConfiguration) {
			int externalMappedSuperClassCount = externalORMConfiguration.mappedSuperClassesSize();
			int mappedSuperClassCount = mappedSuperclassesSize();

			if (externalMappedSuperClassCount < mappedSuperClassCount) {
				for (int index = mappedSuperClassCount; --index >= externalMappedSuperClassCount; ) {
					removeMappedSuperClass(index);
				}
			}
			else if (externalMappedSuperClassCount > mappedSuperClassCount) {
				for (int index = mappedSuperClassCount; index < externalMappedSuperClassCount; index++) {
					ExternalMappedSuperClassEntity externalMappedSuperClass = externalORMConfiguration.getMappedSuperClass(index);
					MWMappedSuperclass mappedSuperClass = addMappedSuperclass(index, externalMappedSuperClass.getClassName());
					mappedSuperClass.setIndex(index);
				}
			}
		}
			
		/**
		 * Count-only reconciliation for entities; items below the smaller count are left as they
		 * are.
		 */
		private void refreshEntityClasses(ExternalORMConfiguration externalORMConfiguration) {
			int externalEntityCount = externalORMConfiguration.entitiesSize();
			int entityCount = entitiesSize();

			if (externalEntityCount < entityCount) {
				for (int index = entityCount; --index >= externalEntityCount; ) {
					removeEntity(index);
				}
			}
			else if (externalEntityCount > entityCount) {
				for (int index = entityCount; index < externalEntityCount; index++) {
					ExternalEntity externalEntity = externalORMConfiguration.getEntity(index);
					MWEntity entity = addEntity(index, externalEntity.getClassName());
					entity.setIndex(index);
				}
			}
		}
		

		private void refreshSchemaName(ExternalORMConfiguration exForm) {
			// Goes through the setter, so the change is fired under DEFAULT_SCHEMA_NAME_PROPERTY
			// like a user edit.
			MWORMConfiguration.this.setDefaultSchemaName(exForm.getSchemaName());
		}

		private void refreshPackageName(ExternalORMConfiguration exForm) {
			// Goes through the setter, so DEFAULT_PACKAGE_NAME_PROPERTY is fired.
			MWORMConfiguration.this.setDefaultPackageName(exForm.getPackageName());
		}

		private void refreshAccessType(ExternalORMConfiguration exForm) {
			// Goes through the setter, so DEFAULT_ACCESS_TYPE_PROPERTY is fired.
			MWORMConfiguration.this.setDefaultAccessType(exForm.getAccessType());
		}

		private void refreshCatalogName(ExternalORMConfiguration exForm) {
			// Goes through the setter, so DEFAULT_CATALOG_NAME_PROPERTY is fired.
			MWORMConfiguration.this.setDefaultCatalogName(exForm.getCatalogName());
		}


		private void refreshComment(ExternalORMConfiguration exForm) {
			// The external description becomes the model comment; updateComment writes it back the
			// other way.
			MWORMConfiguration.this.setComment(exForm.getDescription());
		}

		private void refreshNativeQueries(ExternalORMConfiguration externalORMConfiguration) {
			// Count-only reconciliation for native queries, adding new ones by external name at
			// each missing position.
			int externalNamedNativeQueryCount = externalORMConfiguration.namedNativeQueriesSize();
			int namedNativeQueryCount = MWORMConfiguration.this.nativeQueriesSize();

			if (externalNamedNativeQueryCount < namedNativeQueryCount) {
				for (int index = namedNativeQueryCount; --index >= externalNamedNativeQueryCount; ) {
					MWORMConfiguration.this.removeNativeQuery(index);
				}
			}
			else if (externalNamedNativeQueryCount > namedNativeQueryCount) {
				for (int index = namedNativeQueryCount; index < externalNamedNativeQueryCount; index++) {
					ExternalNativeQuery externalNamedNativeQuery = externalORMConfiguration.getNamedNativeQuery(index);
					MWORMNativeQuery namedNativeQuery = MWORMConfiguration.this.addNativeQuery(index, externalNamedNativeQuery.getName());
					namedNativeQuery.setIndex(index);
				}
			}
		}

		/**
		 * Count-only reconciliation for named queries, trimming from the end or appending by
		 * external name.
		 */
		private void refreshNamedQueries(ExternalORMConfiguration externalORMConfiguration) {
			int externalNamedQueryCount = externalORMConfiguration.namedQueriesSize();
			int namedQueryCount = MWORMConfiguration.this.namedQueriesSize();

			if (externalNamedQueryCount < namedQueryCount) {
				for (int index = namedQueryCount; --index >= externalNamedQueryCount; ) {
					MWORMConfiguration.this.removeNamedQuery(index);
				}
			}
			else if (externalNamedQueryCount > namedQueryCount) {
				for (int index = namedQueryCount; index < externalNamedQueryCount; index++) {
					ExternalNamedQuery externalNamedQuery = externalORMConfiguration.getNamedQuery(index);
					MWORMNamedQuery namedQuery = MWORMConfiguration.this.addNamedQuery(index, externalNamedQuery.getName());
					namedQuery.setIndex(index);
				}
			}
		}

		/**
		 * Count-only reconciliation for table generators, like refreshSequenceGenerators.
		 */
		private void refreshTableGenerators(ExternalORMConfiguration externalORMConfiguration) {
			int externalTableGeneratorCount = externalORMConfiguration.tableGeneratorsSize();
			int tableGeneratorCount = MWORMConfiguration.this.tableGeneratorsSize();

			if (externalTableGeneratorCount < tableGeneratorCount) {
				for (int index = tableGeneratorCount; --index >= externalTableGeneratorCount; ) {
					MWORMConfiguration.this.removeTableGenerator(index);
				}
			}
			else if (externalTableGeneratorCount > tableGeneratorCount) {
				for (int index = tableGeneratorCount; index < externalTableGeneratorCount; index++) {
					ExternalTableGenerator externalTableGenerator = externalORMConfiguration.getTableGenerator(index);
					MWORMTableGenerator tableGenerator = MWORMConfiguration.this.addTableGenerator(index, externalTableGenerator.getName());
					tableGenerator.setIndex(index);
				}
			}
		}

		/**
		 * Only the counts are matched: extra model items are removed from the end, missing ones
		 * are appended from the external generator names, and items below the smaller count stay
		 * in place. Example: 2 model generators against 4 external ones adds indices 2 and 3.
		 */
		private void refreshSequenceGenerators(ExternalORMConfiguration externalORMConfiguration) {
			int externalSequenceGeneratorCount = externalORMConfiguration.sequenceGeneratorsSize();
			int sequenceGeneratorCount = MWORMConfiguration.this.sequenceGeneratorsSize();

			if (externalSequenceGeneratorCount < sequenceGeneratorCount) {
				for (int index = sequenceGeneratorCount; --index >= externalSequenceGeneratorCount; ) {
					MWORMConfiguration.this.removeSequenceGenerator(index);
				}
			}
			else if (externalSequenceGeneratorCount > sequenceGeneratorCount) {
				for (int index = sequenceGeneratorCount; index < externalSequenceGeneratorCount; index++) {
					ExternalSequenceGenerator externalSequenceGenerator = externalORMConfiguration.getSequenceGenerator(index);
					MWORMSequenceGenerator sequenceGenerator = MWORMConfiguration.this.addSequenceGenerator(index, externalSequenceGenerator.getName());
					// Stores the position as the generator's index so a later update sees it as
					// matching the external item.
					sequenceGenerator.setIndex(index);
				}
			}
		}

		@Override
		public void update() {
			// With no external form there is nothing to write, so the whole update is skipped.
			ExternalORMConfiguration exForm = getExternalForm();
			if (exForm == null){
				return;
			}
			// Scalar values first, then generators, queries, entities, mapped superclasses and
			// embeddables, in that order.
			this.updateAccessType(exForm);
			this.updateCatalogName(exForm);
			this.updateComment(exForm);
			this.updatePackageName(exForm);
			this.updateSchemaName(exForm);
			this.updateSequenceGenerators(exForm);
			this.updateTableGenerators(exForm);
			this.updateNamedQueries(exForm);
			this.updateNativeQueries(exForm);
			this.updateEntityClasses(exForm);
			this.updateMappedSuperclasses(exForm);
			this.updateEmbeddableClasses(exForm);
		}

		@Override
		public void update(String aspectName) {
			// Same null guard as update(); a null or unknown aspect name writes nothing.
			ExternalORMConfiguration exForm = getExternalForm();
			if (exForm == null) {
				return;
			}
			// Compares by identity, so callers must pass the same constant or interned literal;
			// string literals with equal text are the same object, which is what the literal
			// branches below rely on.
			if (aspectName == DEFAULT_SCHEMA_NAME_PROPERTY) {
				this.updateSchemaName(exForm);
			}
			else if (aspectName == DEFAULT_CATALOG_NAME_PROPERTY) {
				this.updateCatalogName(exForm);
			}
			else if (aspectName == DEFAULT_ACCESS_TYPE_PROPERTY) {
				this.updateAccessType(exForm);
			}
			else if (aspectName == DEFAULT_PACKAGE_NAME_PROPERTY) {
				this.updatePackageName(exForm);
			}
			else if (aspectName == SEQUENCE_GENERATORS_LIST) {
				this.updateSequenceGenerators(exForm);
			}
			else if (aspectName == TABLE_GENERATORS_LIST) {
				this.updateTableGenerators(exForm);
			}
			else if (aspectName == "namedQueries") {
				this.updateNamedQueries(exForm);
			}
			else if (aspectName == "nativeQueries") {
				this.updateNativeQueries(exForm);
			}
			else if (aspectName == "comment") {
				this.updateComment(exForm);
			}
			else if (aspectName == "entities") {
				// Entity, mapped-superclass and embeddable aspects are literals defined outside
				// this class; these branches write the whole corresponding list.
				this.updateEntityClasses(exForm);
			}
			else if (aspectName == "mappedSuperClasses") {
				this.updateMappedSuperclasses(exForm);
			}
			else if (aspectName == "embeddables") {
				this.updateEmbeddableClasses(exForm);
			}
		}

		

		/**
		 * Walks both lists at once, comparing each model entity's stored index with the external
		 * entity's index: equal advances both, a larger model index removes an external entity, a
		 * smaller one inserts the model entity into the external form. Leftovers are then trimmed
		 * from the external end or appended from the model.
		 */
		private void updateEntityClasses(ExternalORMConfiguration externalORMConfiguration) {
			int externalEntityCount = externalORMConfiguration.entitiesSize();
			int entityIndex = 0;
			int externalEntityIndex = 0;
			
			 // entitiesSize() is read on every pass, while the external count is kept in a local
			 // that each branch adjusts.
			 while (entityIndex < entitiesSize() &&
					externalEntityIndex < externalEntityCount) {
						
				ExternalEntity externalEntity = externalORMConfiguration.getEntity(externalEntityIndex);
				MWEntity entity = getEntity(entityIndex);
				// Stored index equals the external one, so the pair is taken as matching and both
				// cursors advance.
				if (entity.getIndex() == externalEntity.getIndex()) { 
					externalEntityIndex++;
					entityIndex++;
				}
				else if (entity.getIndex() > externalEntity.getIndex()) {
					// The model's stored index has run ahead, so an external entity at the model
					// cursor's position is dropped; the local count is lowered to match.
					externalORMConfiguration.removeEntity(entityIndex);
					externalEntityCount--;
					// Renumbers the model entities to their positions so the next comparison uses
					// the new numbering.
					this.adjustEntityIndices();
				}
				else if (entity.getIndex() < externalEntity.getIndex()) {
					// The model entity has no external counterpart yet, so it is inserted at this
					// position; the cursors stay put and the same pair position is compared again.
					addExternalEntity(externalORMConfiguration, entityIndex, entity);
					externalEntityCount++;
				} 
			}
			
			// Any remaining external entities are extra entities and should be removed
			while (externalEntityIndex < externalEntityCount) {
				// Removes from the end while the external count exceeds the matched cursor; e.g.
				// count 5 with cursor 3 removes indices 4 and 3.
				externalORMConfiguration.removeEntity(--externalEntityCount);
			}
			
			// Any remaining entities was not found (and should be added)
			for (; entityIndex < entitiesSize(); entityIndex++) {
				MWEntity entity = getEntity(entityIndex);
				// Each unmatched model entity is written at its own position, which also sets its
				// stored index.
				addExternalEntity(externalORMConfiguration, entityIndex, entity);
			}
		}
		
		
		
		private void addExternalEntity(ExternalORMConfiguration externalORMConfiguration, int entityIndex, MWEntity entity) {
			// Stored index is set to the position first so it matches the external entry that is
			// inserted at that same position.
			entity.setIndex(entityIndex);
			externalORMConfiguration.addEntity(entityIndex, entity.getClassName());
		}
		
		
		
		/**
		 * Renumbers every embeddable to its current position, walking from the end; called after
		 * an external embeddable is removed.
		 */
		private void adjustEmbeddableClassIndices() {
			for (int index = embeddablesSize(); --index >= 0; ) {
				MWEmbeddable embeddable = getEmbeddable(index);
				embeddable.setIndex(index);
			}
		}
		
		/**
		 * Same renumbering for mapped superclasses.
		 */
		private void adjustMappedSuperClassIndices() {
			for (int index = mappedSuperclassesSize(); --index >= 0; ) {
				MWMappedSuperclass mappedSuperClass = getMappedSuperclass(index);
				mappedSuperClass.setIndex(index);
			}
		}
		
		/**
		 * Same renumbering for entities, used by updateEntityClasses after an external removal.
		 */
		private void adjustEntityIndices() {
			for (int index = entitiesSize(); --index >= 0; ) {
				MWEntity entity = getEntity(index);
				entity.setIndex(index);
			}
		}
		
		
		/**
		 * Same index-comparison merge as updateEntityClasses, applied to embeddables.
		 */
		private void updateEmbeddableClasses(ExternalORMConfiguration externalORMConfiguration) {
			int externalEmbeddableClassCount = externalORMConfiguration.embeddableEntitiesSize();
			int embeddableClassIndex = 0;
			int externalEmbeddableClassIndex = 0;
			
			 while (embeddableClassIndex < embeddablesSize() &&
					externalEmbeddableClassIndex < externalEmbeddableClassCount) {
						
				ExternalEmbeddableEntity externalEmbeddableClass = externalORMConfiguration.getEmbeddableEntity(externalEmbeddableClassIndex);
				MWEmbeddable embeddableClass = getEmbeddable(embeddableClassIndex);
				if (embeddableClass.getIndex() == externalEmbeddableClass.getIndex()) { 
					externalEmbeddableClassIndex++;
					embeddableClassIndex++;
				}
				else if (embeddableClass.getIndex() > externalEmbeddableClass.getIndex()) {
					// Drops the external embeddable at the model cursor's position, lowers the
					// local count and renumbers the model embeddables.
					externalORMConfiguration.removeEmbeddableEntity(embeddableClassIndex);
					externalEmbeddableClassCount--;
					adjustEmbeddableClassIndices();
				}
				else if (embeddableClass.getIndex() < externalEmbeddableClass.getIndex()) {
					// Inserts the model embeddable at this position; the cursors stay put, so the
					// next pass compares again.
					addExternalEmbeddableClass(externalORMConfiguration, embeddableClassIndex, embeddableClass);
					externalEmbeddableClassCount++;
				} 
			}
			
			// Any remaining external embeddables are extra and should be removed
			while (externalEmbeddableClassIndex < externalEmbeddableClassCount) {
				externalORMConfiguration.removeEmbeddableEntity(--externalEmbeddableClassCount);
			}
			
			// Any remaining embeddables were not found (and should be added)
			for (; embeddableClassIndex < embeddablesSize(); embeddableClassIndex++) {
				MWEmbeddable embeddableClass = getEmbeddable(embeddableClassIndex);
				addExternalEmbeddableClass(externalORMConfiguration, embeddableClassIndex, embeddableClass);
			}
		}
		
		
		private void addExternalEmbeddableClass(ExternalORMConfiguration externalORMConfiguration, int embeddableClassIndex, MWEmbeddable embeddableClass) {
			// Stored index is set to the position so it matches the external entry inserted there.
			embeddableClass.setIndex(embeddableClassIndex);
			externalORMConfiguration.addEmbeddableEntity(embeddableClassIndex, embeddableClass.getClassName());
		}
		
		/**
		 * Same index-comparison merge as updateEntityClasses, applied to mapped superclasses.
		 */
		private void updateMappedSuperclasses(ExternalORMConfiguration externalORMConfiguration) {
			int externalMappedSuperClassCount = externalORMConfiguration.mappedSuperClassesSize();
			int mappedSuperClassIndex = 0;
			int externalMappedSuperClassIndex = 0;
			
			 while (mappedSuperClassIndex < mappedSuperclassesSize() &&
					externalMappedSuperClassIndex < externalMappedSuperClassCount) {
						
				ExternalMappedSuperClassEntity externalMappedSuperClass = externalORMConfiguration.getMappedSuperClass(externalMappedSuperClassIndex);
				MWMappedSuperclass mappedSuperClass = getMappedSuperclass(mappedSuperClassIndex);
				if (mappedSuperClass.getIndex() == externalMappedSuperClass.getIndex()) { 
					externalMappedSuperClassIndex++;
					mappedSuperClassIndex++;
				}
				else if (mappedSuperClass.getIndex() > externalMappedSuperClass.getIndex()) {
					// Drops the external mapped superclass at the model cursor's position, lowers
					// the local count and renumbers the model list.
					externalORMConfiguration.removeMappedSuperClass(mappedSuperClassIndex);
					externalMappedSuperClassCount--;
					adjustMappedSuperClassIndices();
				}
				else if (mappedSuperClass.getIndex() < externalMappedSuperClass.getIndex()) {
					addExternalMappedSuperClass(externalORMConfiguration, mappedSuperClassIndex, mappedSuperClass);
					externalMappedSuperClassCount++;
				} 
			}
			
			// Any remaining external mapped superclasses are extra and should be removed
			while (externalMappedSuperClassIndex < externalMappedSuperClassCount) {
				externalORMConfiguration.removeMappedSuperClass(--externalMappedSuperClassCount);
			}
			
			// Any remaining mapped superclasses were not found (and should be added)
			for (; mappedSuperClassIndex < mappedSuperclassesSize(); mappedSuperClassIndex++) {
				MWMappedSuperclass mappedSuperClass = getMappedSuperclass(mappedSuperClassIndex);
				addExternalMappedSuperClass(externalORMConfiguration, mappedSuperClassIndex, mappedSuperClass);
			}
		}

		private void addExternalMappedSuperClass(ExternalORMConfiguration externalORMConfiguration, int mappedSuperClassIndex, MWMappedSuperclass mappedSuperClass) {
			// Stored index is set to the position so it matches the external entry inserted there.
			mappedSuperClass.setIndex(mappedSuperClassIndex);
			externalORMConfiguration.addMappedSuperClass(mappedSuperClassIndex, mappedSuperClass.getClassName());
		}



		private void updateSchemaName(ExternalORMConfiguration exForm) {
			// Model value is written as it is, null included, replacing whatever the external form
			// held.
			String schemaName = MWORMConfiguration.this.getDefaultSchemaName();
			exForm.setSchemaName(schemaName);
		}

		private void updatePackageName(ExternalORMConfiguration exForm) {
			// Package name is written as it is, null included.
			String packageName = MWORMConfiguration.this.getDefaultPackageName();
			exForm.setPackageName(packageName);
		}

		private void updateCatalogName(ExternalORMConfiguration exForm) {
			// Catalog name is written as it is, null included.
			String catalogName = MWORMConfiguration.this.getDefaultCatalogName();
			exForm.setCatalogName(catalogName);
		}

		private void updateComment(ExternalORMConfiguration exForm) {
			// The model comment becomes the external description.
			String comment = MWORMConfiguration.this.getComment();
			exForm.setDescription(comment);
		}

		private void updateAccessType(ExternalORMConfiguration exForm) {
			// Access type is written as it is, null included.
			AccessType accessType = MWORMConfiguration.this.getDefaultAccessType();
			exForm.setAccessType(accessType);
		}

		/**
		 * Same merge as updateEntityClasses, but reading the Vector directly. Example: model
		 * stored indices 0 and 2 against external indices 0, 1 and 2: the first pair matches and
		 * both cursors move to 1; then 2 > 1 removes an external generator, lowering the count
		 * from 3 to 2, and renumbers the model generators to 0 and 1.
		 */
		private void updateSequenceGenerators(ExternalORMConfiguration externalORMConfiguration) {
			int externalSequenceGeneratorCount = externalORMConfiguration.sequenceGeneratorsSize();
			int sequenceGeneratorIndex = 0;
			int externalSequenceGeneratorIndex = 0;
			
			 while (sequenceGeneratorIndex < sequenceGenerators.size() &&
					externalSequenceGeneratorIndex < externalSequenceGeneratorCount) {
						
				ExternalSequenceGenerator externalSequenceGenerator = externalORMConfiguration.getSequenceGenerator(externalSequenceGeneratorIndex);
				MWORMSequenceGenerator sequenceGenerator = sequenceGenerators.get(sequenceGeneratorIndex);
				if (sequenceGenerator.getIndex() == externalSequenceGenerator.getIndex()) { 
					externalSequenceGeneratorIndex++;
					sequenceGeneratorIndex++;
				}
				else if (sequenceGenerator.getIndex() > externalSequenceGenerator.getIndex()) {
					// Removal uses the model cursor as the external position; the local count
					// drops and the model is renumbered before the next pass.
					externalORMConfiguration.removeSequenceGenerator(sequenceGeneratorIndex);
					externalSequenceGeneratorCount--;
					adjustSequenceGeneratorIndices();
				}
				else if (sequenceGenerator.getIndex() < externalSequenceGenerator.getIndex()) {
					// Inserting keeps both cursors where they are and raises the local count by
					// one.
					addExternalSequenceGenerator(externalORMConfiguration, sequenceGeneratorIndex, sequenceGenerator);
					externalSequenceGeneratorCount++;
				} 
			}
			
			// Any remaining external generators are extra and should be removed
			while (externalSequenceGeneratorIndex < externalSequenceGeneratorCount) {
				// Trims extra external generators from the end while the count exceeds the matched
				// cursor.
				externalORMConfiguration.removeSequenceGenerator(--externalSequenceGeneratorCount);
			}
			
			// Any remaining generators were not found (and should be added)
			for (; sequenceGeneratorIndex < sequenceGeneratorsSize(); sequenceGeneratorIndex++) {
				MWORMSequenceGenerator sequenceGenerator = sequenceGenerators.get(sequenceGeneratorIndex);
				// Appends each unmatched model generator at its own position.
				addExternalSequenceGenerator(externalORMConfiguration, sequenceGeneratorIndex, sequenceGenerator);
			}
		}

		private void addExternalSequenceGenerator(ExternalORMConfiguration externalORMConfiguration, int sequenceGeneratorIndex, MWORMSequenceGenerator sequenceGenerator) {
			// Stored index is set to the position so a later update sees it as matching the
			// external generator inserted there.
			sequenceGenerator.setIndex(sequenceGeneratorIndex);
			externalORMConfiguration.addSequenceGenerator(sequenceGeneratorIndex, sequenceGenerator.getName());
		}

		/**
		 * Renumbers from 0 in list order; e.g. stored indices 0, 2, 3 become 0, 1, 2.
		 */
		private void adjustSequenceGeneratorIndices() {
			int index = 0;
			for (MWORMSequenceGenerator sequenceGenerator : sequenceGenerators) {
				sequenceGenerator.setIndex(index++);
			}
		}

		/**
		 * Same merge as updateSequenceGenerators, over the table-generator Vector.
		 */
		private void updateTableGenerators(ExternalORMConfiguration externalORMConfiguration) {
			int externalTableGeneratorCount = externalORMConfiguration.tableGeneratorsSize();
			int tableGeneratorIndex = 0;
			int externalTableGeneratorIndex = 0;
			
			 while (tableGeneratorIndex < tableGenerators.size() &&
					externalTableGeneratorIndex < externalTableGeneratorCount) {
						
				ExternalTableGenerator externalTableGenerator = externalORMConfiguration.getTableGenerator(externalTableGeneratorIndex);
				MWORMTableGenerator tableGenerator = tableGenerators.get(tableGeneratorIndex);
				if (tableGenerator.getIndex() == externalTableGenerator.getIndex()) { 
					externalTableGeneratorIndex++;
					tableGeneratorIndex++;
				}
				else if (tableGenerator.getIndex() > externalTableGenerator.getIndex()) {
					// Drops the external generator at the model cursor's position, lowers the
					// count and renumbers the model list.
					externalORMConfiguration.removeTableGenerator(tableGeneratorIndex);
					externalTableGeneratorCount--;
					adjustTableGeneratorIndices();
				}
				else if (tableGenerator.getIndex() < externalTableGenerator.getIndex()) {
					// Inserts the model generator here; the cursors stay put and the count rises
					// by one.
					addExternalTableGenerator(externalORMConfiguration, tableGeneratorIndex, tableGenerator);
					externalTableGeneratorCount++;
				} 
			}
			
			// Any remaining external generators are extra and should be removed
			while (externalTableGeneratorIndex < externalTableGeneratorCount) {
				externalORMConfiguration.removeTableGenerator(--externalTableGeneratorCount);
			}
			
			// Any remaining generators were not found (and should be added)
			for (; tableGeneratorIndex < tableGeneratorsSize(); tableGeneratorIndex++) {
				MWORMTableGenerator tableGenerator = tableGenerators.get(tableGeneratorIndex);
				addExternalTableGenerator(externalORMConfiguration, tableGeneratorIndex, tableGenerator);
			}
		}

		/**
		 * Renumbers table generators from 0 in list order.
		 */
		private void adjustTableGeneratorIndices() {
			int index = 0;
			for (MWORMTableGenerator tableGenerator : tableGenerators) {
				tableGenerator.setIndex(index++);
			}
		}

		private void addExternalTableGenerator(ExternalORMConfiguration externalORMConfiguration, int tableGeneratorIndex, MWORMTableGenerator tableGenerator) {
			// Stored index is set to the position before the external entry is inserted there.
			tableGenerator.setIndex(tableGeneratorIndex);
			externalORMConfiguration.addTableGenerator(tableGeneratorIndex, tableGenerator.getName());
		}

		/**
		 * Same merge as updateSequenceGenerators, over the named-query Vector.
		 */
		private void updateNamedQueries(ExternalORMConfiguration externalORMConfiguration) {
			int externalNamedQueryCount = externalORMConfiguration.namedQueriesSize();
			int namedQueryIndex = 0;
			int externalNamedQueryIndex = 0;
			
			 while (namedQueryIndex < namedQueries.size() &&
					externalNamedQueryIndex < externalNamedQueryCount) {
						
				ExternalNamedQuery externalNamedQuery = externalORMConfiguration.getNamedQuery(externalNamedQueryIndex);
				MWORMNamedQuery namedQuery = namedQueries.get(namedQueryIndex);
				if (namedQuery.getIndex() == externalNamedQuery.getIndex()) { 
					externalNamedQueryIndex++;
					namedQueryIndex++;
				}
				else if (namedQuery.getIndex() > externalNamedQuery.getIndex()) {
					// Drops the external named query at the model cursor's position, lowers the
					// count and renumbers the model queries.
					externalORMConfiguration.removeNamedQuery(namedQueryIndex);
					externalNamedQueryCount--;
					adjustNamedQueryIndices();
				}
				else if (namedQuery.getIndex() < externalNamedQuery.getIndex()) {
					addExternalNamedQuery(externalORMConfiguration, namedQueryIndex, namedQuery);
					externalNamedQueryCount++;
				} 
			}
			
			// Any remaining external queries are extra and should be removed
			while (externalNamedQueryIndex < externalNamedQueryCount) {
				externalORMConfiguration.removeNamedQuery(--externalNamedQueryCount);
			}
			
			// Any remaining queries were not found (and should be added)
			for (; namedQueryIndex < namedQueries.size(); namedQueryIndex++) {
				MWORMNamedQuery namedQuery = namedQueries.get(namedQueryIndex);
				addExternalNamedQuery(externalORMConfiguration, namedQueryIndex, namedQuery);
			}
		}

		/**
		 * Renumbers named queries from 0 in list order.
		 */
		private void adjustNamedQueryIndices() {
			int index = 0;
			for (MWORMNamedQuery namedQuery : namedQueries) {
				namedQuery.setIndex(index++);
			}
		}

		private void addExternalNamedQuery(ExternalORMConfiguration externalORMConfiguration, int namedQueryIndex, MWORMNamedQuery namedQuery) {
			// Stored index is set to the position before the external entry is inserted there.
			namedQuery.setIndex(namedQueryIndex);
			externalORMConfiguration.addNamedQuery(namedQueryIndex, namedQuery.getName());
		}

		/**
		 * Same merge as updateSequenceGenerators, over the native-query Vector.
		 */
		private void updateNativeQueries(ExternalORMConfiguration externalORMConfiguration) {
			int externalNamedNativeQueryCount = externalORMConfiguration.namedNativeQueriesSize();
			int namedNativeQueryIndex = 0;
			int externalNamedNativeQueryIndex = 0;
			
			 while (namedNativeQueryIndex < nativeQueries.size() &&
					externalNamedNativeQueryIndex < externalNamedNativeQueryCount) {
						
				ExternalNativeQuery externalNamedNativeQuery = externalORMConfiguration.getNamedNativeQuery(externalNamedNativeQueryIndex);
				MWORMNativeQuery namedNativeQuery = nativeQueries.get(namedNativeQueryIndex);
				if (namedNativeQuery.getIndex() == externalNamedNativeQuery.getIndex()) { 
					externalNamedNativeQueryIndex++;
					namedNativeQueryIndex++;
				}
				else if (namedNativeQuery.getIndex() > externalNamedNativeQuery.getIndex()) {
					// Drops the external native query at the model cursor's position, lowers the
					// count and renumbers the model queries.
					externalORMConfiguration.removeNativeQuery(namedNativeQueryIndex);
					externalNamedNativeQueryCount--;
					adjustNamedNativeQueryIndices();
				}
				else if (namedNativeQuery.getIndex() < externalNamedNativeQuery.getIndex()) {
					addExternalNamedNativeQuery(externalORMConfiguration, namedNativeQueryIndex, namedNativeQuery);
					externalNamedNativeQueryCount++;
				} 
			}
			
			// Any remaining external queries are extra and should be removed
			while (externalNamedNativeQueryIndex < externalNamedNativeQueryCount) {
				externalORMConfiguration.removeNativeQuery(--externalNamedNativeQueryCount);
			}
			
			// Any remaining queries were not found (and should be added)
			for (; namedNativeQueryIndex < nativeQueries.size(); namedNativeQueryIndex++) {
				MWORMNativeQuery namedNativeQuery = nativeQueries.get(namedNativeQueryIndex);
				addExternalNamedNativeQuery(externalORMConfiguration, namedNativeQueryIndex, namedNativeQuery);
			}
		}

		/**
		 * Renumbers native queries from 0 in list order.
		 */
		private void adjustNamedNativeQueryIndices() {
			int index = 0;
			for (MWORMNativeQuery namedQuery : nativeQueries) {
				namedQuery.setIndex(index++);
			}
		}

		private void addExternalNamedNativeQuery(ExternalORMConfiguration externalORMConfiguration, int namedNativeQueryIndex, MWORMNativeQuery namedQuery) {
			// Stored index is set to the position before the external entry is inserted there.
			namedQuery.setIndex(namedNativeQueryIndex);
			externalORMConfiguration.addNamedNativeQuery(namedNativeQueryIndex, namedQuery.getName());
		}


	}



	@Override
	public ChangeNotifier getChangeNotifier() {
		// The shared default instance unless setChangeNotifier has replaced it.
		return changeNotifier;
	}


	@Override
	public Node.Validator getValidator() {
		// NULL_VALIDATOR unless setValidator has replaced it.
		return this.validator;
	}


	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		// Replaces the notifier that the fire methods report through.
		this.changeNotifier = changeNotifier;	
	}


	@Override
	public void setValidator(Node.Validator validator) {
		// Replaces the starting null validator.
		this.validator = validator;
	}

	@Override
	protected JPAValidator buildJpaValidator() {
		// Builds a new validator bound to this configuration on each call.
		return new MWORMConfigurationValidator(this);
	}

}
