/*
 * Checks that a persistence unit's caching configuration policy writes a default cache type for a
 * configuration that has none of its own properties. A persistence.xml with one empty unit is
 * written to a temporary folder and opened through the add-in. A configuration for Employee is
 * added, and its type, size and shared-cache flag are all cleared. It is then written with update
 * and read back with refresh.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import static org.junit.Assert.assertEquals;

import java.io.File;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The caching configurations of a persistence unit, written to its properties in persistence.xml
 * and read back from them.
 */
public class MWCachingConfigurationPolicyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void defaultCacheTypeWrittenForAConfigurationWithoutPropertiesIsReadBack() throws Exception {
		AddinFixture.write(new File(this.folder.getRoot(), "src/META-INF/persistence.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n  <persistence-unit name=\"demo\"/>\n</persistence>\n");
		Context context = AddinFixture.newProject(this.folder.getRoot());
		MWPersistenceUnit unit = AddinFixture.addin().getContextManager().findOrCreatePersistenceProjectContext(context)
			.getModelObject().persistenceConfigurations().next().persistenceUnits().next();
		MWCachingConfigurationPolicy policy = unit.getCachingConfigurationPolicy();
		// a configuration whose three cache properties are all removed
		MWCachingConfiguration config = policy.addCachingConfiguration("Employee");
		config.setCacheType(null);
		config.setCacheSize(null);
		config.setUseSharedServerCache(null);

		// update must run before refresh, since refresh reads back what update wrote to the unit's
		// properties.
		policy.update();
		config.refresh();
		// SOFT_WEAK comes back even though the cache type was set to null before the write.
		assertEquals(CacheType.SOFT_WEAK, config.getCacheType());
	}
}
