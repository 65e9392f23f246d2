/*
 * Checks the platform files that ship with the application and their database types. JUnit creates
 * a new instance per test, so each test takes the repository from getDefault afresh. Every
 * platform must have a unique name, at least one database type and an EclipseLink runtime class in
 * org.eclipse.persistence.platform.database. There are 24 platforms in all, and "Oracle" is the
 * default. Further tests map Oracle column types to JDBC and Java types, look up a platform from
 * its runtime class name, and expect IllegalArgumentException for unknown names instead of a null
 * result.
 */
package oracle.toplink.workbench.platformsmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

/**
 * The platform files that ship with the application, and how a platform maps
 * its column types to JDBC and Java types.
 */
public class DatabasePlatformRepositoryTests {

	private final DatabasePlatformRepository repository = DatabasePlatformRepository.getDefault();

	@Test
	public void everyPlatformFileIsReadWithUniqueNamesAndTypes() {
		Set<String> names = new HashSet<String>();
		for (Iterator<DatabasePlatform> stream = this.repository.platforms(); stream.hasNext(); ) {
			DatabasePlatform platform = stream.next();
			// Set.add returns false on a repeated name, and the message names that platform.
			assertTrue("duplicate platform " + platform.getName(), names.add(platform.getName()));
			// The platform name is the assertion message, so a failure tells which file is at
			// fault.
			assertTrue(platform.getName(), platform.databaseTypesSize() > 0);
			assertTrue(platform.getName(), platform.getEclipseLinkRuntimePlatformClassName().startsWith("org.eclipse.persistence.platform.database."));
		}
		// The count of distinct names, so a duplicate would also fail here after the loop.
		assertEquals(24, names.size());
		assertEquals("Oracle", this.repository.getDefaultPlatform().getName());
	}

	@Test
	public void databaseTypesMapToJdbcAndJavaTypes() {
		DatabasePlatform oracle = this.repository.platformNamed("Oracle");
		DatabaseType varchar2 = oracle.databaseTypeNamed("varchar2");
		assertSame(JDBCType.named("VARCHAR"), varchar2.getJDBCType());
		assertEquals(new JavaTypeDeclaration(String.class.getName(), 0), varchar2.javaTypeDeclaration());
		assertEquals(new JavaTypeDeclaration("byte", 1), oracle.databaseTypeNamed("BLOB").javaTypeDeclaration());
		// NUMBER is compared by Java class name only, with no second value checked.
		assertEquals(java.math.BigDecimal.class.getName(), oracle.databaseTypeNamed("NUMBER").javaTypeDeclaration().getJavaClassName());
		// a JDBC type the platform names directly, then one it has no type for (same Java type)
		assertSame(varchar2, oracle.databaseTypeFor(JDBCType.named("VARCHAR")));
		assertEquals(String.class.getName(), oracle.databaseTypeFor(JDBCType.named("LONGNVARCHAR")).javaTypeDeclaration().getJavaClassName());
	}

	@Test
	public void runtimePlatformClassesFindTheirPlatform() {
		DatabasePlatform oracle11 = this.repository.platformNamed("Oracle11");
		// The same Oracle11 instance is found from its EclipseLink class name and from the
		// oracle.toplink package name.
		assertSame(oracle11, this.repository.platformForEclipseLinkRuntimePlatformClassNamed("org.eclipse.persistence.platform.database.oracle.Oracle11Platform"));
		assertSame(oracle11, this.repository.platformForTopLinkRuntimePlatformClassNamed("oracle.toplink.platform.database.oracle.Oracle11Platform"));
	}

	@Test
	public void unknownNamesAreErrors() {
		// Each unknown name, whether platform, runtime class or type, throws
		// IllegalArgumentException.
		try {
			this.repository.platformNamed("No Such Platform");
			fail();
		} catch (IllegalArgumentException expected) {
			// the caller is told
		}
		try {
			this.repository.platformForEclipseLinkRuntimePlatformClassNamed("com.example.NoPlatform");
			fail();
		} catch (IllegalArgumentException expected) {
			// the login validation relies on this
		}
		try {
			this.repository.getDefaultPlatform().databaseTypeNamed("NO_SUCH_TYPE");
			fail();
		} catch (IllegalArgumentException expected) {
			// the column keeps no unknown type
		}
	}

}
