/*
 * Builds a small schema before each test and checks that names, lookups and references stay in
 * step as it is changed. The schema is an ADDRESS table with primary key ID and a CITY column, and
 * an EMPLOYEE table with ID and ADDR_ID. A reference EMP_ADDR pairs EMPLOYEE.ADDR_ID with
 * ADDRESS.ID. JUnit runs setUp before every test, so each test starts from the same fresh objects.
 * The fields keep those objects so lookups can be compared to them by identity.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.CollectionTools;

import org.junit.Before;
import org.junit.Test;

/**
 * A table's columns and references stay consistent when columns and tables are
 * renamed or removed.
 */
public class MWRelationTests {

	/**
	 * Every table is created through this database, so qualified lookups such as
	 * "SCOTT.EMPLOYEE.ADDRESS_ID" resolve against it.
	 */
	private MWDatabase database;
	private MWTable employee;
	private MWTable address;
	private MWColumn addressId;
	private MWColumn employeeAddressId;
	private MWConcreteReference reference;

	@Before
	public void setUp() {
		MWRelationalProject project = new MWRelationalProject("Test", null, DeploymentPlatform.ECLIPSELINK);
		this.database = project.getDatabase();
		this.address = this.database.addTable("SCOTT", "ADDRESS");
		this.addressId = this.address.addColumn("ID");
		this.addressId.setPrimaryKey(true);
		this.address.addColumn("CITY");
		this.employee = this.database.addTable("SCOTT", "EMPLOYEE");
		// EMPLOYEE.ID is not kept in a field; the tests reach it only through its name, for
		// example as the rename target in namesAreUniqueInTheirScope.
		this.employee.addColumn("ID").setPrimaryKey(true);
		this.employeeAddressId = this.employee.addColumn("ADDR_ID");
		this.reference = this.employee.addReference("EMP_ADDR", this.address);
		// The single pair has its source in EMPLOYEE, the referencing table, and its target in
		// ADDRESS; columnPairsJoinTheReferencesTables relies on this being the only pair.
		this.reference.addColumnPair(this.employeeAddressId, this.addressId);
	}

	@Test
	public void namesAreUniqueInTheirScope() {
		try {
			// setUp already added ADDR_ID to EMPLOYEE, so a second column of that name must be
			// refused.
			this.employee.addColumn("ADDR_ID");
			fail("duplicate column");
		} catch (IllegalArgumentException expected) {
			// a column name is used once in its table
		}
		try {
			// EMPLOYEE already has ID, so this rename must throw, and the column keeps its old
			// name.
			this.employeeAddressId.setName("ID");
			fail("rename onto an existing column");
		} catch (IllegalArgumentException expected) {
			assertEquals("ADDR_ID", this.employeeAddressId.getName());
		}
		try {
			this.database.addTable("SCOTT", "ADDRESS");
			fail("duplicate table");
		} catch (IllegalArgumentException expected) {
			// a qualified table name is used once
		}
		try {
			// EMP_ADDR already exists on EMPLOYEE; the same target table does not make the
			// duplicate acceptable.
			this.employee.addReference("EMP_ADDR", this.address);
			fail("duplicate reference");
		} catch (IllegalArgumentException expected) {
			// a reference name is used once in its table
		}
	}

	@Test
	public void renamingKeepsTheReferencesAndLookups() {
		// Both renames happen before any check, so each assertion sees their combined effect.
		this.employeeAddressId.setName("ADDRESS_ID");
		this.address.rename(null, "HR", "ADDRESSES");
		MWConcreteColumnPair pair = this.reference.columnPairs().next();
		assertSame(this.employeeAddressId, pair.getSourceColumn());
		assertSame(this.address, this.reference.getTargetTable());
		// The full three-part name now resolves only under the column's new name.
		assertSame(this.employeeAddressId, this.database.columnNamed("SCOTT.EMPLOYEE.ADDRESS_ID"));
		assertNull(this.employee.columnNamed("ADDR_ID"));
		assertSame(this.address, this.database.relationNamed("HR.ADDRESSES"));
		// The old qualified name of the renamed table no longer finds anything.
		assertNull(this.database.relationNamed("SCOTT.ADDRESS"));
	}

	@Test
	public void removingAColumnDropsTheColumnPairsThatUseIt() {
		// ADDRESS.ID is the target of the only pair, so the pair goes. The reference itself stays
		// on EMPLOYEE with zero pairs.
		this.address.removeColumn(this.addressId);
		assertEquals(0, this.reference.columnPairsSize());
		assertTrue(CollectionTools.contains(this.employee.references(), this.reference));
		assertFalse(CollectionTools.contains(this.address.columns(), this.addressId));
	}

	@Test
	public void removingATableDropsTheReferencesToIt() {
		// EMP_ADDR targets ADDRESS, so removing ADDRESS leaves EMPLOYEE with no references.
		this.database.removeRelation(this.address);
		assertEquals(0, this.employee.referencesSize());
		assertNull(this.database.relationNamed("SCOTT.ADDRESS"));
	}

	@Test
	public void columnPairsJoinTheReferencesTables() {
		MWColumn city = this.address.columnNamed("CITY");
		try {
			// CITY belongs to ADDRESS, the target table, so it cannot be the source side. The
			// refused pair leaves only the one added in setUp.
			this.reference.addColumnPair(city, this.addressId);
			fail("the source column is in the target table");
		} catch (IllegalArgumentException expected) {
			assertEquals(1, this.reference.columnPairsSize());
		}
	}

	@Test
	public void transientColumnsStandForUnknownOnes() {
		// EMPLOYEE has no SALARY column, so a transient column comes back. A second call returns
		// the same instance, while an existing name returns the real, non-transient column.
		MWColumn unknown = this.employee.anyColumnNamed("SALARY");
		assertTrue(unknown.isTransient());
		assertSame(unknown, this.employee.anyColumnNamed("SALARY"));
		assertSame(this.employeeAddressId, this.employee.anyColumnNamed("ADDR_ID"));
		assertFalse(this.employeeAddressId.isTransient());
	}

	@Test
	public void transientTablesStandForUnknownOnes() {
		// A table known nowhere in the database is likewise returned as a transient relation, the
		// same instance on each call.
		MWRelation unknown = this.database.anyRelationNamed("HR", null, "DEPT");
		assertTrue(unknown.isTransient());
		assertSame(unknown, this.database.anyRelationNamed("HR", null, "DEPT"));
	}

}
