/*
 * Builds a relational project whose database reads from an in-memory connection, then refreshes it
 * three times: first complete, then after the connection loses a column and a foreign key, then
 * after it loses a table. The fake connection, tables and columns implement the external database
 * interfaces with the fixed schema SCOTT and plain lists that the test edits between refreshes.
 * The SPI manager supplies only the database repository. The assertions check both the imported
 * structure and that model objects still present keep their identity across refreshes.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabase;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKeyColumnPair;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSequence;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSynonym;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalView;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;

import org.junit.Test;

/**
 * Refreshing the database from the connection brings its tables, columns
 * (with the platform's types) and references in line with the connection's,
 * keeping the model objects that still match.
 */
public class MWDatabaseRefreshTests {

	/**
	 * Shared by the fake repository and the test, so edits to its lists are seen by the next
	 * refresh.
	 */
	private final FakeDatabase connection = new FakeDatabase();

	@Test
	public void refreshReadsTablesColumnsAndReferences() {
		FakeTable address = this.connection.table("ADDRESS");
		address.column("ID", "NUMBER", true);
		FakeTable employee = this.connection.table("EMPLOYEE");
		employee.column("ID", "NUMBER", true);
		employee.column("ADDR_ID", "NUMBER", false);
		// EMP_ADDR links EMPLOYEE.ADDR_ID to ADDRESS.ID; both columns must exist before foreignKey
		// resolves them.
		employee.foreignKey("EMP_ADDR", address, "ADDR_ID", "ID");

		MWDatabase database = this.buildDatabase();
		database.refresh();

		// Relations are looked up by qualified name, built as SCOTT. followed by the table name.
		MWTable mwEmployee = (MWTable) database.relationNamed("SCOTT.EMPLOYEE");
		MWTable mwAddress = (MWTable) database.relationNamed("SCOTT.ADDRESS");
		assertTrue(mwEmployee.columnNamed("ID").isPrimaryKey());
		assertEquals("NUMBER", mwEmployee.columnNamed("ADDR_ID").getDatabaseType().getName());
		MWConcreteReference reference = mwEmployee.referenceNamed("EMP_ADDR");
		assertSame(mwAddress, reference.getTargetTable());
		// A key read from the connection is not virtual.
		assertFalse(reference.isVirtual());
		MWConcreteColumnPair pair = reference.columnPairs().next();
		assertSame(mwEmployee.columnNamed("ADDR_ID"), pair.getSourceColumn());
		assertSame(mwAddress.columnNamed("ID"), pair.getTargetColumn());

		// the connection drops a column and the foreign key; the kept objects are the same
		MWColumn id = mwEmployee.columnNamed("ID");
		// Index 1 is ADDR_ID, the second column added to EMPLOYEE.
		employee.columns.remove(1);
		employee.foreignKeys.clear();
		database.refresh();
		// Refresh keeps the same table and ID column objects while dropping what the connection no
		// longer has.
		assertSame(mwEmployee, database.relationNamed("SCOTT.EMPLOYEE"));
		assertSame(id, mwEmployee.columnNamed("ID"));
		assertNull(mwEmployee.columnNamed("ADDR_ID"));
		assertEquals(0, mwEmployee.referencesSize());

		// the connection drops a table
		this.connection.tables.remove(address);
		database.refresh();
		assertNull(database.relationNamed("SCOTT.ADDRESS"));
		// Only EMPLOYEE remains.
		assertEquals(1, database.tablesSize());
	}

	private MWDatabase buildDatabase() {
		// Returns the one shared connection for any development database name and offers no
		// logins.
		final ExternalDatabaseRepository databases = new ExternalDatabaseRepository() {
			public ExternalDatabase buildDatabase(String developmentDBName) {
				return MWDatabaseRefreshTests.this.connection;
			}
			public Iterator<String> developmentDatabaseNames() {
				return Collections.singleton("dev").iterator();
			}
			public ExternalLogin getDatabaseConnection(String connectionName) {
				return null;
			}
			public ExternalLogin[] getDatabaseConnections() {
				return new ExternalLogin[0];
			}
		};
		// Only the database repository and a version string are supplied; every other repository
		// is null.
		SPIManager spiManager = new SPIManager() {
			public ExternalClassRepository getExternalClassRepository() {
				return null;
			}
			public ExternalDatabaseRepository getExternalDatabaseRepository() {
				return databases;
			}
			public ExternalORMRepository getExternalORMRepository() {
				return null;
			}
			public ExternalPersistenceRepository getExternalPersistenceConfigurationRepository() {
				return null;
			}
			public ExternalPersistencePreferencesRepository getExternalPersistencePreferencesRepository() {
				return null;
			}
			public ExternalSessionsRepository getExternalSessionsRepository() {
				return null;
			}
			public ExternalValidationRepository getExternalValidationRepository() {
				return null;
			}
			public String getProductVersion() {
				return "test";
			}
		};
		// The database of a new project on the ECLIPSELINK platform, reading through spiManager.
		return new MWRelationalProject("Test", spiManager, DeploymentPlatform.ECLIPSELINK).getDatabase();
	}


	// ********** a connection held in memory **********

	static final class FakeDatabase implements ExternalDatabase {
		/**
		 * Tables in insertion order; the connection has one schema, SCOTT, and no views, synonyms
		 * or sequences.
		 */
		final List<FakeTable> tables = new ArrayList<FakeTable>();
		FakeTable table(String name) {
			FakeTable table = new FakeTable(name);
			this.tables.add(table);
			return table;
		}
		public String[] getSchemaNames() {
			return new String[] {"SCOTT"};
		}
		public String[] getTableTypeNames() {
			return new String[] {"TABLE"};
		}
		public String getDatabasePlatformName() {
			return "Oracle";
		}
		public String getDatabasePlatformDisplayName() {
			return "Oracle";
		}
		/**
		 * Matches by table name alone, ignoring the schema, and returns null when no table
		 * matches.
		 */
		public ExternalTable getTable(String schemaName, String tableName) {
			for (FakeTable table : this.tables) {
				if (table.name.equals(tableName)) {
					return table;
				}
			}
			return null;
		}
		public ExternalTable[] getTables() {
			return this.tables.toArray(new ExternalTable[this.tables.size()]);
		}
		public ExternalView getView(String schemaName, String viewName) {
			return null;
		}
		public ExternalView[] getViews() {
			return new ExternalView[0];
		}
		public ExternalSynonym getSynonym(String schemaName, String synonymName) {
			return null;
		}
		public ExternalSynonym[] getSynonyms() {
			return new ExternalSynonym[0];
		}
		public ExternalSequence getSequence(String schemaName, String sequenceName) {
			return null;
		}
		public ExternalSequence[] getSequences() {
			return new ExternalSequence[0];
		}
	}

	/**
	 * A table in schema SCOTT whose columns and foreign keys are mutable lists, copied into a new
	 * array on every get.
	 */
	static final class FakeTable implements ExternalTable {
		final String name;
		final List<ExternalColumn> columns = new ArrayList<ExternalColumn>();
		final List<ExternalForeignKey> foreignKeys = new ArrayList<ExternalForeignKey>();
		FakeTable(String name) {
			this.name = name;
		}
		/**
		 * Every column has size 10 and scale 0; a primary-key column is unique and not nullable,
		 * and any other column is nullable and not unique.
		 */
		void column(final String columnName, final String typeName, final boolean primaryKey) {
			this.columns.add(new ExternalColumn() {
				public String getName() {
					return columnName;
				}
				public String getTypeName() {
					return typeName;
				}
				public int getSize() {
					return 10;
				}
				public int getScale() {
					return 0;
				}
				public boolean isNullable() {
					return ! primaryKey;
				}
				public boolean isPrimaryKey() {
					return primaryKey;
				}
				public boolean isUnique() {
					return primaryKey;
				}
			});
		}
		/**
		 * Returns the first column with that name, or null.
		 */
		ExternalColumn columnNamed(String columnName) {
			for (ExternalColumn column : this.columns) {
				if (column.getName().equals(columnName)) {
					return column;
				}
			}
			return null;
		}
		/**
		 * Columns are looked up at this call, so they must be added first; an unknown name leaves
		 * a null in the pair, and later edits to the column list do not change the key.
		 */
		void foreignKey(final String keyName, final FakeTable target, String sourceColumn, String targetColumn) {
			final ExternalColumn source = this.columnNamed(sourceColumn);
			final ExternalColumn targetCol = target.columnNamed(targetColumn);
			this.foreignKeys.add(new ExternalForeignKey() {
				public String getName() {
					return keyName;
				}
				public ExternalTable getTargetTable() {
					return target;
				}
				// A single column pair, built anew on each call.
				public ExternalForeignKeyColumnPair[] getColumnPairs() {
					return new ExternalForeignKeyColumnPair[] {new ExternalForeignKeyColumnPair() {
						public ExternalColumn getSourceColumn() {
							return source;
						}
						public ExternalColumn getTargetColumn() {
							return targetCol;
						}
					}};
				}
			});
		}
		public String getCatalogName() {
			return null;
		}
		public String getSchemaName() {
			return "SCOTT";
		}
		public String getName() {
			return this.name;
		}
		public String getQualifiedName() {
			// Matches the SCOTT.-prefixed names the test passes to relationNamed.
			return "SCOTT." + this.name;
		}
		public String getAdditionalInfo() {
			return "TABLE";
		}
		public ExternalColumn[] getColumns() {
			return this.columns.toArray(new ExternalColumn[this.columns.size()]);
		}
		public ExternalForeignKey[] getForeignKeys() {
			return this.foreignKeys.toArray(new ExternalForeignKey[this.foreignKeys.size()]);
		}
	}

}
