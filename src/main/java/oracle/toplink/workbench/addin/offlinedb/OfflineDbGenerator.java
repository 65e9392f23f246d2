package oracle.toplink.workbench.addin.offlinedb;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ContentSet;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeRegistry;
import oracle.jdeveloper.offlinedb.OfflineDBObjectFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.OfflineDBUtil;
import oracle.jdeveloper.offlinedb.browser.ProviderNode;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.listener.coordinator.DatabaseCoordinator;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * INTERNAL
 * OfflineDbGenerator provides the ability to transform the relations of a TopLink project into the
 * equivalent offline database schema, including columns, primary key, unique and foreign key constraints.
 */
public class OfflineDbGenerator {

	/**
	 * Upper bound applied to every generated PK, UK and FK constraint name.
	 */
	private static final int MAX_CONSTRAINT_NAME_LENGTH = 30;

	private Project jdevProject;
	private MWRelationalProject mwProject;
	private OfflineDBObjectProvider offlineDbObjectProvider;
	private OfflineDBObjectFactory offlineDbObjectFactory;
	private Logger logger;
	
	/**
	 * Used only inside this class to signal that one foreign key cannot be built. The caller
	 * catches it and moves on to the next reference.
	 */
	private class FKGenerationException extends Exception {}
	
	/**
	 * INTERNAL
	 * Construct a generator without a provider; a suitable offline database provider
	 * is looked up for the project, or created if none is found.
	 */
	public OfflineDbGenerator(Project jdevProject, MWRelationalProject mwProject, Logger logger) {
		this(jdevProject, mwProject, null, logger);
	}
	
	/**
	 * INTERNAL
	 * Construct a generator using the supplied offline database provider.
	 * If the provider is null, a suitable provider is looked up for the project,
	 * or created if none is found.
	 */
	public OfflineDbGenerator(Project jdevProject, MWRelationalProject mwProject, OfflineDBObjectProvider provider, Logger logger) {
		initialize(jdevProject, mwProject, provider, logger);
	}
	
	/**
	 * INTERNAL
	 * Build a default OfflineDBObjectProvider.  If one already exists,
	 * it will be retrieved and appropriately configured.
	 */
	private OfflineDBObjectProvider buildDefaultOfflineDBObjectProvider() {
		String offlineDatabaseName = mwProject.getDatabaseConnectionPolicy().getOfflineDatabase();
		String platformName = getDatabasePlatformName();

		if (offlineDatabaseName == null) {
			offlineDatabaseName = mwProject.getName();
		}

		OfflineDBProjectSettings projectSettings = OfflineDBProjectSettings.getDatabaseSettings(jdevProject);

		ContentSet contentSet = projectSettings.getContentSet();
		// The offline database is placed under the first root directory of the project's database
		// content set.
		URL baseURL = (URL) contentSet.getAllRootDirs().getFirstEntry();
		URL offlineDatabaseLocation = OfflineDBUtil.getProviderURL(baseURL, offlineDatabaseName);

		URL parentPath = URLFileSystem.getParent(offlineDatabaseLocation);
		// The parent directory and an empty provider file are created first, so the provider can
		// be found or created at that location.
		new File(parentPath.getFile()).mkdirs(); // create parent directory
		try {
			new File(offlineDatabaseLocation.getFile()).createNewFile(); // and an empty file where the provider should live
		} catch (IOException e) {
			// never mind ...
		}

		try {
			OfflineDBObjectProvider provider = (OfflineDBObjectProvider) DBObjectProviderFactory.findOrCreateProvider(offlineDatabaseLocation);
			// The data types are taken from the workbench platform, which falls back to a default
			// platform when none is set.
			provider.getSettings().getDataTypeSettings().setSource(DatabaseType.databaseType(platformName));
			ProviderNode node = (ProviderNode) NodeFactory.findOrCreate(offlineDatabaseLocation);
			node.save();
			return provider;
		} catch (Exception dbe) {
			// Any failure here is turned into an unchecked exception, so constructing a generator
			// fails as well.
			throw new IllegalStateException("Can't create default offlinedb provider", dbe);
		}
	}

	/**
	 * Build an offline database column for the supplied MWColumn using the supplied offline database.
	 */
	private Column buildOfflineColumnFrom(MWColumn mwColumn, Relation offlineRelation, OfflineDBObjectProvider provider) {
		Column offlineColumn = getOfflineDbObjectFactory().newColumn(mwColumn.getName(), offlineRelation);
		setOfflineDbColumnTypeInfo(offlineColumn, mwColumn);
		return offlineColumn;
	}

	/**
	 * Build an offline database column for each column in the supplied mwTable.
	 */
	private void buildOfflineColumns(Relation offlineRelation, MWRelation mwRelation, OfflineDBObjectProvider provider) {
		Iterator<MWColumn> mwColumnsIter = mwRelation.columns();
		while (mwColumnsIter.hasNext()) {
			Column offlineColumn = buildOfflineColumnFrom(mwColumnsIter.next(), offlineRelation, provider);
			offlineRelation.addColumn(offlineColumn);
		}
	}

	/**
	 * Build an offline database primary key constraint for the supplied offline table and its corresponding MWTable.
	 */
	private PKConstraint buildOfflinePrimaryKeyConstraint(Relation offlineRelation, MWRelation mwRelation, OfflineDBObjectProvider provider) {
		// The constraint is created through the factory against this relation and is not added to
		// it separately here.
		PKConstraint offlinePkConstraint = getOfflineDbObjectFactory().newPKConstraint(buildPKConstraintNameFrom(offlineRelation, mwRelation.primaryKeyColumns()),
			offlineRelation);
		ArrayList<DBObjectID> offlinePkColumnIds = new ArrayList<DBObjectID>();
		for (Column offlineColumn : getOfflinePkColumns(offlineRelation, mwRelation)) {
			offlinePkColumnIds.add(offlineColumn.getID());
		}
		offlinePkConstraint.setColumnIDs(CollectionTools.array(DBObjectID.class, offlinePkColumnIds));
		return offlinePkConstraint;
	}

	/**
	 * Build an offline database foreign key constraint for the supplied MWReference.
	 */
	private FKConstraint buildOfflineDbForeignKeyConstraint(MWReference reference)
			throws FKGenerationException, DBException {
		Relation offlineDbSourceRelation = findOfflineTableFor(reference.getSourceTable());
		Relation offlineDbTargetRelation = findOfflineTableFor(reference.getTargetTable());
	
		// The name is made unique among the constraints already on the source table and is capped
		// at the constraint name length.
		FKConstraint fkConstraint = getOfflineDbObjectFactory().newFKConstraint(
			uniqueNameFor(reference.getName(), constraintNames(offlineDbSourceRelation), MAX_CONSTRAINT_NAME_LENGTH),
			offlineDbSourceRelation);
	
		// Pairs are sorted by source column name, so the constraint's column order does not depend
		// on the order in which the reference lists its pairs.
		Collection<MWColumnPair> columnPairs = sortColumnPairs(CollectionTools.collection(reference.columnPairs()));
		// A reference with no column pairs yields no constraint. The constraint created above is
		// removed from the source table again before the error is thrown.
		if (columnPairs.size() == 0) {
			getLogger().log("OFFLINE_DB_GENERATOR_ERROR_FK_HAS_NO_COLUMNS", fkConstraint.getName());
			offlineDbSourceRelation.removeConstraint(fkConstraint);
			throw new FKGenerationException();
		}
	
		for (MWColumnPair columnPair : columnPairs) {
			MWColumn sourceColumn = columnPair.getSourceColumn();
			Column offlineDbSourceColumn = offlineDbSourceRelation.getColumn(sourceColumn.getName());
			MWColumn targetColumn = columnPair.getTargetColumn();
			Column offlineDbTargetColumn = offlineDbTargetRelation.getColumn(targetColumn.getName());
	
			// Each target column must be covered by a primary key or unique constraint on the
			// target table. Otherwise the reference is rejected, logged, and the half-built
			// constraint is removed.
			UniqueConstraint targetUniqueConstraint = findTargetUniqueConstraint(offlineDbTargetRelation, offlineDbTargetColumn);
			if (targetUniqueConstraint == null) {
				getLogger().log("OFFLINE_DB_GENERATOR_ERROR_TARGET_COLUMN_NONUNIQUE",
					fkConstraint.getName(), targetColumn.getName());
				offlineDbSourceRelation.removeConstraint(fkConstraint);
				throw new FKGenerationException();
			}
	
			// The reference ID is set again for every pair, so the constraint ends up pointing at
			// the unique constraint found for the last target column.
			fkConstraint.setReferenceID(targetUniqueConstraint.getID());
			fkConstraint.addColumn(offlineDbSourceColumn);
		}
	
		return fkConstraint;
	}
	
	private void buildOfflineForeignKeyConstraints(Iterator<? extends MWRelation> mwRelations, OfflineDBObjectProvider provider) throws DBException {
		while (mwRelations.hasNext()) {
			MWRelation mwRelation = mwRelations.next();
			Relation offlineDbSourceRelation = findOfflineTableFor(mwRelation);
			Iterator<MWConcreteReference> referencesIter = mwRelation.references();
 			while (referencesIter.hasNext()) {
 				try {
					// A failed reference only skips that foreign key. The remaining references and
					// relations are still processed.
					FKConstraint fkConstraint = buildOfflineDbForeignKeyConstraint(referencesIter.next());
					offlineDbSourceRelation.addConstraint(fkConstraint);
				} catch (FKGenerationException fkge) {
					/* An FKGenerationException indicates that the foreign key cannot be legally
					 * generated.  The problem has already been logged, so continue on. */
				}
			}
		}
	}
	
	private void buildOfflinePrimaryKeyConstraints(Iterator<? extends MWRelation> mwRelations, OfflineDBObjectProvider provider) throws DBException {
		while (mwRelations.hasNext()) {
			MWRelation mwRelation = mwRelations.next();
			if (hasPrimaryKeyConstraint(mwRelation)) {
				Relation offlineTable = findOfflineTableFor(mwRelation);
				buildOfflinePrimaryKeyConstraint(offlineTable, mwRelation, provider);
			}
		}
	}
	
	private UniqueConstraint buildOfflineUniqueConstraint(Relation offlineRelation, MWRelation mwRelation, OfflineDBObjectProvider provider) {

		List<MWColumn> uniqueColumns = getUniqueConstraintColumns(mwRelation);
		// Each unique column of the relation gets its own constraint.
		UniqueConstraint offlinePkConstraint = null;
		for (MWColumn uniqueColumn : uniqueColumns) {
			offlinePkConstraint = getOfflineDbObjectFactory().newUniqueConstraint(
				buildUniqueConstraintNameFrom(offlineRelation, Collections.singletonList(uniqueColumn).iterator()),
				offlineRelation);
			offlinePkConstraint.setColumnIDs(new DBObjectID[] { offlineRelation.getColumn(uniqueColumn.getName()).getID() });
		}
		return offlinePkConstraint;
	}
	
	private void buildOfflineUniqueConstraints(Iterator<? extends MWRelation> mwRelations, OfflineDBObjectProvider provider) throws DBException {
		while (mwRelations.hasNext()) {
			MWRelation mwRelation = mwRelations.next();
			if (hasUniqueConstraint(mwRelation)) {
				Relation offlineTable = findOfflineTableFor(mwRelation);
				buildOfflineUniqueConstraint(offlineTable, mwRelation, provider);
			}
		}
	}
	
	private Relation findOfflineTableFor(MWRelation mwRelation) throws DBException {
		String schemaName = getSchemaName(mwRelation);
		Schema schema = getOfflineDbObjectProvider().getSchema(schemaName);
		// The object is looked up by its short name in the relation's schema, or in the default
		// schema when the relation has none.
		return (Table) getOfflineDbObjectProvider().getObject("TABLE", schema, mwRelation.getShortName());
	}
	
	/**
	 * Return the unique constraint for the given relation that assigns uniqueness to the supplied column, or null if none found.
	 * The unique constraint may be a pure UniqueConstraint or a PKConstraint.
	 */
	private UniqueConstraint findTargetUniqueConstraint(Relation offlineDbTargetRelation, Column offlineDbTargetColumn) {
		for (Constraint constraint : offlineDbTargetRelation.getConstraints()) {
			// Constraints are matched by their type string. Both kinds are treated as
			// UniqueConstraint, so a primary key can serve as a foreign key target.
			if ("UniqueConstraint".equals(constraint.getConstraintType())
					|| "PKConstraint".equals(constraint.getConstraintType())) {
				UniqueConstraint uniqueConstraint = (UniqueConstraint) constraint;
				Column[] columns = uniqueConstraint.getColumns();
				for (Column column : columns) {
					if (column.equals(offlineDbTargetColumn)) {
						return uniqueConstraint;
					}
				}
			}
		}
		return null;
	}

	private Table buildOfflineRelationFrom(MWRelation mwRelation, OfflineDBObjectProvider provider) throws DBException {
		String fullyQualifiedName = mwRelation.qualifiedName();
		// Empty segments are removed, so a name with a leading, trailing or doubled dot still
		// yields only its real parts.
		String[] normalizedName = CollectionTools.removeAllOccurrences(fullyQualifiedName.split("\\."), "");

		Table offlineRelation;
		// With three parts, the catalog is dropped and only the schema and table are used. With a
		// single part, the provider's default schema is used.
		if (normalizedName.length == /* catalog, schema and table names */3) {
			offlineRelation = buildOfflineTable(normalizedName[1], normalizedName[2], provider);

		} else if (normalizedName.length == /* schema and table names */2) {
			offlineRelation = buildOfflineTable(normalizedName[0], normalizedName[1], provider);

		} else {
			offlineRelation = buildOfflineTable(normalizedName[0], provider);
		}

		buildOfflineColumns(offlineRelation, mwRelation, provider);

		return offlineRelation;
	}

	/**
	 * Create a new offline database Schema for the supplied name, in the supplied provider.  Do not perform a flush.
	 */
	private Schema buildOfflineSchema(String schemaName, OfflineDBObjectProvider provider) throws DBException {
		Schema offlineSchema = new Schema(schemaName);
		provider.createSchema(offlineSchema, /* do not flush */ false);
		return offlineSchema;
	}

	/**
	 * Create a new Table offline database schema object for the supplied name, in the provider's default schema.
	 * Do not flush.
	 */
	private Table buildOfflineTable(String name, OfflineDBObjectProvider provider) throws DBException {
		return buildOfflineTable(provider.getSettings().getDefaultSchemaName(), name, provider);
	}

	/**
	 * Create a new Table offline database schema object for the supplied name, in the supplied schema, in the supplied provider.  Do not perform a flush.
	 */
	private Table buildOfflineTable(String schemaName, String name, OfflineDBObjectProvider provider) throws DBException {
		// A missing schema is created without a flush, so it becomes visible when the tables are
		// persisted.
		Schema offlineSchema = getOfflineSchema(schemaName, provider);
		if (offlineSchema == null) {
			offlineSchema = buildOfflineSchema(schemaName, provider);
		}
	
		// The table is created detached. It reaches the provider only through the later
		// createObjects call.
		Table table = (Table) getOfflineDbObjectFactory().newSchemaObject(Table.class);
		table.setName(name);
		table.setSchema(offlineSchema);

		return table;
	}

	/**
	 * Return the schema with the supplied name, or null if there is none.
	 */
	private Schema getOfflineSchema(String schemaName, OfflineDBObjectProvider provider) throws DBException {
		return provider.getSchema(schemaName, false);
	}
	
	/**
	 * Return a case-insensitive comparator
	 */
	private Comparator<String> buildColumnNameComparator() {
		return new Comparator<String>() {
			// Names are lowercased before collation, so names that differ only in case sort
			// together. This gives stable PK and UK name order.
			public int compare(String name1, String name2) {
				name1 = name1.toLowerCase();
				name2 = name2.toLowerCase();
				return Collator.getInstance().compare(name1, name2);
			}
		};
	}
	
	private Iterator<String> buildColumnNamesIterator(Iterator<MWColumn> pkColumns) {
		return new TransformationIterator<String, MWColumn>(pkColumns) {
			protected String transform(MWColumn next) {
				return next.getName();
			}
		};
	}
	
	/**
	 * Build a PK constraint name for the supplied columns in the supplied offline relation.
	 */
	private String buildPKConstraintNameFrom(Relation relation, Iterator<MWColumn> pkColumns) {
		StringBuilder builder = new StringBuilder();
		Iterator<String> pkColumnNameIterator = buildColumnNamesIterator(pkColumns);
		List<String> pkColumnNames = CollectionTools.list(pkColumnNameIterator);
		// Example: PK columns ID and Code give the name PK_Code_ID, which is then made unique and
		// capped at the maximum length.
		Collections.sort(pkColumnNames, buildColumnNameComparator());
		builder.append("PK");
		for (String pkColumnName : pkColumnNames) {
			builder.append("_");
			builder.append(pkColumnName);
		}
		String constraintName = builder.toString();
		
		return uniqueNameFor(constraintName, constraintNames(relation), MAX_CONSTRAINT_NAME_LENGTH);
	}

	/**
	 * Build a Unique constraint name for the supplied columns in the supplied offline relation.
	 */
	private String buildUniqueConstraintNameFrom(Relation relation, Iterator<MWColumn> uniqueColumns) {
		StringBuilder builder = new StringBuilder();
		Iterator<String> uniqueColumnNameIterator = buildColumnNamesIterator(uniqueColumns);
		List<String> uniqueColumnNames = CollectionTools.list(uniqueColumnNameIterator);
		Collections.sort(uniqueColumnNames, buildColumnNameComparator());
		builder.append("UK");
		for (String uniqueColumnName : uniqueColumnNames) {
			builder.append("_");
			builder.append(uniqueColumnName);
		}
		String constraintName = builder.toString();
		
		return uniqueNameFor(constraintName, constraintNames(relation), MAX_CONSTRAINT_NAME_LENGTH);
	}

	/**
	 * For every offline table that was not generated, remove the foreign key constraints
	 * whose referenced key belongs to one of the generated tables.
	 */
	private void cleanForeignKeyReferencesTo(Collection<Relation> generatedOfflineTables) throws DBException {
		Collection<String> generatedTableNames = CollectionTools.collection(
			new TransformationIterator<String, Relation>(generatedOfflineTables.iterator()) {
				protected String transform(Relation relation) {
					return relation.getName();
				}
			});
		
		for (Table offlineTable : getAllOfflineTables()) {
			if (generatedTableNames.contains(offlineTable.getName())) {
				continue;
			}
			
			Constraint[] constraints = offlineTable.getConstraints();
			for (Constraint constraint : constraints) {
				if (constraint instanceof FKConstraint) {
					FKConstraint fkConstraint = (FKConstraint) constraint;
					DBObjectID referenceID = fkConstraint.getReferenceID();
					if (referenceID != null && generatedTableNames.contains(referenceID.resolveID().getParent().getName())) {
						offlineTable.removeConstraint(fkConstraint);
					}
				}
			}
		}		
	}
	
	/**
	 * Return the names of the constraints in the supplied relation.
	 */
	private Iterator<String> constraintNames(Relation relation) {
		Iterator<Constraint> constraints = new ArrayIterator<Constraint>(relation.getConstraints());
		return new TransformationIterator<String, Constraint>(constraints) {
			protected String transform(Constraint next) {
				return next.getName();
			}
		};
	}

	/**
	 * Generate the offline database tables for all tables of the TopLink project.
	 */
	public void generate() throws DBException {
		generate(CollectionTools.collection(mwProject.getDatabase().tables()));
	}
	
	/**
	 * Generate the offline database tables and constraints for just the supplied relations.
	 */
	public void generate(Collection<? extends MWRelation> relations) throws DBException {
		getLogger().log("OFFLINE_DB_GENERATOR_GENERATION_START");

		// The coordinator may be absent for this project, so every use of it is null-checked here
		// and in the finally block.
		DatabaseCoordinator databaseCoordinator = TopLinkAddin.getAddin().getContextManager().getCoordinatorManager().getDatabaseCoordinator(jdevProject);
		// Listeners are detached while tables and constraints are created and reattached in the
		// finally block, even when generation fails.
		try {
			if (databaseCoordinator != null) {
				databaseCoordinator.removeListeners();
			}

			OfflineDBObjectProvider provider = getOfflineDbObjectProvider();
			Collection<Relation> offlineTables = generateOfflineDbTables(relations.iterator(), provider);
			
			// This runs before the new tables are persisted, so that only tables outside the
			// generated set are examined. Their foreign keys are dropped when the referenced key's
			// table is among the generated table names.
			cleanForeignKeyReferencesTo(offlineTables);
			// The tables must exist in the provider before any constraint step, because those
			// steps look the tables up again through the provider by schema and short name.
			persistOfflineTables(offlineTables, provider);
			// Primary keys come before unique constraints and foreign keys. Foreign key generation
			// only accepts a target column covered by a primary key or unique constraint that
			// already exists on the target table.
			buildOfflinePrimaryKeyConstraints(relations.iterator(), provider);
			buildOfflineUniqueConstraints(relations.iterator(), provider);
			// Foreign keys come last, since a reference may point at any table in the set and both
			// ends must already be in the provider.
			buildOfflineForeignKeyConstraints(relations.iterator(), provider);

		} catch (DBException dbe) {
			// report the problem, wrap up gracefully and return
			FeedbackManager.reportException(dbe);
			return;    

		} finally {
			if (databaseCoordinator != null) {
				databaseCoordinator.registerListeners();
				
				// refresh the MW databases that use this provider
				String databaseName = getOfflineDbObjectProvider().getName();		
				Iterator<MWDatabase> iter = databaseCoordinator.mwDatabases(databaseName);
				while (iter.hasNext()) {
					MWDatabase database = iter.next();
					database.refresh();
				}
			}
			getLogger().log("OFFLINE_DB_GENERATOR_GENERATION_END");
		}
	}

	/**
	 * For each of the supplied relations, generate an offline database table object that is equivalent
	 * to the mw relation, including all columns. Do not generate constraints.
	 * Return all newly-created offline tables.
	 */
	private Collection<Relation> generateOfflineDbTables(Iterator<? extends MWRelation> relations, OfflineDBObjectProvider provider) throws DBException {
		ArrayList<Relation> offlineDbTablesMap = new ArrayList<Relation>();
		while (relations.hasNext()) {
			offlineDbTablesMap.add(buildOfflineRelationFrom(relations.next(), provider));
		}
		return offlineDbTablesMap;
	}

	/**
	 * Return a list of all tables represented in the offline database identified by the offline DB provider.
	 */
	private Collection<Table> getAllOfflineTables() throws DBException {
		Collection<Table> offlineTables = new ArrayList<Table>();

		Schema[] offlineSchemas = getOfflineDbObjectProvider().listSchemas();
		for (Schema schema : offlineSchemas) {
			SchemaObject[] schemaObjects = getOfflineDbObjectProvider().listObjects(new String[] { "TABLE" }, schema);
			for (SchemaObject schemaObject : schemaObjects) {
				offlineTables.add((Table) schemaObject);
			}
		}
		return offlineTables;
	}

	/**
	 * INTERNAL
	 * Return the database platform name from the workbench.
	 */
	private String getDatabasePlatformName() {
		// When no platform is set, the fallback platform is also stored on the project's
		// connection policy. This is a side effect of asking for the name.
		DatabasePlatform databasePlatform = mwProject.getDatabase().getDatabasePlatform();
		if (databasePlatform == null) {
			// fall back to a default platform
			DatabasePlatformRepository repository = DatabasePlatformRepository.getDefault();
			databasePlatform = repository.platformNamed("Oracle11");
			mwProject.getDatabaseConnectionPolicy().setDatabasePlatform(databasePlatform);
		}

		return databasePlatform.getName();
	}

	/**
	 * Find the first offline db object provider and return it.
	 */
	private OfflineDBObjectProvider getFirstOfflineDBObjectProvider() {
		Collection<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.listDBObjectProviders(jdevProject);
		// A null or empty list of providers means none exists, and the caller then builds a
		// default provider.
		if (providers != null && !providers.isEmpty()) {
			return providers.iterator().next();
		}
		
		return null;
	}

	/**
	 * INTERNAL
	 */
	private Logger getLogger() {
		return logger;
	}
	
	/**
	 * INTERNAL
	 * The OfflineDBObjectfactory allows Offline DB objects to be constructed.
	 */
	private OfflineDBObjectFactory getOfflineDbObjectFactory() {
		return offlineDbObjectFactory;
	}

	/**
	 * INTERNAL
	 * Return the offline database provider used by this generator.
	 */
	public OfflineDBObjectProvider getOfflineDbObjectProvider() {
		return offlineDbObjectProvider;
	}

	/**
	 * Return the Columns of the offline database relation that correspond to the primary key
	 * columns of the supplied MWRelation, sorted by name.
	 */
	private List<Column> getOfflinePkColumns(Relation offlineRelation, MWRelation mwRelation) {
		ArrayList<Column> retVal = new ArrayList<Column>();
		Iterator<MWColumn> mwColumnsIter = mwRelation.primaryKeyColumns();
		while (mwColumnsIter.hasNext()) {
			String mwColName = mwColumnsIter.next().getName();
			Column offlineColumn = offlineRelation.getColumn(mwColName);
			retVal.add(offlineColumn);
		}
		// Sorting is by exact, case-sensitive name, unlike the case-insensitive ordering used for
		// constraint names.
		return sortColumns(retVal);
	}

	/**
	 * Return the schema name for the supplied MWRelation, or the default from the offline database provider
	 * if the MWRelation is schema-less.
	 */
	private String getSchemaName(MWRelation mwRelation) {
		String schemaName = mwRelation.getSchema();
		if (schemaName == null) {
			schemaName = getOfflineDbObjectProvider().getSettings().getDefaultSchemaName();
		}

		return schemaName;
	}
	
	/**
	 * Only non-primary-key columns marked unique are used, and each gets its own
	 * constraint on the relation.
	 */
	private List<MWColumn> getUniqueConstraintColumns(MWRelation mwRelation) {
		ArrayList<MWColumn> retVal = new ArrayList<MWColumn>();
		Iterator<MWColumn> nonPrimaryKeyColumns = mwRelation.nonPrimaryKeyColumns();
		while (nonPrimaryKeyColumns.hasNext()) {
			MWColumn mwColumn = nonPrimaryKeyColumns.next();
			if (mwColumn.isUnique()) {
				retVal.add(mwColumn);
			}
		}
		return retVal;
	}
	
	/**
	 * Return true if the supplied mwRelation has a primary key, otherwise false.
	 */
	private boolean hasPrimaryKeyConstraint(MWRelation mwRelation) {
		return mwRelation.primaryKeyColumnsSize() > 0;
	}
	
	private boolean hasUniqueConstraint(MWRelation mwRelation) {
		Iterator<MWColumn> nonPrimaryKeyColumns = mwRelation.nonPrimaryKeyColumns();
		while (nonPrimaryKeyColumns.hasNext()) {
			if (nonPrimaryKeyColumns.next().isUnique()) {
				return true;
			}
		}
		return false;
	}
	
	private void initialize(Project jdevProject, MWRelationalProject mwProject, OfflineDBObjectProvider provider, Logger logger) {
		this.jdevProject = jdevProject;
		this.mwProject = mwProject;
		this.logger = logger;
		// A null provider makes construction look up, or create, a provider on disk.
		if (provider == null) {
			provider = obtainValidOfflineDBObjectProvider();
		}
		offlineDbObjectProvider = provider;
		offlineDbObjectFactory = new OfflineDBObjectFactory(provider);
	}
	
	/**
	 * INTERNAL
	 * Retrieve the OfflineDBObjectProvider named by the project's offline database setting,
	 * or the first one of the JDev project if no name is set - if none is found, then create one.
	 */
	private OfflineDBObjectProvider obtainValidOfflineDBObjectProvider() {
		// A configured name is looked up exactly. When no provider has that name, a default
		// provider is built rather than taking the first one.
		String offlineDatabaseName = mwProject.getDatabaseConnectionPolicy().getOfflineDatabase();
		OfflineDBObjectProvider provider;
		if (offlineDatabaseName != null) {
			provider = offlineDBObjectProviderNamed(offlineDatabaseName);
		} else {
			provider = getFirstOfflineDBObjectProvider();
		}
		
		if (provider == null) {
			provider = buildDefaultOfflineDBObjectProvider();
		} 
		
		return provider;
	}

	/**
	 * Retrieve the existing OfflineDBObjectProvider with the supplied name for the current JDev project.
	 * If it does not exist, return null.
	 */
	private OfflineDBObjectProvider offlineDBObjectProviderNamed(String offlineDatabaseName) {
		Collection<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.listDBObjectProviders(jdevProject);
		
		Iterator<OfflineDBObjectProvider> iter = new FilteringIterator<OfflineDBObjectProvider>(providers.iterator()) {
			protected boolean accept(OfflineDBObjectProvider provider) {
				// The match is an exact, case-sensitive comparison of provider names.
				return provider.getName().equals(offlineDatabaseName);
			}
		};
		
		if (iter.hasNext()) {
			return iter.next();
		}
		return null;
	}
	
	/**
	 * INTERNAL
	 * Create the offline database tables - or at least spawn a call to do this.
	 */
	private void persistOfflineTables(Collection<Relation> tables, OfflineDBObjectProvider provider) throws DBException {
		SchemaObject[] schemaObjects = CollectionTools.array(SchemaObject.class, tables);
		// The second argument asks the provider to flush, which writes the tables and any new
		// schemas created without a flush.
		provider.createObjects(schemaObjects, true);
	}

	/**
	 * Set up the column type info for the supplied Column, from the supplied mwColumn.
	 */
	private void setOfflineDbColumnTypeInfo(Column offlineDbColumn, MWColumn mwColumn) {
		// A JDBC type name with no ANSI equivalent falls back to VARCHAR, using that type's
		// default usage.
		DataType dataType = DataTypeRegistry.getInstance().findAnsiType(mwColumn.getDatabaseType().getJDBCType().getName());
		if (dataType == null) {
			dataType = DataTypeRegistry.getInstance().findAnsiType("VARCHAR");
		}

		offlineDbColumn.setDataTypeUsage(dataType.createDefaultUsage());
	}
	
	private List<MWColumnPair> sortColumnPairs(Collection<MWColumnPair> columnPairs) {
		return sortColumnPairs(columnPairs.iterator());
	}

	/**
	 * Sort the supplied MWColumnPairs by the names of their source columns.
	 */
	private List<MWColumnPair> sortColumnPairs(Iterator<MWColumnPair> columnPairs) {
		return CollectionTools.sort(columnPairs, new Comparator<MWColumnPair>() {
			public int compare(MWColumnPair cp1, MWColumnPair cp2) {
				return cp1.getSourceColumn().getName().compareTo(cp2.getSourceColumn().getName());
			}
		});
	}

	/**
	 * Sort the supplied offline database Columns by their names.
	 */
	private List<Column> sortColumns(Collection<Column> columns) {
		return sortColumns(columns.iterator());
	}

	private List<Column> sortColumns(Iterator<Column> offlineColumns) {
		return CollectionTools.sort(offlineColumns, new Comparator<Column>() {
			public int compare(Column column1, Column column2) {
				return column1.getName().compareTo(column2.getName());
			}
		});
	}

	/**
	 * Return a name for a new element based on the supplied rootName that is unique in
	 * the supplied group of existingNames.
	 * The unique name will be the rootName, if it is not used in the group, otherwise
	 * a new name will be composed based on this name.
	 * No name should be longer than the supplied maxLength.
	 */
	private String uniqueNameFor(String rootName, Collection<String> existingNames, int maxLength) {
		// The root name, truncated when it is longer than maxLength, is used when it is not yet
		// taken.
		String candidate = (rootName.length() <= maxLength ? rootName : rootName.substring(0, maxLength - 1));
		if (!existingNames.contains(candidate)) {
			return candidate;
		}

		// Suffixes are tried in order, starting at 1, until a name is found that is not in
		// existingNames. The loop ends only by returning.
		for (int suffix = 1;; suffix++) {
			String prefix = rootName;
			// When the root plus the suffix digits would exceed maxLength, the root is shortened
			// to make room for the suffix.
			int overage = prefix.length() + Integer.toString(suffix).length() - maxLength;
			if (overage > 0) {
				prefix = rootName.substring(0, rootName.length() - (overage + 1));
			}

			if (!existingNames.contains(prefix + suffix)) {
				return prefix.concat(String.valueOf(suffix));
			}
		}
	}

	/**
	 * Return a unique name based on the supplied rootName, unique with respect
	 * to the supplied existingNames.
	 */
	private String uniqueNameFor(String rootName, Iterator<String> existingNames, int maxLength) {
		// The names are collected into a set first, so the membership checks run against a
		// snapshot of the existing names.
		return uniqueNameFor(rootName, CollectionTools.set(existingNames), maxLength);
	}
}
